/*
 * Binds the nav_menu_item_partners layout, a RelativeLayout root with the single text view
 * nav_outreach_partners_text_view. bind finds that view beneath the root and constructs the
 * binding, or throws naming the missing ID. Both inflate overloads build the view tree and end in
 * bind.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.ui.customviews.OikosTextView;

public final class NavMenuItemPartnersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set once from bind's lookup; public so callers use the view without calling findViewById
   * again.
   */
  @NonNull
  public final OikosTextView navOutreachPartnersTextView;

  private NavMenuItemPartnersBinding(@NonNull RelativeLayout rootView,
      @NonNull OikosTextView navOutreachPartnersTextView) {
    this.rootView = rootView;
    this.navOutreachPartnersTextView = navOutreachPartnersTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavMenuItemPartnersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavMenuItemPartnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_menu_item_partners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavMenuItemPartnersBinding bind(@NonNull View rootView) {
    // On leaving the block early, id names the view that was not found.
    int id;
    // The labelled block exits early when the view is missing, skipping the return and falling
    // through to the throw below.
    missingId: {
      id = R.id.nav_outreach_partners_text_view;
      OikosTextView navOutreachPartnersTextView = ViewBindings.findChildViewById(rootView, id);
      if (navOutreachPartnersTextView == null) {
        break missingId;
      }

      // Assumes a RelativeLayout root; a root of another type throws ClassCastException.
      return new NavMenuItemPartnersBinding((RelativeLayout) rootView, navOutreachPartnersTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
