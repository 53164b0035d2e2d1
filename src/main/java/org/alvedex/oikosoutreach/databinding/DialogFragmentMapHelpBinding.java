/*
 * Wraps the dialog_fragment_map_help layout and exposes only its LinearLayout root; no child views
 * are bound.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.alvedex.oikosoutreach.R;

public final class DialogFragmentMapHelpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private DialogFragmentMapHelpBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentMapHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentMapHelpBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root, which bind casts. Attaching happens
        // afterwards and only when requested.
        View root = inflater.inflate(R.layout.dialog_fragment_map_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentMapHelpBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not checked at run time. Since no child lookup would fail
        // first, this explicit check catches a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type makes this cast throw ClassCastException.
        return new DialogFragmentMapHelpBinding((LinearLayout) rootView);
    }
}
