/*
 * Offers watch, audio and subtitle actions for one episode and shows the episode's title. When the
 * episode has a positive rating, the dialog also shows it as text and on a rating bar. The caller
 * passes a listener and the episode through newInstance. List clicks go to that listener by
 * position, and only the watch action closes the dialog.
 */
package com.garrilia.tv.ui.fragment.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrilia.entity.Episode;
import com.garrilia.tv.R;
import com.garrilia.tv.ui.view.ExpandableHeightListView;

import java.util.ArrayList;

public class EpisodeOptionDialog extends DialogFragment {
    public Episode episode;
    public OptionListener listener;
    @BindView(R.id.lv_episode_option)
    public ExpandableHeightListView listView;
    @BindView(R.id.ratingBar)
    public RatingBar ratingBar;
    @BindView(R.id.tv_rating)
    public TextView tvRating;
    @BindView(R.id.tv_rating_title)
    public TextView tvRatingTitle;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public interface OptionListener {
        void onAudioSelected(Episode episode);

        void onSubtitleSelected(Episode episode);

        void onWatchSelected(Episode episode);
    }

    public static EpisodeOptionDialog newInstance(OptionListener listener, Episode episode) {
        EpisodeOptionDialog fragment = new EpisodeOptionDialog();
        fragment.listener = listener;
        fragment.episode = episode;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.fragment_dialog_episode_option, null);
        ButterKnife.bind(this, v);
        // The order of these entries must match the positions handled in onOptionClicked, so
        // changing one means changing the other.
        ArrayList<String> choises = new ArrayList<>();
        choises.add(getString(R.string.watch));
        choises.add(getString(R.string.audio));
        choises.add(getString(R.string.subtitle));
        this.listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, choises));
        this.listView.setExpanded(true);
        this.listView.setOnItemClickListener(this::onOptionClicked);
        float rating = 0.0f;
        // Any exception while reading the rating leaves it at 0, which sends it to the hide branch
        // below.
        try {
            rating = Float.valueOf(this.episode.getRating()).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rating > 0.0f) {
            this.tvRating.setVisibility(View.VISIBLE);
            this.tvRating.setText(String.valueOf(rating));
            this.ratingBar.setVisibility(View.VISIBLE);
            // The bar gets half the value: a rating of 8.4 shows as the text 8.4 and as 4.2 on the
            // bar.
            this.ratingBar.setRating(rating / 2.0f);
        } else {
            // The rating title is hidden only here; in the branch above it keeps the visibility
            // the layout gives it.
            this.tvRating.setVisibility(View.GONE);
            this.tvRatingTitle.setVisibility(View.GONE);
            this.ratingBar.setVisibility(View.GONE);
        }
        this.tvTitle.setText(this.episode.getTitle());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The key listener returns false for every key, so no key is consumed. Because the dialog
        // is not cancelable, the back key does not close it; the back-labelled button below does.
        builder = builder.setCancelable(false).setOnKeyListener((dialog, keyCode, event) -> false);
        builder.setView(v).setTitle(R.string.episode_option).setPositiveButton(R.string.guidedstep_back, (dialog, which) -> dialog.dismiss());
        return builder.create();
    }

    /**
     * Audio and subtitle leave the dialog open, so the user can pick them before watching.
     * Positions outside 0 to 2 do nothing.
     */
    private void onOptionClicked(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                this.listener.onWatchSelected(this.episode);
                dismiss();
                return;
            case 1:
                this.listener.onAudioSelected(this.episode);
                return;
            case 2:
                this.listener.onSubtitleSelected(this.episode);
                return;
            default:
                return;
        }
    }
}
