package org.alvedex.oikosoutreach.ui.fragments.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;

/**
 * Help for the map screen: the header shows the help title, and the layout shows the pin legend.
 * The header's close button dismisses it.
 */
public class MapHelpDialogFragment extends OikosDialogFragment {
    private static final String LOG_TAG = MapHelpDialogFragment.class.getName();

    public MapHelpDialogFragment() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        OikosRemoteConfig.Map.Help helpStrings = new OikosRemoteConfig(getContext()).getMapValues().getHelpStrings();

        View helpView = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_map_help, null);
        initDialogHeader(helpView, helpStrings.getDialogTitle());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(helpView);
        return builder.create();
    }
}
