/*
 * Home dashboard that turns off a stored adult parental mode when it is created and, on every
 * resume, shows a colored label for the current parental mode. Back removes the fragment in
 * dashboard_fragment or, if there is none, asks before ending the process. A result for request
 * code 5 restarts the screen. For the LOGIN reload type it instead sends the user to LoginActivity
 * after wiping stored app data, session and preferences.
 */
package com.garrilia.tv.ui.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garrilia.tv.R;

import unnamed.AppDataCleaner;
import unnamed.TimeoutActivity;
import androidx.core.content.ContextCompat;
import unnamed.ParentalSettings;
import unnamed.ReloadType;
import unnamed.SessionManager;
import unnamed.UserPreferences;

public class DashboardActivity extends TimeoutActivity {

    /**
     * Hidden unless the mode is CHILDREN or ADULT.
     */
    public TextView adultModeLabel;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        adultModeLabel = (TextView) findViewById(R.id.tv_adult_mode);
        resetAdultMode();
    }

    public final void showExitDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        // Yes calls System.exit(0), which ends the whole process rather than just finishing this
        // activity.
        builder.setMessage(R.string.exit_confirm)
                .setTitle(R.string.alert)
                .setPositiveButton(R.string.yes, (dialog, id) ->
                        System.exit(0))
                .setNegativeButton(R.string.no, (dialog, id) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //when back button is pressed
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            // Back is always consumed here, so the default finish never runs.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onResume() {
        super.onResume();
        updateModeLabel();
    }

    public final void updateModeLabel() {
        try {
            ParentalSettings settings = new ParentalSettings(this);
            String text = "";
            Drawable drawable = null;
            // If FromValue yields null, the switch throws NullPointerException; the catch below
            // logs it and the label keeps its previous state.
            switch (ParentalSettings.ParentalMode.FromValue(settings.getModeId())) {
                case CHILDREN:
                    text = getString(R.string.mode_children).toUpperCase();
                    drawable = ContextCompat.getDrawable(this, R.drawable.shape_boder_blue);
                    adultModeLabel.setBackground(drawable);
                    break;
                case ADULT:
                    text = getString(R.string.mode_adult).toUpperCase();
                    drawable = ContextCompat.getDrawable(this, R.drawable.shape_boder_alert);
                    adultModeLabel.setBackground(drawable);
                    break;
            }
            // Any other mode, such as NORMAL, leaves the text empty and so hides the label.
            adultModeLabel.setVisibility(text.equals("") ? View.GONE : View.VISIBLE);
            adultModeLabel.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void resetAdultMode() {
        try {
            ParentalSettings settings = new ParentalSettings(this);
            // Compares the stored id with the enum ordinal. Example: an enabled ADULT setting
            // becomes NORMAL, is disabled and is saved, while a disabled ADULT setting is left as
            // it is.
            boolean isAdult = settings.isEnabled() && (settings.getModeId() == ParentalSettings.ParentalMode.ADULT.ordinal());
            if (isAdult) {
                settings.setMode(ParentalSettings.ParentalMode.NORMAL.ordinal());
                settings.setEnabled(false);
                settings.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When returning to this activity perform actions based on the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 5:
                // A missing "reload" extra reads as 0 and goes through ReloadType.GetValue like
                // any other value.
                int value = data.getIntExtra("reload", 0);
                Intent intent;
                switch (ReloadType.GetValue(value)) {
                    case LOGIN:
                        intent = new Intent(this, LoginActivity.class);
                        // Stored data is wiped before the login screen opens, so it starts without
                        // the old session.
                        clearUserData();
                        break;
                    default:
                        // Relaunches this same screen with the intent that originally started it.
                        intent = getIntent();
                }
                // Finishing first and then starting the intent replaces this instance instead of
                // stacking a second one.
                finish();
                startActivity(intent);
                break;
        }
    }

    public final void handleBackPress() {
        Fragment f = getFragmentManager().findFragmentById(R.id.dashboard_fragment);
        if (f != null) {
            // The exit dialog only appears on a back press when no dashboard fragment is present.
            getFragmentManager().beginTransaction().remove(f).commit();
        } else {
            showExitDialog();
        }
    }

    public final void clearUserData() {
        try {
            // All three steps share one try, so if one throws, the later ones are skipped and the
            // error is only logged.
            AppDataCleaner.clearAll();
            new SessionManager(this).clearSession();
            new UserPreferences(this).reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
