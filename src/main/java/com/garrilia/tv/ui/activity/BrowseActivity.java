/*
 * Browse screen whose content lives in main_frame. Back removes that fragment and closes the
 * screen, search opens SearchActivity, and onReturn marks the result as OK for the caller.
 */
package com.garrilia.tv.ui.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.garrilia.tv.R;

import androidx.fragment.app.FragmentActivity;

import unnamed.BrowseHost;

public class BrowseActivity extends FragmentActivity implements BrowseHost {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //when back button is pressed
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            //if true remove the fragment and finish the activity
            if(removeMainFragment()) {
                // commit only queues the removal, so finish runs right after the transaction is
                // scheduled.
                finish();
                return false;
            }
        }
        // When no fragment is found, the back key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onReturn() {
        setResult(RESULT_OK);
    }

    @Override
    public boolean onSearchRequested() {
        startActivity(new Intent(this, SearchActivity.class));
        return true;
    }

    /**
     * Remove current fragment
     * @return false if no fragment found or error occurred
     */
    public final boolean removeMainFragment() {
        try {
            // Looks up through the framework FragmentManager, not the AndroidX one, so only
            // android.app fragments in main_frame are found.
            Fragment f = getFragmentManager().findFragmentById(R.id.main_frame);
            if (f != null) {
                getFragmentManager().beginTransaction().remove(f).commit();
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
