package org.alvedex.oikosoutreach.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;

/**
 * Utility class to show simple dialogs.
 */
public final class DialogUtil {

    private static final String LOG_TAG = DialogUtil.class.getName();

    private DialogUtil() {}

    /**
     * Shows an alert with the message and the remote-config OK button, which closes it.
     *
     * @param context The activity context the alert is shown in.
     * @param title   The alert's title; null or empty shows no title.
     * @param message The message to show.
     */
    public static void showMessageDialog(Context context, String title, String message) {
        OikosRemoteConfig oikosRemoteConfig = new OikosRemoteConfig(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // A null listener lets the button just dismiss the alert.
        builder.setPositiveButton(oikosRemoteConfig.getButtonTitles().getOk(), null);
        builder.show();
    }
}
