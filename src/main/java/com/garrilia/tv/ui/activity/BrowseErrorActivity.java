/*
 * onCreate reads the optional "message" extra. showErrorScreen adds an ErrorFragment and then a
 * ProgressFragment to main_frame, so the spinner sits over the still-empty error screen. A
 * main-thread Handler then removes the spinner after delayMillis and only at that point fills in
 * the error text.
 */
package com.garrilia.tv.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.garrilia.tv.R;

import androidx.leanback.app.ErrorFragment;

/**
 * Shows a progress spinner, then the error message passed in the intent.
 */
public class BrowseErrorActivity extends Activity {

    /**
     * Pixel sizes passed straight to FrameLayout.LayoutParams for the spinner; they are static so
     * the static fragment class can read them.
     */
    public static int progressWidth = 100;
    public static int progressHeight = 100;
    public static int delayMillis = 3000;
    public ErrorFragment errorFragment;
    public ProgressFragment progressFragment;

    /**
     * An empty value means no error was supplied; showErrorScreen then adds nothing and the screen
     * stays blank.
     */
    public String message = "";

    public static int getProgressWidth(){
        return progressWidth;
    }

    public static int getProgressHeight(){
        return progressHeight;
    }

    public void showErrorScreen() {
        if(message.equals("")){
            return;
        }
        errorFragment = new ErrorFragment();
        getFragmentManager().beginTransaction().add(R.id.main_frame, errorFragment).commit();
        progressFragment = new ProgressFragment();
        getFragmentManager().beginTransaction().add(R.id.main_frame,progressFragment).commit();
        // A Handler created here is bound to the main thread's looper, so the delayed runnable can
        // change fragments.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // commitAllowingStateLoss lets the removal go through even if the activity's state was
            // saved during the 3000 ms wait, where a plain commit would throw.
            getFragmentManager().beginTransaction().remove(progressFragment).commitAllowingStateLoss();
            errorFragment.setMessage(message);
        }, delayMillis);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        if(getIntent().hasExtra("message")){
            message = getIntent().getStringExtra("message");
        }
        showErrorScreen();
    }

    @Override
    public boolean onSearchRequested() {
        startActivity(new Intent(this, SearchActivity.class));
        return true;
    }

    public static class ProgressFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            ProgressBar progressBar = new ProgressBar(container.getContext());
            // Only a FrameLayout container gets the fixed, centered size; any other container
            // leaves the bar with default parameters.
            if (container instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(getProgressWidth(),getProgressHeight(), Gravity.CENTER);
                progressBar.setLayoutParams(layoutParams);
            }
            return progressBar;
        }

    }
}
