/*
 * Binds the nav_menu_item_share layout, a RelativeLayout root with one required text view,
 * nav_share_text_view. inflate creates the view tree and hands it to bind, which either returns a
 * binding holding both views or throws when the text view is absent.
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

public final class NavMenuItemShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OikosTextView navShareTextView;

  private NavMenuItemShareBinding(@NonNull RelativeLayout rootView,
      @NonNull OikosTextView navShareTextView) {
    this.rootView = rootView;
    this.navShareTextView = navShareTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavMenuItemShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavMenuItemShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_menu_item_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavMenuItemShareBinding bind(@NonNull View rootView) {
    // On leaving the block early, id names the view that was not found.
    int id;
    // Breaking out skips construction, so no binding ever exists without navShareTextView.
    missingId: {
      id = R.id.nav_share_text_view;
      OikosTextView navShareTextView = ViewBindings.findChildViewById(rootView, id);
      if (navShareTextView == null) {
        break missingId;
      }

      return new NavMenuItemShareBinding((RelativeLayout) rootView, navShareTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException that carries the resource name; for example, if
    // nav_share_text_view is absent, the message ends with that ID's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
