/*
 * Binds the dialog_fragment_forgot_password layout, giving access to its LinearLayout root and its
 * single text input for the username. bind resolves that input once and throws when it is absent.
 * Both inflate overloads go through bind.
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
import org.alvedex.oikosoutreach.ui.customviews.OikosTextInputEditText;

public final class DialogFragmentForgotPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final OikosTextInputEditText forgotPasswordUsername;

    private DialogFragmentForgotPasswordBinding(@NonNull LinearLayout rootView,
                                                @NonNull OikosTextInputEditText forgotPasswordUsername) {
        this.rootView = rootView;
        this.forgotPasswordUsername = forgotPasswordUsername;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned unattached and without parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps root as the layout's own root. The explicit addView then attaches it
        // only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_fragment_forgot_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentForgotPasswordBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, which is reported if it is missing.
        int id;
        missingId: {
            // This is the only required child, so this id is the one any error names.
            id = R.id.forgot_password_username;
            OikosTextInputEditText forgotPasswordUsername = ViewBindings.findChildViewById(rootView, id);
            if (forgotPasswordUsername == null) {
                break missingId;
            }

            return new DialogFragmentForgotPasswordBinding((LinearLayout) rootView, forgotPasswordUsername);
        }
        // Reached only by the break above. The id is turned into a readable resource name before
        // throwing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
