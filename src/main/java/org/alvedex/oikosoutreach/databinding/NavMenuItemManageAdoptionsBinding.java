/*
 * Wraps the nav_menu_item_manage_adoptions layout, whose RelativeLayout root is the only view
 * held. inflate creates the tree and passes it to bind, which checks for null and casts before
 * constructing.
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

public final class NavMenuItemManageAdoptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Private, so instances come only from bind.
   */
  private NavMenuItemManageAdoptionsBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavMenuItemManageAdoptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout parameters are generated from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavMenuItemManageAdoptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_menu_item_manage_adoptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavMenuItemManageAdoptionsBinding bind(@NonNull View rootView) {
    // Null is rejected here because the cast below would otherwise let it through into the
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NavMenuItemManageAdoptionsBinding((RelativeLayout) rootView);
  }
}
