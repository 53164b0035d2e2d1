/*
 * Holds typed references to the three text views of the cell_outreach_partner layout, whose root
 * is a LinearLayout. Both inflate overloads lead into bind. bind looks up the description, title
 * and webpage views in that order, and either builds the binding or throws on the first one that
 * is absent. The fields are final and set once in the private constructor, so each binding keeps
 * the views found when it was created.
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
import org.alvedex.oikosoutreach.ui.customviews.OikosTextView;

public final class CellOutreachPartnerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final OikosTextView cellOutreachPartnerDescriptionText;

    @NonNull
    public final OikosTextView cellOutreachPartnerTitleText;

    @NonNull
    public final OikosTextView cellOutreachPartnerWebpageText;

    private CellOutreachPartnerBinding(@NonNull LinearLayout rootView,
                                       @NonNull OikosTextView cellOutreachPartnerDescriptionText,
                                       @NonNull OikosTextView cellOutreachPartnerTitleText,
                                       @NonNull OikosTextView cellOutreachPartnerWebpageText) {
        this.rootView = rootView;
        this.cellOutreachPartnerDescriptionText = cellOutreachPartnerDescriptionText;
        this.cellOutreachPartnerTitleText = cellOutreachPartnerTitleText;
        this.cellOutreachPartnerWebpageText = cellOutreachPartnerWebpageText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellOutreachPartnerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout parameters from a container, and it
        // is not added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellOutreachPartnerBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent. The root is added by hand only when asked. If attachToParent is true
        // while parent is null, addView fails with a NullPointerException.
        View root = inflater.inflate(R.layout.cell_outreach_partner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellOutreachPartnerBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, which is reported if it is missing.
        int id;
        missingId: {
            id = R.id.cell_outreach_partner_description_text;
            OikosTextView cellOutreachPartnerDescriptionText = ViewBindings.findChildViewById(rootView, id);
            if (cellOutreachPartnerDescriptionText == null) {
                break missingId;
            }

            id = R.id.cell_outreach_partner_title_text;
            OikosTextView cellOutreachPartnerTitleText = ViewBindings.findChildViewById(rootView, id);
            if (cellOutreachPartnerTitleText == null) {
                break missingId;
            }

            id = R.id.cell_outreach_partner_webpage_text;
            OikosTextView cellOutreachPartnerWebpageText = ViewBindings.findChildViewById(rootView, id);
            if (cellOutreachPartnerWebpageText == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout. Any other root type throws
            // ClassCastException here, even after all three lookups succeeded.
            return new CellOutreachPartnerBinding((LinearLayout) rootView, cellOutreachPartnerDescriptionText,
                    cellOutreachPartnerTitleText, cellOutreachPartnerWebpageText);
        }
        // Reached only by a break. getResourceName turns the numeric id into its full resource
        // name, so a missing title view is reported by name rather than as a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
