// Stand-in for ExoPlayer 2's ApicFrame: an ID3 attached picture.
package com.google.android.exoplayer2.metadata.id3;

import com.google.android.exoplayer2.metadata.Metadata;

public final class ApicFrame implements Metadata.Entry {
    public final byte[] pictureData;

    public ApicFrame(byte[] pictureData) {
        this.pictureData = pictureData;
    }
}
