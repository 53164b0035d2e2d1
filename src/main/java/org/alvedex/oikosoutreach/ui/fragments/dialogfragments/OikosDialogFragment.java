/*
 * Base dialog fragment for layouts that have a title view and a close button. It takes the shared
 * OikosRemoteConfig from the host when that host is a MainActivity, and leaves mRemoteConfig null
 * otherwise. Subclasses call one of the initDialogHeader overloads on their inflated view before
 * using setDialogTitle or hideCloseButton, since both methods act on views that call looks up.
 */
package org.alvedex.oikosoutreach.ui.fragments.dialogfragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.ui.activities.MainActivity;

public class OikosDialogFragment extends DialogFragment {

    private static final String LOG_TAG = OikosDialogFragment.class.getName();

    /**
     * Null unless the host activity is a MainActivity; subclasses must check it before use.
     */
    protected OikosRemoteConfig mRemoteConfig;

    private TextView headerTextView;
    private View closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentActivity activity = getActivity();

        if (activity instanceof MainActivity) {
            this.mRemoteConfig = ((MainActivity) activity).getOikosRemoteConfig();
        }
    }

    protected void initDialogHeader(View dialogView) {
        headerTextView = dialogView.findViewById(R.id.dialog_title);
        setDialogTitle(null);

        initCloseButton(dialogView);
    }

    protected void initDialogHeader(View dialogView, String headerTitle) {
        headerTextView = dialogView.findViewById(R.id.dialog_title);
        setDialogTitle(headerTitle);

        initCloseButton(dialogView);
    }

    /**
     * A null or empty title clears the text rather than leaving an earlier title in place.
     */
    protected void setDialogTitle(String title) {
        if (title != null && title.length() > 0) {
            headerTextView.setText(title);
        } else {
            headerTextView.setText("");
        }
    }

    /**
     * The default close action only dismisses; subclasses can override it to do more.
     */
    protected void handleCloseDialogButtonTapped() {
        dismiss();
    }

    protected void hideCloseButton(boolean hide) {
        if (hide) {
            // INVISIBLE keeps the button's space in the header, so the title does not shift.
            closeButton.setVisibility(View.INVISIBLE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    private void initCloseButton(View dialogView) {
        closeButton = dialogView.findViewById(R.id.dialog_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCloseDialogButtonTapped();
            }
        });
    }

}
