package org.alvedex.oikosoutreach.ui.fragments.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.db.entities.UserAdoptionArea;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.ui.viewmodels.UserAdoptionAreaViewModel;

/**
 * Confirmation dialog for deleting the adoption area with the given id. It hands the loaded area
 * to the host activity.
 */
public class DeleteAdoptionDialogFragment extends OikosDialogFragment {
    private static final String ARG_USER_ADOPTION_AREA_ID = "arg_user_adoption_area_id";
    private DeleteAdoptionDialogListener mListener;
    private Long mUserAdoptionAreaId;
    private UserAdoptionArea mUserAdoptionArea;

    /**
     * The fragment manager uses this when it recreates the dialog, with the saved arguments.
     */
    public DeleteAdoptionDialogFragment() {
    }

    /**
     * The id is kept in the arguments, so a dialog that the system recreates keeps it, and is read
     * in onCreate to choose which area to observe.
     */
    public DeleteAdoptionDialogFragment(Long userAdoptionAreaId) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_USER_ADOPTION_AREA_ID, userAdoptionAreaId);
        setArguments(args);
    }

    public interface DeleteAdoptionDialogListener {
        void onConfirmDeleteAdoptionClick(DialogFragment dialog, UserAdoptionArea userAdoptionArea);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mUserAdoptionAreaId = (Long) getArguments().getSerializable(ARG_USER_ADOPTION_AREA_ID);
        }

        // The lookup starts in onCreate, so the area can load before the confirm button is shown.
        initViewModel();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View alertView = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_adoption_delete, null);
        initDialogHeader(alertView, new OikosRemoteConfig(getContext()).getAdoptionStrings().getDeleteDialogStrings().getTitle());

        Button cancelButton = alertView.findViewById(R.id.user_adoption_area_delete_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        // Set up on click listener for Confirm button
        Button saveButton = alertView.findViewById(R.id.user_adoption_area_delete_confirm_button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This passes the last area the view model delivered. It is null if the lookup has
                // not emitted yet.
                mListener.onConfirmDeleteAdoptionClick(DeleteAdoptionDialogFragment.this, mUserAdoptionArea);
                dismissDialog();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(alertView);
        return builder.create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the other dialogs, a touch outside cancels this one.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Allow the dialog to close on outside touch
        getDialog().setCanceledOnTouchOutside(true);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement DeleteAdoptionDialogListener, or attaching fails with
        // ClassCastException.
        try {
            // Instantiate the DeleteAdoptionDialogListener so we can send events to the host
            mListener = (DeleteAdoptionDialogFragment.DeleteAdoptionDialogListener) getActivity();
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(((getParentFragment() == null)? "null" : getParentFragment().toString())
                    + " must implement DeleteAdoptionDialogListener");
        }
    }

    private void handleUserAdoptionAreaUpdated(UserAdoptionArea userAdoptionArea) {
        mUserAdoptionArea = userAdoptionArea;
    }

    /**
     * Initialize View Model
     */
    private void initViewModel() {
        UserAdoptionAreaViewModel viewModel = new ViewModelProvider(this)
                .get(UserAdoptionAreaViewModel.class);

        // The observation is keyed by the id from the arguments, and each emission replaces the
        // stored area.
        viewModel.getByUserAdoptionAreaId(mUserAdoptionAreaId ).observe(this,
                new Observer<UserAdoptionArea>() {
                    @Override
                    public void onChanged(UserAdoptionArea updatedUserAdoptionArea) {
                        handleUserAdoptionAreaUpdated(updatedUserAdoptionArea);
                    }
                });
    }

    private void dismissDialog() {
        dismiss();
    }
}
