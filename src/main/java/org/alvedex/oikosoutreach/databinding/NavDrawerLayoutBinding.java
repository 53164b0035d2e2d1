/*
 * Binds the navigation drawer layout, a FrameLayout root holding a NavigationView. bind requires
 * the child with ID nav_view and throws with its resource name if it is absent. It reuses the root
 * itself as navViewParent, so getRoot and navViewParent return the same object.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import org.alvedex.oikosoutreach.R;

public final class NavDrawerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NavigationView navView;

  /**
   * This is the same FrameLayout as rootView, exposed publicly under this name while rootView
   * stays private.
   */
  @NonNull
  public final FrameLayout navViewParent;

  private NavDrawerLayoutBinding(@NonNull FrameLayout rootView, @NonNull NavigationView navView,
      @NonNull FrameLayout navViewParent) {
    this.rootView = rootView;
    this.navView = navView;
    this.navViewParent = navViewParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDrawerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.nav_drawer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerLayoutBinding bind(@NonNull View rootView) {
    // On leaving the block early, id names the view that was not found.
    int id;
    missingId: {
      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // No lookup is needed because the root fills this role, so this is the same cast used for
      // rootView below; a root that is not a FrameLayout throws ClassCastException.
      FrameLayout navViewParent = (FrameLayout) rootView;

      return new NavDrawerLayoutBinding((FrameLayout) rootView, navView, navViewParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
