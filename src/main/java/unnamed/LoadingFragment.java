package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrilia.tv.R;

public class LoadingFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without the container as parent, so the root's layout_ attributes from XML are
        // dropped.
        View rootView = View.inflate(getActivity(), R.layout.fragment_stream_loading, null);

        return rootView;
    }

}
