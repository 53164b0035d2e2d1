/*
 * Exposes the cancel and confirm buttons of the dialog_fragment_adoption_delete layout, together
 * with its LinearLayout root. Instances come either from inflate, which inflates the layout and
 * then calls bind, or from calling bind on an already inflated view. bind requires both buttons to
 * be found and throws a NullPointerException naming the first absent one, so a returned binding
 * never holds a null button.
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

public final class DialogFragmentAdoptionDeleteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final OikosButton userAdoptionAreaDeleteCancelButton;

    @NonNull
    public final OikosButton userAdoptionAreaDeleteConfirmButton;

    private DialogFragmentAdoptionDeleteBinding(@NonNull LinearLayout rootView,
                                                @NonNull OikosButton userAdoptionAreaDeleteCancelButton,
                                                @NonNull OikosButton userAdoptionAreaDeleteConfirmButton) {
        this.rootView = rootView;
        this.userAdoptionAreaDeleteCancelButton = userAdoptionAreaDeleteCancelButton;
        this.userAdoptionAreaDeleteConfirmButton = userAdoptionAreaDeleteConfirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentAdoptionDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so no layout parameters are generated and the root is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentAdoptionDeleteBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed to the inflater even when attachToParent is true, so root is always the
        // layout's own LinearLayout, which bind can cast. The parent is still used to create
        // layout parameters for it.
        View root = inflater.inflate(R.layout.dialog_fragment_adoption_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentAdoptionDeleteBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, which is reported if it is missing.
        int id;
        missingId: {
            // The cancel button is looked up before the confirm button, so if both are absent the
            // error names the cancel button.
            id = R.id.user_adoption_area_delete_cancel_button;
            OikosButton userAdoptionAreaDeleteCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (userAdoptionAreaDeleteCancelButton == null) {
                break missingId;
            }

            id = R.id.user_adoption_area_delete_confirm_button;
            OikosButton userAdoptionAreaDeleteConfirmButton = ViewBindings.findChildViewById(rootView, id);
            if (userAdoptionAreaDeleteConfirmButton == null) {
                break missingId;
            }

            return new DialogFragmentAdoptionDeleteBinding((LinearLayout) rootView,
                    userAdoptionAreaDeleteCancelButton, userAdoptionAreaDeleteConfirmButton);
        }
        // Only a failed lookup reaches this point. The exception message carries the resource name
        // of the id that was last assigned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
