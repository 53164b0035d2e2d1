package org.alvedex.oikosoutreach.ui.fragments.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;

/**
 * Help shown on entering adoption mode on the map: the header shows the help title, and the
 * layout shows the introduction, the instructions and the continue button. The continue button
 * and the header's close button both dismiss it.
 */
public class AdoptionHelpDialogFragment extends OikosDialogFragment {
    private static final String LOG_TAG = AdoptionHelpDialogFragment.class.getName();

    public AdoptionHelpDialogFragment() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        OikosRemoteConfig.Map.Adoption.HelpDialog helpDialogStrings =
                new OikosRemoteConfig(getContext()).getMapValues().getAdoptionStrings().getHelpDialogStrings();

        View helpView = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_adoption_help, null);
        initDialogHeader(helpView, helpDialogStrings.getTitle());

        Button continueButton = helpView.findViewById(R.id.map_adoption_help_dialog_continue_button);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(helpView);
        return builder.create();
    }
}
