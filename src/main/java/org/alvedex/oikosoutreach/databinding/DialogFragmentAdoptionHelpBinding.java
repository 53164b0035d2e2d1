/*
 * Binds the dialog_fragment_adoption_help layout, which has one required child, a continue button,
 * under a LinearLayout root. inflate creates the view tree and hands the root to bind. bind either
 * wraps the root and button in a new binding or throws when the button cannot be found.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.ui.customviews.OikosButton;

public final class DialogFragmentAdoptionHelpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final OikosButton mapAdoptionHelpDialogContinueButton;

    private DialogFragmentAdoptionHelpBinding(@NonNull LinearLayout rootView,
                                              @NonNull OikosButton mapAdoptionHelpDialogContinueButton) {
        this.rootView = rootView;
        this.mapAdoptionHelpDialogContinueButton = mapAdoptionHelpDialogContinueButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentAdoptionHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentAdoptionHelpBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it only supplies layout parameters here. Adding to it happens
        // separately, so root stays the inflated layout's root.
        View root = inflater.inflate(R.layout.dialog_fragment_adoption_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentAdoptionHelpBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, which is reported if it is missing.
        int id;
        // With a single lookup, the labelled block has one break, so the error path always names
        // the continue button's id.
        missingId: {
            id = R.id.map_adoption_help_dialog_continue_button;
            OikosButton mapAdoptionHelpDialogContinueButton = ViewBindings.findChildViewById(rootView, id);
            if (mapAdoptionHelpDialogContinueButton == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogFragmentAdoptionHelpBinding((LinearLayout) rootView,
                    mapAdoptionHelpDialogContinueButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
