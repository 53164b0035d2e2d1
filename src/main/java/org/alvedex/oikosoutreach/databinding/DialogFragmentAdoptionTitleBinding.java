/*
 * Gathers the four controls of the dialog_fragment_adoption_title layout: cancel and confirm
 * buttons, a text input and an error text view, all under a LinearLayout root. inflate creates the
 * tree, attaches it if asked, and always finishes in bind. bind looks the four views up in a fixed
 * order and stops at the first missing one. All references are resolved once, so code using the
 * binding reads the final fields instead of searching the view tree again.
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
import org.alvedex.oikosoutreach.ui.customviews.OikosTextInputEditText;
import org.alvedex.oikosoutreach.ui.customviews.OikosTextView;

public final class DialogFragmentAdoptionTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final OikosButton adoptionTitleCancelButton;

    @NonNull
    public final OikosButton adoptionTitleConfirmButton;

    @NonNull
    public final OikosTextInputEditText adoptionTitleEditText;

    @NonNull
    public final OikosTextView adoptionTitleErrorText;

    private DialogFragmentAdoptionTitleBinding(@NonNull LinearLayout rootView,
                                               @NonNull OikosButton adoptionTitleCancelButton,
                                               @NonNull OikosButton adoptionTitleConfirmButton,
                                               @NonNull OikosTextInputEditText adoptionTitleEditText,
                                               @NonNull OikosTextView adoptionTitleErrorText) {
        this.rootView = rootView;
        this.adoptionTitleCancelButton = adoptionTitleCancelButton;
        this.adoptionTitleConfirmButton = adoptionTitleConfirmButton;
        this.adoptionTitleEditText = adoptionTitleEditText;
        this.adoptionTitleErrorText = adoptionTitleErrorText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentAdoptionTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached and without parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentAdoptionTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflation, so the returned root is this layout's root
        // even when it is added to parent.
        View root = inflater.inflate(R.layout.dialog_fragment_adoption_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentAdoptionTitleBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, which is reported if it is missing.
        int id;
        missingId: {
            // Lookups run in this order: cancel, confirm, edit text, error text. For example, if
            // both the edit text and the error text are missing, id is left at
            // adoption_title_edit_text and only that one is reported.
            id = R.id.adoption_title_cancel_button;
            OikosButton adoptionTitleCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (adoptionTitleCancelButton == null) {
                break missingId;
            }

            id = R.id.adoption_title_confirm_button;
            OikosButton adoptionTitleConfirmButton = ViewBindings.findChildViewById(rootView, id);
            if (adoptionTitleConfirmButton == null) {
                break missingId;
            }

            id = R.id.adoption_title_edit_text;
            // findChildViewById is generic in its return type, so this assignment casts to
            // OikosTextInputEditText. A view with this id but another type throws
            // ClassCastException here instead of reaching the missing-view error.
            OikosTextInputEditText adoptionTitleEditText = ViewBindings.findChildViewById(rootView, id);
            if (adoptionTitleEditText == null) {
                break missingId;
            }

            id = R.id.adoption_title_error_text;
            OikosTextView adoptionTitleErrorText = ViewBindings.findChildViewById(rootView, id);
            if (adoptionTitleErrorText == null) {
                break missingId;
            }

            // Constructed only after all four lookups returned non-null views, which keeps the
            // @NonNull fields true.
            return new DialogFragmentAdoptionTitleBinding((LinearLayout) rootView, adoptionTitleCancelButton,
                    adoptionTitleConfirmButton, adoptionTitleEditText, adoptionTitleErrorText);
        }
        // getResourceName yields the full name of the id that failed, e.g. one ending in
        // id/adoption_title_error_text when only the last lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
