/*
 * Wraps the content_home layout, whose ConstraintLayout root is the only view it exposes. inflate
 * produces that root, and bind only checks it for null and casts it.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.alvedex.oikosoutreach.R;

public final class ContentHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ContentHomeBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root itself, which bind needs. A true
        // attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.content_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentHomeBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time. With no child lookups that could fail, this
        // explicit check is the only guard against a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ContentHomeBinding((ConstraintLayout) rootView);
    }
}
