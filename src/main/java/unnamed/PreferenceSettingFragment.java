/*
 * Leanback guided step with five actions: quality, audio, subtitles, resume and back. Quality and
 * audio open a single-choice dialog that saves the pick through SettingsManager and shows it as
 * the action's description. Subtitles and resume open their own dialogs with the hosting
 * SettingActivity, and back or any other id pops the back stack. Settings are reloaded before each
 * click, so a dialog preselects the value stored at that moment.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.garrilia.tv.R;
import com.garrilia.tv.ui.activity.SettingActivity;
import com.garrilia.tv.ui.fragment.Dialog.ReplayDialog;
import com.garrilia.tv.ui.fragment.Dialog.SubtitleDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Playback preferences: default quality and audio language, subtitles, and the resume question.
 */
public class PreferenceSettingFragment extends GuidedStepFragment {
    /**
     * Action ids: they are the cases of the click switch, and choose uses QUALITY to tell a
     * quality pick from an audio pick.
     */
    public static final int QUALITY = 1;
    public static final int AUDIO = 2;
    public static final int SUBTITLE = 3;
    public static final int RESUME = 4;
    public static final int BACK = 5;
    /**
     * The stored quality is matched against these by exact string. A value outside this list
     * leaves no item checked.
     */
    public static final String[] QUALITIES = {"4K", "HD", "DVD"};

    public SettingActivity activity;
    public SettingsManager settingsManager;

    /**
     * The activity goes into a field rather than fragment arguments, and it is later handed to the
     * subtitle and resume dialogs.
     */
    public static PreferenceSettingFragment newInstance(SettingActivity activity) {
        PreferenceSettingFragment fragment = new PreferenceSettingFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new GuidanceStylist.Guidance(getString(R.string.preference).toUpperCase(),
                getString(R.string.preference_description), "",
                ContextCompat.getDrawable(getActivity(), R.drawable.ic_settings_white));
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        // The manager is created here, so clicks rely on onCreateActions having run first.
        settingsManager = new SettingsManager(getActivity());
        PlayerSettings settings = settingsManager.getSettings();
        actions.add(action(QUALITY, getString(R.string.pref_quality), settings.getQuality()));
        actions.add(action(AUDIO, getString(R.string.pref_audio), settings.getAudio()));
        // Subtitle and resume show no description; their values are chosen in their own dialogs.
        actions.add(action(SUBTITLE, getString(R.string.pref_subtitle), ""));
        actions.add(action(RESUME, getString(R.string.pref_resume), ""));
        actions.add(action(BACK, getString(R.string.guidedstep_back), ""));
    }

    public final GuidedAction action(long id, String title, String description) {
        return new GuidedAction.Builder(getActivity()).id(id).title(title).description(description).build();
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // Reloading picks up changes saved elsewhere, such as by the subtitle or resume dialogs,
        // since this fragment last read them.
        settingsManager.loadSettings();
        PlayerSettings settings = settingsManager.getSettings();
        switch ((int) action.getId()) {
            case QUALITY:
                choose(action, QUALITIES, settings.getQuality());
                break;
            case AUDIO:
                // The choices are localized display strings, so the saved audio value is text in
                // the current language. A value saved under another language matches neither
                // choice and leaves nothing checked.
                String[] languages = {getString(R.string.spanish), getString(R.string.english)};
                choose(action, languages, settings.getAudio());
                break;
            case SUBTITLE:
                // the choices in LanguageSetting order: off, Spanish, English
                SubtitleDialog subtitleDialog = SubtitleDialog.newInstance(activity);
                subtitleDialog.setOptions(new ArrayList<>(Arrays.asList(getString(R.string.off),
                        getString(R.string.spanish), getString(R.string.english))));
                subtitleDialog.show(getFragmentManager(), "SubtitleDialog");
                break;
            case RESUME:
                ReplayDialog replayDialog = ReplayDialog.newInstance(activity);
                replayDialog.setDontAskAgain(true);
                replayDialog.show(getFragmentManager(), "ReplayDialog");
                break;
            default:
                // Handles BACK and any id not listed above.
                getFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * Lists the values with the current one checked; picking one saves it and shows it on the item.
     */
    public final void choose(final GuidedAction action, final String[] values, String current) {
        // indexOf gives -1 when current is absent or null, and AlertDialog then checks no item. A
        // stored "HD" gives 1.
        int checked = Arrays.asList(values).indexOf(current);
        new AlertDialog.Builder(getActivity())
                .setTitle(action.getTitle())
                .setSingleChoiceItems(values, checked, (dialog, which) -> {
                    // Only QUALITY and AUDIO reach this dialog, so every non-QUALITY pick is saved
                    // as the audio setting.
                    if (action.getId() == QUALITY) {
                        settingsManager.getSettings().setQuality(values[which]);
                    } else {
                        settingsManager.getSettings().setAudio(values[which]);
                    }
                    // The settings are saved before the on-screen description changes, so the
                    // shown text matches what was stored.
                    settingsManager.saveSettings();
                    action.setDescription(values[which]);
                    // notifyActionChanged takes a position, which is looked up by id so the row
                    // redraws its new description.
                    notifyActionChanged(findActionPositionById(action.getId()));
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }
}
