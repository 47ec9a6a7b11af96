/*
 * Shows a loading layout with an optional message. showMessage stores the text and binds it at
 * once when the view exists; otherwise onCreateView binds the stored text when the view is made.
 */
package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilia.tv.R;

public class LoadingFragment extends Fragment {
    public String message;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.fragment_stream_loading, null);
        bindMessage(rootView);

        return rootView;
    }

    /**
     * Shows the text under the spinner, or hides it when visible is false.
     */
    public void showMessage(String message, boolean visible) {
        this.message = visible ? message : null;
        if (getView() != null) {
            bindMessage(getView());
        }
    }

    /**
     * A null message hides the text view with GONE, so it takes no space.
     */
    public final void bindMessage(View rootView) {
        TextView messageView = (TextView) rootView.findViewById(R.id.tv_loading_message);
        messageView.setText(message);
        messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

}
