/*
 * Builds a Leanback guided-step settings screen with one action per ContentType, where each
 * action's id is that type's ordinal. A click turns the id back into a ContentType and either
 * finishes the activity, adds another guided step, or opens a dialog for login, parental control,
 * language or terms. The fragment is also the UserListener for the password check that guards
 * parental control: success opens the parental control dialog and an error shows its message.
 * Choosing a language saves it as "spa" or "eng", updates the app locale, and finishes the
 * activity with RESULT_OK and a "reload" extra set to true.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.garrilia.entity.User;
import com.garrilia.tv.MainApplication;
import com.garrilia.tv.R;
import com.garrilia.tv.ui.activity.SettingActivity;
import com.garrilia.tv.ui.fragment.Dialog.ControlParentalDialog;
import com.garrilia.tv.ui.fragment.Dialog.TermsDialog;
import com.garrilia.tv.ui.fragment.Dialog.UserPasswordConfirmDialog;

import java.util.List;

public class SettingGuidedStepFragment extends GuidedStepFragment implements UserListener {

    /**
     * Set only by newInstance; a fragment created any other way holds null here, and the
     * preference, dialog and language code all reads it.
     */
    public SettingActivity activity;

    public static SettingGuidedStepFragment newInstance(SettingActivity activity) {
        SettingGuidedStepFragment fragment = new SettingGuidedStepFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getString(R.string.preferences);
        String description = getString(R.string.guidedstep_preference);
        String breadcrumb = "";
        Drawable icon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_settings_white);
        // The title is upper-cased using the default locale; the breadcrumb is empty.
        return new GuidanceStylist.Guidance(title.toUpperCase(), description, breadcrumb, icon);
    }

    @Override
    public void onLoginSuccess(User user) {
        // Reached after UserPasswordConfirmDialog, opened with this fragment as listener, reports
        // a correct password.
        showControlParentalDialog();
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions,
            Bundle savedInstanceState) {
        // Each id is a ContentType ordinal, which onGuidedActionClicked maps back with
        // ContentType.FromValue, so both ends stay consistent as long as they use the same enum.
        SettingActivity.addSettingItem(actions, ContentType.USER.ordinal(),
                R.drawable.ic_person_white, getActivity(),
                getString(R.string.user), getString(R.string.login_description), true);
        SettingActivity.addSettingItem(actions, ContentType.PREFERENCE.ordinal(),
                R.drawable.ic_settings_white, getActivity(),
                getString(R.string.preference), getString(R.string.preference_description), false);
        SettingActivity.addSettingItem(actions, ContentType.PARENTAL_CONTROL.ordinal(),
                R.drawable.ic_face_white, getActivity(),
                getString(R.string.parental_control), getString(R.string.parental_control_description), false);
        SettingActivity.addSettingItem(actions, ContentType.LANGUAGE.ordinal(),
                R.drawable.ic_public, getActivity(),
                getString(R.string.language), getString(R.string.language_description), false);
        SettingActivity.addSettingItem(actions, ContentType.TERMS.ordinal(),
                R.drawable.ic_gavel, getActivity(),
                getString(R.string.terms), getString(R.string.terms_subtitle), false);
        // The About entry's description is the version text, not a fixed string.
        SettingActivity.addSettingItem(actions, ContentType.INFO.ordinal(),
                R.drawable.ic_info_white, getActivity(),
                getString(R.string.about), getVersionText(), false);
        // BACK has an empty description and simply finishes the activity when clicked.
        SettingActivity.addSettingItem(actions, ContentType.BACK.ordinal(),
                R.drawable.ic_arrow_back_white, getActivity(),
                getString(R.string.guidedstep_back), "", false);
    }

    public final void saveLanguage(int which) {
        try {
            LanguagePrefs languagePrefs = new LanguagePrefs(activity);
            // An index of 0 stores "spa" and any other index stores "eng", matching the item order
            // built in showLanguageDialog.
            languagePrefs.setLanguage(which == 0 ? "spa" : "eng");
            languagePrefs.saveLanguage();
            ((MainApplication) activity.getApplicationContext()).updateLocale();
            Intent returnIntent = new Intent();
            returnIntent.putExtra("reload", true);
            // The result carries the reload flag to whichever activity started this one for a
            // result.
            activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
        } catch (Exception e) {
            // On any failure the stack trace is printed and the activity stays open with its
            // result unset.
            e.printStackTrace();
        }
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        FragmentManager fragmentManager = getFragmentManager();
        // The long action id is narrowed to int before lookup; a type with no matching case does
        // nothing.
        switch (ContentType.FromValue((int) action.getId())) {
            case BACK:
                getActivity().finish();
                return;
            case USER:
                // Adds the user settings as a new guided step over this one.
                GuidedStepFragment.add(fragmentManager, UserSettingFragment.newInstance(activity));
                return;
            case INFO:
                // The INFO (About) action opens the login dialog, not an information screen.
                showLoginDialog();
                return;
            case PREFERENCE:
                GuidedStepFragment.add(fragmentManager, PreferenceSettingFragment.newInstance(activity));
                return;
            // When parental control is off, its dialog opens directly. When it is on, a password
            // check comes first, and this fragment, as the UserListener, opens the dialog in
            // onLoginSuccess.
            case PARENTAL_CONTROL:
                ParentalSettings parentalSettings = new ParentalSettings(activity);
                if (!parentalSettings.isEnabled()) {
                    showControlParentalDialog();
                    return;
                }

                // Passing this as the listener routes the result to onLoginSuccess or
                // onLoginError.
                UserPasswordConfirmDialog
                        .newInstance(activity, this)
                        .show(getFragmentManager(), "LoginGuidFragment");
                return;
            case LANGUAGE:
                showLanguageDialog();
                return;
            case TERMS:
                showTermsDialog();
                break;
        }
    }

    @Override
    public void onLoginError(String message) {
        // Shows the message reported by the password check.
        MessageDialog messageDialog = MessageDialog.make(activity);
        messageDialog.setMessage(message);
        messageDialog.show(getActivity());
    }

    @Override
    public int onProvideTheme() {
        return R.style.Theme_Example_Leanback_GuidedStepSetting;
    }

    public final void showControlParentalDialog() {
        ControlParentalDialog
                .newInstance(activity)
                .show(getFragmentManager(), "ControlParentalDialog");
    }

    public final String getVersionText() {
        // Joins the version label and the version name with one space.
        return String.format("%s %s", getString(R.string.version), VersionUtil.getVersionName(activity));
    }

    public final void showLanguageDialog() {
        // Stays 0, the first item, when reading the preference throws or the stored value is not
        // "eng".
        int checkItem = 0;
        try {
            LanguagePrefs languagePrefs = new LanguagePrefs(activity);
            checkItem = languagePrefs.getLanguage().equals("eng") ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        final CharSequence[] items = {getString(R.string.spanish),
                getString(R.string.english)};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.language));
        // Tapping an item saves at once and finishes the activity, so the dialog never stays open
        // with a new choice pending.
        builder.setSingleChoiceItems(items, checkItem, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveLanguage(which);
                dialog.dismiss();
            }
        });

        // OK only dismisses the dialog; it saves nothing.
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public final void showLoginDialog() {
        // Any exception while showing the dialog is printed and swallowed, so the screen stays as
        // it was.
        try {
            LoginDialog
                    .newInstance()
                    .show(getFragmentManager(), "LOGIN");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showTermsDialog() {
        // Failures are printed and swallowed here as well, leaving the settings list in place.
        try {
            new TermsDialog()
                    .show(getFragmentManager(), "LOGIN");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
