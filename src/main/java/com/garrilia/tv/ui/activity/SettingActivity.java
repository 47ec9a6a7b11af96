/*
 * Hosts the settings screen as a leanback guided step and builds its entries through the static
 * addSettingItem. Back from the root settings step closes the activity; deeper steps use the
 * default back handling.
 */
package com.garrilia.tv.ui.activity;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import java.util.List;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidedAction;
import unnamed.SettingGuidedStepFragment;

public class SettingActivity extends FragmentActivity {

    /**
     * Written in onCreate and read by addSettingItem to decide whether entries take focus.
     */
    public static boolean isTelevision;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (savedInstanceState == null) {
            // Added only on first creation; after recreation the fragment manager restores the
            // existing step.
            GuidedStepFragment.add(getFragmentManager(), SettingGuidedStepFragment.newInstance(this));
        }

        isTelevision = isTvMode();
    }

    public final boolean isTvMode() {
        UiModeManager uiModeManager = ((UiModeManager) this.getSystemService(Context.UI_MODE_SERVICE));
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Builds one entry and appends it to actions. A check set id of 10 puts every entry in one
     * radio group, so checking one entry unchecks the others.
     */
    public static void addSettingItem(List<GuidedAction> actions, final long actionId, final int resourceImage, Context context, String title, String description, boolean isValidate) {

        GuidedAction guidedAction = new GuidedAction.Builder()
                .id(actionId)
                .title(title)
                .description(description)
                .checkSetId(10)
                .iconResourceId(resourceImage, context)
                .build();

        guidedAction.setChecked(isValidate);

        guidedAction.setFocusable(isTelevision);

        actions.add(guidedAction);
    }

    @Override
    public void onBackPressed() {
        // Back on the root settings step finishes the activity instead of popping the step off.
        if (GuidedStepFragment.getCurrentGuidedStepFragment(getFragmentManager()) instanceof SettingGuidedStepFragment) {
            finish();
        }
        else {
            super.onBackPressed();
        }
    }
}
