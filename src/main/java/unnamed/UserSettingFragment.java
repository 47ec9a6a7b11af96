/*
 * A leanback guided-step screen for the signed-in account, with two read-only rows for expiry and
 * credit and three clickable rows for sign out, detach and back. Row ids are ContentType values,
 * so the click handler maps each id back to its type. Signing out touches no storage here: it
 * hands a LOGIN reload result to the SettingActivity and finishes it. Detaching reaches that same
 * path only after the server accepts.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.garrilia.api.service.UserService;
import com.garrilia.entity.User;
import com.garrilia.tv.R;
import com.garrilia.tv.ui.activity.SettingActivity;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The account on this device: expiry date and credit, sign out, and detaching the device.
 */
public class UserSettingFragment extends GuidedStepFragment {
    public SettingActivity activity;
    public User user;

    /**
     * The activity and the user are plain fields filled here, not fragment arguments. The user is
     * the stored copy read once, so the rows show it as it was when the screen was built.
     */
    public static UserSettingFragment newInstance(SettingActivity activity) {
        UserSettingFragment fragment = new UserSettingFragment();
        fragment.activity = activity;
        fragment.user = new UserPreferences(activity).getUser();
        return fragment;
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new GuidanceStylist.Guidance(user.getName().toUpperCase(), user.getFullName(), "",
                ContextCompat.getDrawable(getActivity(), R.drawable.ic_person_white));
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        // infoOnly marks this row and the credit row as display-only. The credit number becomes
        // text through String.valueOf.
        actions.add(new GuidedAction.Builder(getActivity()).id(ContentType.DATE_EXPIRE.getValue())
                .title(getString(R.string.date_expire)).description(user.getDateExpire()).infoOnly(true).build());
        actions.add(new GuidedAction.Builder(getActivity()).id(ContentType.CREDIT.getValue())
                .title(getString(R.string.credit)).description(String.valueOf(user.getCreditAmount())).infoOnly(true).build());
        actions.add(new GuidedAction.Builder(getActivity()).id(ContentType.LOGIN.getValue())
                .title(getString(R.string.logout)).description(getString(R.string.logout_description)).build());
        actions.add(new GuidedAction.Builder(getActivity()).id(ContentType.DETACH.getValue())
                .title(getString(R.string.detach_device)).description(getString(R.string.detach_device_description)).build());
        actions.add(new GuidedAction.Builder(getActivity()).id(ContentType.BACK.getValue())
                .title(getString(R.string.guidedstep_back)).build());
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // The id is narrowed from long back to the int ContentType value. A type with no case
        // here, such as either info row, does nothing.
        switch (ContentType.FromValue((int) action.getId())) {
            case LOGIN:
                signOut();
                break;
            case DETACH:
                detachDevice();
                break;
            case BACK:
                getFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * The home screen signs out when it gets the LOGIN reload.
     */
    public final void signOut() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("reload", ReloadType.LOGIN.value);
        // The caller of SettingActivity receives RESULT_OK, with the extra "reload" set to
        // ReloadType.LOGIN's value, once finish runs.
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }

    /**
     * Once the server has freed this device from the account, the device signs out.
     */
    public final void detachDevice() {
        // The detach request for the account's id is queued asynchronously, and Retrofit runs its
        // callbacks later on the Android main thread.
        new ServiceBuilder(activity).create(UserService.class).detachAccount(user.getId())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // The confirmation dialog is shown before signOut finishes the
                            // activity.
                            showMessage(getString(R.string.detach_device_done));
                            signOut();
                        } else {
                            // A non-2xx answer shows the server's error body as ErrorParser reads
                            // it, and the device stays signed in.
                            showMessage(new ErrorParser(activity).parse(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure, such as no connection, shows only the throwable's
                        // message.
                        showMessage(t.getMessage());
                    }
                });
    }

    public final void showMessage(String message) {
        MessageDialog messageDialog = MessageDialog.make(activity);
        messageDialog.setMessage(message);
        messageDialog.show(activity);
    }
}
