/*
 * Wraps the action_bar_help layout so callers reach its RelativeLayout root and the child with id
 * help_button through typed fields instead of repeated lookups. Callers either inflate a fresh
 * copy, which always ends in bind, or call bind on a view tree they already hold. bind checks that
 * the required child exists and otherwise fails with that child's resource name.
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

public final class ActionBarHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout helpButton;

  private ActionBarHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout helpButton) {
    this.rootView = rootView;
    this.helpButton = helpButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand so that root is the inflated
    // layout rather than the parent; when attaching, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.action_bar_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.help_button;
      RelativeLayout helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      return new ActionBarHelpBinding((RelativeLayout) rootView, helpButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
