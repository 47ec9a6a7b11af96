// Stand-in for ExoPlayer 2's HttpDataSource: opens http(s) links; a 4xx/5xx answer is an IOException.
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {
    interface Factory extends DataSource.Factory {
    }
}
