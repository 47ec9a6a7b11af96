/*
 * Builds a one-button dialog that lists the Wi-Fi and Ethernet MAC addresses, the device model,
 * the stored user's name and the app version, one "label: value" line each.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;

import com.garrilia.tv.R;

/**
 * Shows the device identity (MAC addresses, model, user) and the app version.
 */
public class LoginDialog extends DialogFragment {

    public static LoginDialog newInstance() {
        return new LoginDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Labels come from string resources, so they follow the device language. The user name is
        // read from UserPreferences anew each time the dialog is created.
        String message = getString(R.string.mac_wifi) + ": " + DeviceUtils.getWifiMac()
                + "\n" + getString(R.string.mac_eth) + ": " + DeviceUtils.getEthernetMac()
                + "\n" + getString(R.string.device_model) + ": " + Build.MODEL
                + "\n" + getString(R.string.user_name) + ": " + new UserPreferences(getActivity()).getUser().getName()
                + "\n" + getString(R.string.version) + ": " + VersionUtil.getVersionName(getActivity());
        // The OK button only dismisses the dialog; closing it triggers nothing else.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.device_info)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
