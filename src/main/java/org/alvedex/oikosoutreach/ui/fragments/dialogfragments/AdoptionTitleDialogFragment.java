/*
 * Edits the title of one UserAdoptionArea and returns it to the host activity through
 * AdoptionTitleDialogListener. The area comes from the constructor, or after recreation from Gson
 * JSON in the arguments. The user's area list, observed from a ViewModel, is the set that a new
 * title is checked against for duplicates. Saving writes the title onto the area object, calls the
 * listener and dismisses. The host activity must implement the listener, and onAttach enforces
 * this.
 */
package org.alvedex.oikosoutreach.ui.fragments.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.db.entities.UserAdoptionArea;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.ui.viewmodels.UserAdoptionAreaViewModel;

public class AdoptionTitleDialogFragment extends OikosDialogFragment {
    private static final String LOG_TAG = AdoptionTitleDialogFragment.class.getName();
    /**
     * The argument holds the area as Gson JSON, not as a parcelable.
     */
    private static final String ARG_USER_ADOPTION_AREA = "arg_user_adoption_area";
    /**
     * Set by the one-argument constructor. After recreation through the no-argument constructor it
     * is null until onCreateDialog restores it.
     */
    private UserAdoptionArea userAdoptionArea;
    private AdoptionTitleDialogListener mListener;
    /**
     * Stays empty until the observer emits, and until then any non-empty title passes the
     * duplicate check.
     */
    private List<UserAdoptionArea> mUserAdoptionAreaList = new ArrayList<>();
    private EditText mAdoptionTitleEditText;
    private TextView mErrorMessageText;

    /**
     * The fragment manager uses this when it recreates the dialog, with the saved arguments.
     */
    public AdoptionTitleDialogFragment() {
    }

    /**
     * The given area is kept and has its title overwritten on save. A copy goes into the
     * arguments, so a dialog that the system recreates still has its area.
     */
    public AdoptionTitleDialogFragment(UserAdoptionArea userAdoptionArea) {
        // Holds the caller's own object, so the title set on save is visible to whoever passed it
        // in.
        this.userAdoptionArea = userAdoptionArea;
        Bundle args = new Bundle();
        args.putString(ARG_USER_ADOPTION_AREA, new Gson().toJson(userAdoptionArea));
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // handleNewAdoptionTitle reads mRemoteConfig for the duplicate error, so it is set here,
        // before any button can be tapped.
        mRemoteConfig = new OikosRemoteConfig(getContext());
        initViewModels();
        // Restores only when the field is null, which is the recreated case. The restored area is
        // a new object built from the JSON.
        if (userAdoptionArea == null && getArguments() != null) {
            userAdoptionArea = new Gson().fromJson(getArguments().getString(ARG_USER_ADOPTION_AREA), UserAdoptionArea.class);
        }

        View promptView = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_adoption_title, null);
        initDialogHeader(promptView, new OikosRemoteConfig(getContext()).getAdoptionStrings().getCreateDialogStrings().getTitle());

        mAdoptionTitleEditText = promptView.findViewById(R.id.adoption_title_edit_text);
        // Only a non-empty existing title is prefilled.
        if (userAdoptionArea != null && userAdoptionArea.getTitle() != null && userAdoptionArea.getTitle().length() > 0) {
            mAdoptionTitleEditText.setText(userAdoptionArea.getTitle());
        }
        mAdoptionTitleEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME Go action submits like the save button. Returning true consumes the
                // action even when validation fails, and the dialog then stays open.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    String adoptionTitle = mAdoptionTitleEditText.getText().toString().trim();
                    if (handleNewAdoptionTitle(adoptionTitle)) {
                        dismissDialog();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // When adoption title text changes, hide error message
        mAdoptionTitleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only for edits made after the listener is attached. The prefill above
                // happens earlier, and that order matters because mErrorMessageText is assigned
                // only further down.
                mErrorMessageText.setVisibility(View.GONE);
                mErrorMessageText.setText("");
            }
        });

        mErrorMessageText = promptView.findViewById(R.id.adoption_title_error_text);
        mErrorMessageText.setVisibility(View.GONE);

        Button cancelButton = promptView.findViewById(R.id.adoption_title_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        Button saveButton = promptView.findViewById(R.id.adoption_title_confirm_button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String adoptionTitle = mAdoptionTitleEditText.getText().toString().trim();

                if (handleNewAdoptionTitle(adoptionTitle)) {
                    dismissDialog();
                }
            }
        });

        // Unlike the other dialogs, this one is built with the AlertDialogTheme style.
        return new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setView(promptView)
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Prevent the dialog from closing on outside touch
        getDialog().setCanceledOnTouchOutside(false);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener must be the host activity. A parent fragment only appears in the exception
        // message and is never used as the listener.
        try {
            // Instantiate the AdoptionTitleDialogListener so we can send events to the host
            mListener = (AdoptionTitleDialogListener) getActivity();
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(((getParentFragment() == null)? "null" : getParentFragment().toString())
                    + " must implement AdoptionTitleDialogListener");
        }
    }

    /**
     * An empty title is ignored. Matching uses exact, case-sensitive equals against every listed
     * area, so keeping a listed area's current title counts as a duplicate.
     *
     * @return true when the title was saved
     */
    private boolean handleNewAdoptionTitle(String adoptionTitle) {
        // Perform validation if title is not empty
        if (adoptionTitle.length() > 0) {
            // Check if title already exists within the list
            boolean noDuplicateTitle = true;
            // Inside this loop the name userAdoptionArea means the list element, which hides the
            // field being edited.
            for (UserAdoptionArea userAdoptionArea : mUserAdoptionAreaList) {
                // An exact, case-sensitive match; for example "Park" does not match "park".
                if (userAdoptionArea.getTitle().equals(adoptionTitle)) {
                    noDuplicateTitle = false;
                    break;
                }
            }

            if (noDuplicateTitle) {
                saveNewAdoptionTitle(adoptionTitle);
                return true;
            } else {
                // On a duplicate, the error is shown, false is returned and the dialog stays open.
                mErrorMessageText.setText(mRemoteConfig.getAdoptionStrings().getErrorMessages().getDuplicateTitle());
                mErrorMessageText.setVisibility(View.VISIBLE);
            }
        }
        // A blank title, such as "   " trimmed to "", also returns false but shows no message.
        return false;
    }

    private void saveNewAdoptionTitle(String newAdoptionTitle) {
        // The area is modified in place before the callback, so the listener receives the same
        // object with its title already changed.
        userAdoptionArea.setTitle(newAdoptionTitle);

        // Trigger ok button callback
        mListener.onAdoptionTitleDialogPositiveClick(this, userAdoptionArea);
    }

    private void dismissDialog() {
        dismiss();
    }

    private void handleUserAdoptionAreasUpdated(List<UserAdoptionArea> updateUserAdoptionAreas) {
        // The list is replaced on each emission, and the check uses whatever list was delivered
        // last.
        mUserAdoptionAreaList = updateUserAdoptionAreas;
    }

    /**
     * Initialize View Model
     */
    private void initViewModels() {
        // ViewModel for the user's adoption areas
        UserAdoptionAreaViewModel userAdoptionAreaViewModel = new ViewModelProvider(this)
                .get(UserAdoptionAreaViewModel.class);
        // Add an observer to get notified the data changes
        userAdoptionAreaViewModel.getUserAdoptionAreaList().observe(this,
                new Observer<List<UserAdoptionArea>>() {
                    @Override
                    public void onChanged(List<UserAdoptionArea> updatedUserAdoptionAreas) {
                        handleUserAdoptionAreasUpdated(updatedUserAdoptionAreas);
                    }
                });
    }

    public interface AdoptionTitleDialogListener {
        /**
         * Called on a successful save before the dialog dismisses, with this dialog and the
         * retitled area.
         */
        void onAdoptionTitleDialogPositiveClick(DialogFragment dialog, UserAdoptionArea userAdoptionArea);
    }
}
