/*
 * Builds a modal dialog that asks for a username and hands it to the host activity, which must
 * implement ForgotPasswordDialogListener. onAttach stores the activity as the listener before
 * onCreateDialog runs. The dialog then inflates the input layout and reads its title and button
 * labels from OikosRemoteConfig. The Send button and the keyboard's Go action both call
 * sendForgotPasswordRequest, so both paths deliver the same text, while Cancel reports the
 * negative click. Taps outside the dialog do not close it.
 */
package org.alvedex.oikosoutreach.ui.fragments.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;

public class ForgotPasswordDialogFragment extends DialogFragment {

    private static final String LOG_TAG = ForgotPasswordDialogFragment.class.getName();

    /**
     * Callbacks the host activity implements; each receives this fragment so the host can dismiss
     * or inspect it.
     */
    public interface ForgotPasswordDialogListener {
        void onForgotPasswordDialogPositiveClick(DialogFragment dialog, String username);
        void onForgotPasswordDialogNegativeClick(DialogFragment dialog);
    }

    private OikosRemoteConfig remoteConfig;
    private ForgotPasswordDialogListener mListener;
    private EditText mUsernameEditText;

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {

        // A new config object is created for each dialog build; here it is only read for the title
        // and button labels.
        remoteConfig = new OikosRemoteConfig(getContext());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent; the AlertDialog hosts it through setView below.
        View dialogView = inflater.inflate(R.layout.dialog_fragment_forgot_password, null);
        mUsernameEditText = dialogView.findViewById(R.id.forgot_password_username);
        mUsernameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the layout's custom action id or Go sends the request, and returning true
                // consumes the event; other actions fall through to default handling.
                if (actionId == R.id.forgot_password_button ||
                        actionId == EditorInfo.IME_ACTION_GO) {
                    sendForgotPasswordRequest();
                    return true;
                }
                return false;
            }
        });

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        builder.setTitle(remoteConfig.getAuthenticationStrings().getForgotPasswordDialogStrings().getTitle());
        builder.setView(dialogView);
        builder.setPositiveButton(remoteConfig.getButtonTitles().getSend(), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The AlertDialog closes after a button click, so the listener gets the username
                // as the dialog goes away.
                sendForgotPasswordRequest();
            }
        });
        builder.setNegativeButton(remoteConfig.getButtonTitles().getCancel(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mListener.onForgotPasswordDialogNegativeClick(ForgotPasswordDialogFragment.this);
            }
        });

        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The dialog already exists here because onCreateDialog has run, so taps outside it can be
        // blocked from cancelling it.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The listener is the activity, not a parent fragment, so a host that lacks the
            // interface fails at attach time rather than on the first click.
            mListener = (ForgotPasswordDialogListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(((getParentFragment() == null)? "null" : getParentFragment().toString())
                    + " must implement ForgotPasswordDialogListener");
        }
    }

    private void sendForgotPasswordRequest() {
        // The text is passed as typed, without trimming; an empty field gives an empty string.
        String username = mUsernameEditText.getText().toString();
        mListener.onForgotPasswordDialogPositiveClick(ForgotPasswordDialogFragment.this, username);
    }
}
