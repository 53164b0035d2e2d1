/*
 * Binds the drawer header layout, a RelativeLayout root with one required text view, menuWelcome.
 * inflate creates the view tree and passes it to bind, which looks up that view and either builds
 * the binding or throws naming the missing ID.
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

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public and final, so callers reach the text view directly without another lookup.
   */
  @NonNull
  public final OikosTextView menuWelcome;

  private NavHeaderMainBinding(@NonNull RelativeLayout rootView,
      @NonNull OikosTextView menuWelcome) {
    this.rootView = rootView;
    this.menuWelcome = menuWelcome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root whether or not attaching is
    // requested; the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // On leaving the block early, id names the view that was not found.
    int id;
    missingId: {
      id = R.id.menu_welcome;
      OikosTextView menuWelcome = ViewBindings.findChildViewById(rootView, id);
      if (menuWelcome == null) {
        break missingId;
      }

      // A RelativeLayout root is assumed; any other root type throws ClassCastException.
      return new NavHeaderMainBinding((RelativeLayout) rootView, menuWelcome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
