/*
 * Binds the nav_menu_item_outreach_group layout, a RelativeLayout root holding one required text
 * view. inflate builds the tree and passes it to bind. bind looks up nav_outreach_group_text_view
 * beneath the root and builds the binding, or throws with that ID's resource name when the view is
 * absent.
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

public final class NavMenuItemOutreachGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Never null once constructed, since bind throws instead of creating a binding without it.
   */
  @NonNull
  public final OikosTextView navOutreachGroupTextView;

  private NavMenuItemOutreachGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull OikosTextView navOutreachGroupTextView) {
    this.rootView = rootView;
    this.navOutreachGroupTextView = navOutreachGroupTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavMenuItemOutreachGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavMenuItemOutreachGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps bind working on the layout
    // root, not on the parent that the inflater would return when attaching.
    View root = inflater.inflate(R.layout.nav_menu_item_outreach_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavMenuItemOutreachGroupBinding bind(@NonNull View rootView) {
    // On leaving the block early, id names the view that was not found.
    int id;
    missingId: {
      id = R.id.nav_outreach_group_text_view;
      OikosTextView navOutreachGroupTextView = ViewBindings.findChildViewById(rootView, id);
      if (navOutreachGroupTextView == null) {
        break missingId;
      }

      return new NavMenuItemOutreachGroupBinding((RelativeLayout) rootView,
          navOutreachGroupTextView);
    }
    // Turns the numeric ID into its resource name, so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
