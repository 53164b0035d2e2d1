/*
 * Wraps the nav_menu_item_logout layout, a RelativeLayout root with no child views exposed;
 * inflate builds the tree, and bind turns any existing root view into the binding.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.alvedex.oikosoutreach.R;

public final class NavMenuItemLogoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private NavMenuItemLogoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavMenuItemLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavMenuItemLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false and handled by addView instead, so when it
    // is true the parent must not be null.
    View root = inflater.inflate(R.layout.nav_menu_item_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavMenuItemLogoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root to be a RelativeLayout, otherwise ClassCastException.
    return new NavMenuItemLogoutBinding((RelativeLayout) rootView);
  }
}
