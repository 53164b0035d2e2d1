/*
 * Binds the auth_login_form layout's password field, show-password controls, label and
 * forgot-password text to typed fields. As with the entry form, the layout is inflated directly
 * into a required parent and bind then searches that parent, so getRoot returns the parent rather
 * than a view from this layout. All six children must be found, or bind throws before any instance
 * exists.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.ui.customviews.OikosFormLabel;
import org.alvedex.oikosoutreach.ui.customviews.OikosTextInputEditText;
import org.alvedex.oikosoutreach.ui.customviews.OikosTextView;

public final class AuthLoginFormBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final OikosTextInputEditText authLoginPassword;

  /**
   * The show-password area is bound twice: this FrameLayout and the ImageView below use separate
   * IDs, and bind requires both.
   */
  @NonNull
  public final FrameLayout authLoginShowPassword;

  @NonNull
  public final ImageView authLoginShowPasswordButton;

  @NonNull
  public final RelativeLayout authPasswordLoginForm;

  @NonNull
  public final OikosFormLabel authPasswordLoginLabel;

  @NonNull
  public final OikosTextView forgotPasswordButton;

  private AuthLoginFormBinding(@NonNull View rootView,
      @NonNull OikosTextInputEditText authLoginPassword,
      @NonNull FrameLayout authLoginShowPassword, @NonNull ImageView authLoginShowPasswordButton,
      @NonNull RelativeLayout authPasswordLoginForm,
      @NonNull OikosFormLabel authPasswordLoginLabel,
      @NonNull OikosTextView forgotPasswordButton) {
    this.rootView = rootView;
    this.authLoginPassword = authLoginPassword;
    this.authLoginShowPassword = authLoginShowPassword;
    this.authLoginShowPasswordButton = authLoginShowPasswordButton;
    this.authPasswordLoginForm = authPasswordLoginForm;
    this.authPasswordLoginLabel = authPasswordLoginLabel;
    this.forgotPasswordButton = forgotPasswordButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required because the views go straight into it, so no separate root is created
   * that could be returned.
   */
  @NonNull
  public static AuthLoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.auth_login_form, parent);
    // bind is handed the parent, since the inflated views now sit directly under it.
    return bind(parent);
  }

  @NonNull
  public static AuthLoginFormBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Lookups follow the field order; e.g. if both the password field and the label are missing,
      // the error names auth_login_password because it is checked first.
      id = R.id.auth_login_password;
      OikosTextInputEditText authLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (authLoginPassword == null) {
        break missingId;
      }

      id = R.id.auth_login_show_password;
      FrameLayout authLoginShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (authLoginShowPassword == null) {
        break missingId;
      }

      id = R.id.auth_login_show_password_button;
      ImageView authLoginShowPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (authLoginShowPasswordButton == null) {
        break missingId;
      }

      id = R.id.auth_password_login_form;
      RelativeLayout authPasswordLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (authPasswordLoginForm == null) {
        break missingId;
      }

      id = R.id.auth_password_login_label;
      OikosFormLabel authPasswordLoginLabel = ViewBindings.findChildViewById(rootView, id);
      if (authPasswordLoginLabel == null) {
        break missingId;
      }

      id = R.id.forgot_password_button;
      OikosTextView forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      // rootView is stored without a cast, matching the plain View type that getRoot returns.
      return new AuthLoginFormBinding(rootView, authLoginPassword, authLoginShowPassword,
          authLoginShowPasswordButton, authPasswordLoginForm, authPasswordLoginLabel,
          forgotPasswordButton);
    }
    // Reached only after a break, while id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
