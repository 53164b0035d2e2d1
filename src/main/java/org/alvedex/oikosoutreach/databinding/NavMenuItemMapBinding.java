/*
 * Wraps the nav_menu_item_map layout, which has a RelativeLayout root and no bound child views;
 * both inflate and bind reach the binding through the same null check and cast.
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

public final class NavMenuItemMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private NavMenuItemMapBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavMenuItemMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavMenuItemMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; when attachToParent is true, addView attaches
    // the root and requires a non-null parent.
    View root = inflater.inflate(R.layout.nav_menu_item_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavMenuItemMapBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout; a null root was already
    // rejected above.
    return new NavMenuItemMapBinding((RelativeLayout) rootView);
  }
}
