/*
 * Binds the fullscreen_progress layout, whose RelativeLayout root is also exposed as
 * progressContainer and holds an OikosProgressBar. bind makes one lookup, for login_progress, and
 * throws a NullPointerException with its resource name if it is absent. The root needs only a
 * cast.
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
import org.alvedex.oikosoutreach.ui.customviews.OikosProgressBar;

public final class FullscreenProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OikosProgressBar loginProgress;

  /**
   * Same object as the root; bind assigns rootView to both fields.
   */
  @NonNull
  public final RelativeLayout progressContainer;

  private FullscreenProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull OikosProgressBar loginProgress, @NonNull RelativeLayout progressContainer) {
    this.rootView = rootView;
    this.loginProgress = loginProgress;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than the parent; attaching it by hand
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fullscreen_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenProgressBinding bind(@NonNull View rootView) {
    OikosProgressBar loginProgress = ViewBindings.findChildViewById(rootView,
              R.id.login_progress);
    if (loginProgress == null) {
      String missingId =
              rootView.getResources().getResourceName(R.id.login_progress);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the layout root is not a RelativeLayout; no lookup is
    // needed because the root is this view.
    RelativeLayout progressContainer = (RelativeLayout) rootView;

    return new FullscreenProgressBinding((RelativeLayout) rootView, loginProgress, progressContainer);
  }
}
