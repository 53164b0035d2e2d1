/*
 * Binds the dialog_fragment_header layout: a ConstraintLayout root holding a close image and a
 * title text view. bind looks up the close image first and then the title, and throws naming the
 * first absent one. The fragmentHeader field is not looked up: it is the root itself, so
 * fragmentHeader and getRoot() return the same object.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.ui.customviews.OikosTextView;

public final class DialogFragmentHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView dialogCloseButton;

    @NonNull
    public final OikosTextView dialogTitle;

    /**
     * Same object as rootView, exposed as a public field. Both are final and come from the same
     * cast in bind, so they cannot diverge.
     */
    @NonNull
    public final ConstraintLayout fragmentHeader;

    private DialogFragmentHeaderBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull AppCompatImageView dialogCloseButton,
                                        @NonNull OikosTextView dialogTitle,
                                        @NonNull ConstraintLayout fragmentHeader) {
        this.rootView = rootView;
        this.dialogCloseButton = dialogCloseButton;
        this.dialogTitle = dialogTitle;
        this.fragmentHeader = fragmentHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so bind receives the header's own ConstraintLayout. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_fragment_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentHeaderBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, which is reported if it is missing.
        int id;
        missingId: {
            id = R.id.dialog_close_button;
            AppCompatImageView dialogCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogCloseButton == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            OikosTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            // No lookup is needed because this is the root view itself. This cast and the one
            // below act on the same object, so they succeed or fail together.
            ConstraintLayout fragmentHeader = (ConstraintLayout) rootView;

            return new DialogFragmentHeaderBinding((ConstraintLayout) rootView, dialogCloseButton, dialogTitle,
                    fragmentHeader);
        }
        // Only a failed lookup of the close button or title gets here. Their numeric id is
        // converted to a resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
