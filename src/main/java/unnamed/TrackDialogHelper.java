/*
 * Shows a dialog that picks audio or video tracks for one ExoPlayer renderer and writes the choice
 * back to a DefaultTrackSelector. showSelectionDialog captures the renderer's track groups and the
 * selector's current state into fields. It then calls createView, which builds a mute row, one
 * checkable row per track and an optional random-adaptation row, and updateViews, which syncs the
 * check marks. Each click in onClick edits the rendererDisabled and selectionOverride fields,
 * pushes them to the selector through applySelection, which also dismisses the dialog, and then
 * refreshes the rows. The optional listener is told the label of each checked track.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.garrilia.tv.R;

import java.util.Arrays;

/**
 * 跟踪对话框助手
 */
public final class TrackDialogHelper implements View.OnClickListener {
    /**
     * The selector that receives the choice. Its current state for the renderer seeds the dialog.
     */
    public final DefaultTrackSelector trackSelector;
    /**
     * When null, no group is treated as adaptive, so every track row is single-choice.
     */
    public final TrackSelection.Factory trackSelectionFactory;

    /**
     * Fields from rendererIndex down to mappedTrackInfo are set by showSelectionDialog. createView, updateViews
     * and onClick assume they are already set.
     */
    public int rendererIndex;
    /**
     * Read from mappedTrackInfo for rendererIndex. It is also passed back when an override is set,
     * because overrides are stored per track-group array.
     */
    public TrackGroupArray trackGroups;
    /**
     * One flag per track group, at the same index as trackGroups. A true flag lets several tracks
     * of that group be checked together.
     */
    public boolean[] adaptiveGroups;

    public boolean rendererDisabled;
    public DefaultTrackSelector.SelectionOverride selectionOverride;
    public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;

    public CheckedTextView randomAdaptationView;
    public CheckedTextView muteView;
    /**
     * Indexed [group][track], matching trackGroups. Each row's tag carries the same two indices.
     */
    public CheckedTextView[][] trackViews;

    /**
     * Kept so applySelection can dismiss it after each click.
     */
    public AlertDialog dialog;
    /**
     * May be null. updateViews checks for that before notifying.
     */
    public SettingsListener listener;

    public TrackDialogHelper(
            DefaultTrackSelector trackSelector,
            TrackSelection.Factory trackSelectionFactory, SettingsListener listener) {
        this.trackSelector = trackSelector;
        this.trackSelectionFactory = trackSelectionFactory;
        this.listener = listener;
    }

    /**
     * Returns a new array one longer, with newTrack appended at the end; the override itself is
     * not changed. For example, {0, 2} plus 1 gives {0, 2, 1}. There is no check for duplicates,
     * so the caller adds only tracks that are not already selected.
     */
    public static int[] addTrack(DefaultTrackSelector.SelectionOverride selectionOverride, int newTrack) {
        int[] tracks = selectionOverride.tracks;
        tracks = Arrays.copyOf(tracks, tracks.length + 1);
        tracks[tracks.length - 1] = newTrack;
        return tracks;
    }

    /**
     * The result is sized one shorter than the override, so removedTrack must occur exactly once
     * in it. For example, {0, 2, 3} minus 2 gives {0, 3}, and the order of the rest is kept.
     */
    public static int[] removeTrack(DefaultTrackSelector.SelectionOverride selectionOverride, int removedTrack) {
        int oldTracksLength = selectionOverride.length;
        int[] tracks = new int[oldTracksLength - 1];
        for (int i = 0, j = 0; i < oldTracksLength; i++) {
            int track = selectionOverride.tracks[i];
            if (track != removedTrack) {
                tracks[j++] = track;
            }
        }
        return tracks;
    }

    @SuppressLint("InflateParams")
    public final View createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.track_selection_dialog, null);
        ViewGroup root = dialogView.findViewById(R.id.root);

        // Resolves the theme's selectable-item background once, so every row gets the same focus
        // and press feedback. The TypedArray is recycled straight away.
        TypedArray attributeArray = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        int selectableItemBackgroundResourceId = attributeArray.getResourceId(0, 0);
        attributeArray.recycle();

        // The mute row is always added first, above every track group.
        muteView = (CheckedTextView) inflater.inflate(android.R.layout.simple_list_item_single_choice, root, false);
        muteView.setBackgroundResource(selectableItemBackgroundResourceId);
        muteView.setText(context.getString(R.string.mute));
        muteView.setFocusable(true);
        muteView.setOnClickListener(this);
        root.addView(muteView);

        trackViews = new CheckedTextView[trackGroups.length][];
        boolean haveAdaptiveTracks = false;
        // Numbers the tracks across all groups, not per group. Groups of two and three tracks give
        // labels 1–2 and 3–5.
        int trackNumber = 1;

        for (int i = 0; i < trackGroups.length; i++) {
            TrackGroup group = trackGroups.get(i);
            boolean groupIsAdaptive = adaptiveGroups[i];
            haveAdaptiveTracks |= groupIsAdaptive;
            trackViews[i] = new CheckedTextView[group.length];
            for (int j = 0; j < group.length; j++) {
                // A divider goes before each group's first track, so a group with no tracks adds
                // none.
                if (j == 0) {
                    root.addView(inflater.inflate(R.layout.list_divider, root, false));
                }

                int trackViewLayoutId = groupIsAdaptive
                        ? android.R.layout.simple_list_item_multiple_choice
                        : android.R.layout.simple_list_item_single_choice;
                CheckedTextView trackView =
                        (CheckedTextView) inflater.inflate(trackViewLayoutId, root, false);
                trackView.setBackgroundResource(selectableItemBackgroundResourceId);

                trackView.setText(TrackNameFormatter.getTrackName(context, group.getFormat(j), trackNumber++));
                // Only tracks the renderer can handle get a tag and a click listener. Unsupported
                // rows are disabled and untagged, which is why onClick can read the tag of any
                // other row it receives.
                if (mappedTrackInfo.getTrackFormatSupport(rendererIndex, i, j)
                        == RendererCapabilities.FORMAT_HANDLED) {

                    trackView.setFocusable(true);
                    trackView.setTag(Pair.create(i, j));
                    trackView.setOnClickListener(this);
                } else {
                    trackView.setFocusable(false);
                    trackView.setEnabled(false);
                }
                trackViews[i][j] = trackView;
                root.addView(trackView);
            }
        }
        // The random-adaptation row exists only when at least one group is adaptive. Its click
        // handler assumes an override exists, which updateViews ensures by enabling the row only
        // when the override holds more than one track.
        if (haveAdaptiveTracks) {
            randomAdaptationView =
                    (CheckedTextView)
                            inflater.inflate(
                                    android.R.layout.simple_list_item_multiple_choice, root, false);
            randomAdaptationView.setBackgroundResource(selectableItemBackgroundResourceId);
            randomAdaptationView.setText("enable_random_adaptation");
            randomAdaptationView.setOnClickListener(this);
            root.addView(inflater.inflate(R.layout.list_divider, root, false));
            root.addView(randomAdaptationView);
        }
        // Runs after all rows exist, so the dialog opens showing the selector's current state.
        updateViews();
        return dialogView;
    }

    public final void applySelection() {
        // Writes the disabled flag first, then either the override or a cleared override for this
        // renderer. Because the dialog is then dismissed, every click ends the dialog.
        trackSelector.setRendererDisabled(rendererIndex, rendererDisabled);
        if (selectionOverride != null) {
            trackSelector.setSelectionOverride(rendererIndex, trackGroups, selectionOverride);
        } else {
            trackSelector.clearSelectionOverrides(rendererIndex);
        }
        dialog.dismiss();
    }

    public final void setOverride(int groupIndex, int[] tracks) {
        selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, tracks);
    }

    public void showSelectionDialog(
            Activity activity,
            CharSequence title,
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
            int rendererIndex) {
        this.mappedTrackInfo = mappedTrackInfo;
        this.rendererIndex = rendererIndex;
        // Fields must be filled in before createView runs below, since it reads trackGroups,
        // adaptiveGroups and mappedTrackInfo.
        this.trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);

        this.adaptiveGroups = new boolean[trackGroups.length];
        for (int i = 0; i < trackGroups.length; i++) {
            // A group is adaptive only if a selection factory exists, the renderer reports some
            // adaptive support for it, and it holds more than one track. A single-track group is
            // never adaptive.
            adaptiveGroups[i] =
                    trackSelectionFactory != null
                            && mappedTrackInfo.getAdaptiveSupport(rendererIndex, i, false)
                            != RendererCapabilities.ADAPTIVE_NOT_SUPPORTED
                            && trackGroups.get(i).length > 1;
        }
        rendererDisabled = trackSelector.getRendererDisabled(rendererIndex);
        // Copying the selector's existing state lets the dialog open on the current choice instead
        // of a blank one.
        selectionOverride = trackSelector.getSelectionOverride(rendererIndex, trackGroups);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // createView runs while the builder is still being assembled, and it uses the builder's
        // themed context so the rows match the dialog's style.
        dialog =
                builder
                        .setTitle(title)
                        .setView(createView(builder.getContext()))
                        .setNegativeButton(android.R.string.cancel, null)
                        .create();
        dialog.show();
    }

    public final void updateViews() {
        muteView.setChecked(rendererDisabled);

        boolean isSelectedTrack = false;
        boolean hasSelectedTrack = false;
        for (int i = 0; i < trackViews.length; i++) {
            for (int j = 0; j < trackViews[i].length; j++) {
                // A row is checked only if the override names its group and contains its track
                // index. For an adaptive override with several tracks, the listener is called once
                // for each checked row.
                isSelectedTrack = selectionOverride != null && selectionOverride.groupIndex == i && selectionOverride.containsTrack(j);
                hasSelectedTrack |= isSelectedTrack;
                trackViews[i][j].setChecked(isSelectedTrack);
                if (isSelectedTrack) {
                    trackViews[i][j].requestFocus();
                    if (listener != null) {
                        listener.onTrackNameSelected(trackViews[i][j].getText().toString());
                    }
                }
            }
        }
        // Nothing selected and not muted: fall back to the first track
        if (!rendererDisabled && !hasSelectedTrack && trackViews.length > 0 && trackViews[0].length > 0) {
            trackViews[0][0].setChecked(true);
            trackViews[0][0].requestFocus();
        }

        if (randomAdaptationView != null) {
            // Enabled only when the renderer is on and the override has more than one track, for
            // example tracks {1, 2} in one group. The checked state is updated only while the row
            // is enabled.
            boolean enableRandomAdaptation =
                    !rendererDisabled && selectionOverride != null && selectionOverride.length > 1;
            randomAdaptationView.setEnabled(enableRandomAdaptation);
            randomAdaptationView.setFocusable(enableRandomAdaptation);
            if (enableRandomAdaptation) {
                randomAdaptationView.setChecked(!rendererDisabled);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == muteView) {
            // Muting turns the renderer off and drops any override, so no track row stays checked.
            rendererDisabled = true;
            selectionOverride = null;
        } else if (view == randomAdaptationView) {
            // Rebuilds the override from its own group and tracks, so the selection stays the same
            // and is applied again.
            setOverride(selectionOverride.groupIndex, selectionOverride.tracks);
        } else {
            rendererDisabled = false;
            Pair<Integer, Integer> tag = (Pair<Integer, Integer>) view.getTag();
            int groupIndex = tag.first;
            int trackIndex = tag.second;
            // Toggling applies only within the group the override already uses and only for an
            // adaptive group. For example, with tracks {1} in group 0, clicking checked track 1
            // clears the override and turns the renderer off, while clicking track 2 gives {1, 2}.
            // Any other click replaces the override with that single track.
            if (adaptiveGroups[groupIndex] && selectionOverride != null && selectionOverride.groupIndex == groupIndex) {
                // The checked state set by the last updateViews tells whether this click adds the
                // track or removes it.
                boolean isCurrentlySelected = ((CheckedTextView) view).isChecked();
                int selectionOverrideLength = selectionOverride.length;
                if (isCurrentlySelected) {
                    if (selectionOverrideLength == 1) {
                        selectionOverride = null;
                        rendererDisabled = true;
                    } else {
                        setOverride(groupIndex, removeTrack(selectionOverride, trackIndex));
                    }
                } else {
                    setOverride(groupIndex, addTrack(selectionOverride, trackIndex));
                }
            } else {
                selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
            }
        }
        // Applies first and then refreshes the rows. Both read the same fields, so the check marks
        // match what the selector was given.
        applySelection();
        updateViews();
    }

    /**
     * Called with the displayed label of each checked track whenever the rows are refreshed.
     */
    public interface SettingsListener {
        void onTrackNameSelected(String name);
    }
}
