/*
 * Wraps the nav_menu_item_adopt_area layout, which has a RelativeLayout root and no bound
 * children; inflate builds it and bind casts the root into a binding.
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

public final class NavMenuItemAdoptAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Private so that only bind creates instances, after its null check.
   */
  private NavMenuItemAdoptAreaBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavMenuItemAdoptAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavMenuItemAdoptAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but attaching happens only through addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_menu_item_adopt_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavMenuItemAdoptAreaBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a RelativeLayout.
    return new NavMenuItemAdoptAreaBinding((RelativeLayout) rootView);
  }
}
