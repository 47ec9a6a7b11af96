/*
 * Gives the detail presenter the activity and its launch intent, a way to start child screens for
 * a result, and the rows adapter and overview row it fills.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DetailsOverviewRow;

/**
 * The screen hosting a DetailPresenter.
 */
public interface DetailFragment {
    Activity getActivity();

    Intent getLaunchIntent();

    void launchForResult(Intent intent, int requestCode);

    ArrayObjectAdapter getRowsAdapter();

    DetailsOverviewRow getDetailsRow();

    Context getViewContext();
}
