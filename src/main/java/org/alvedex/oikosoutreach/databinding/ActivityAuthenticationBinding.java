/*
 * Binds the activity_authentication screen: a ConstraintLayout root plus twelve required child
 * views covering the action and cancel controls, the entry, login and register frame containers,
 * the privacy-policy text, the welcome container and its two labels, the login form, logo and
 * parent layout. Inflation always ends in bind, which resolves each child in a fixed order and
 * builds the binding only if every lookup succeeds. Callers then work through the public final
 * fields, which never change after construction.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.ui.customviews.OikosButton;
import org.alvedex.oikosoutreach.ui.customviews.OikosTextView;

public final class ActivityAuthenticationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OikosButton authActionButton;

  @NonNull
  public final OikosTextView authCancelButton;

  @NonNull
  public final FrameLayout authEntryContainer;

  @NonNull
  public final FrameLayout authLoginContainer;

  @NonNull
  public final OikosTextView authPrivacyPolicy;

  @NonNull
  public final FrameLayout authRegisterContainer;

  @NonNull
  public final LinearLayout authWelcomeContainer;

  @NonNull
  public final OikosTextView authWelcomeMessageLabel;

  @NonNull
  public final OikosTextView authWelcomeNameLabel;

  @NonNull
  public final LinearLayout loginForm;

  @NonNull
  public final ImageView loginLogoVertical;

  @NonNull
  public final LinearLayout loginParent;

  private ActivityAuthenticationBinding(@NonNull ConstraintLayout rootView,
      @NonNull OikosButton authActionButton, @NonNull OikosTextView authCancelButton,
      @NonNull FrameLayout authEntryContainer, @NonNull FrameLayout authLoginContainer,
      @NonNull OikosTextView authPrivacyPolicy, @NonNull FrameLayout authRegisterContainer,
      @NonNull LinearLayout authWelcomeContainer,
      @NonNull OikosTextView authWelcomeMessageLabel,
      @NonNull OikosTextView authWelcomeNameLabel, @NonNull LinearLayout loginForm,
      @NonNull ImageView loginLogoVertical, @NonNull LinearLayout loginParent) {
    this.rootView = rootView;
    this.authActionButton = authActionButton;
    this.authCancelButton = authCancelButton;
    this.authEntryContainer = authEntryContainer;
    this.authLoginContainer = authLoginContainer;
    this.authPrivacyPolicy = authPrivacyPolicy;
    this.authRegisterContainer = authRegisterContainer;
    this.authWelcomeContainer = authWelcomeContainer;
    this.authWelcomeMessageLabel = authWelcomeMessageLabel;
    this.authWelcomeNameLabel = authWelcomeNameLabel;
    this.loginForm = loginForm;
    this.loginLogoVertical = loginLogoVertical;
    this.loginParent = loginParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so inflate returns the inflated tree rather than the
    // parent; the add happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent view, so with both
    // auth_login_container and login_form missing only auth_login_container is reported; id is
    // reassigned before each lookup so the break always leaves it on the failed one.
    missingId: {
      id = R.id.auth_action_button;
      // findChildViewById is generic, so a view whose class does not match the declared type fails
      // with ClassCastException at this assignment rather than taking the missing-id path.
      OikosButton authActionButton = ViewBindings.findChildViewById(rootView, id);
      if (authActionButton == null) {
        break missingId;
      }

      // auth_cancel_button is bound as an OikosTextView, so the layout must declare it with a type
      // assignable to that class.
      id = R.id.auth_cancel_button;
      OikosTextView authCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (authCancelButton == null) {
        break missingId;
      }

      id = R.id.auth_entry_container;
      FrameLayout authEntryContainer = ViewBindings.findChildViewById(rootView, id);
      if (authEntryContainer == null) {
        break missingId;
      }

      id = R.id.auth_login_container;
      FrameLayout authLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (authLoginContainer == null) {
        break missingId;
      }

      id = R.id.auth_privacy_policy;
      OikosTextView authPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (authPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.auth_register_container;
      FrameLayout authRegisterContainer = ViewBindings.findChildViewById(rootView, id);
      if (authRegisterContainer == null) {
        break missingId;
      }

      id = R.id.auth_welcome_container;
      LinearLayout authWelcomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (authWelcomeContainer == null) {
        break missingId;
      }

      id = R.id.auth_welcome_message_label;
      OikosTextView authWelcomeMessageLabel = ViewBindings.findChildViewById(rootView, id);
      if (authWelcomeMessageLabel == null) {
        break missingId;
      }

      id = R.id.auth_welcome_name_label;
      OikosTextView authWelcomeNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (authWelcomeNameLabel == null) {
        break missingId;
      }

      id = R.id.login_form;
      LinearLayout loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.login_logo_vertical;
      ImageView loginLogoVertical = ViewBindings.findChildViewById(rootView, id);
      if (loginLogoVertical == null) {
        break missingId;
      }

      id = R.id.login_parent;
      LinearLayout loginParent = ViewBindings.findChildViewById(rootView, id);
      if (loginParent == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root cast requires the layout's root
      // element to be a ConstraintLayout.
      return new ActivityAuthenticationBinding((ConstraintLayout) rootView, authActionButton,
          authCancelButton, authEntryContainer, authLoginContainer, authPrivacyPolicy,
          authRegisterContainer, authWelcomeContainer, authWelcomeMessageLabel,
          authWelcomeNameLabel, loginForm, loginLogoVertical, loginParent);
    }
    // Turns the failed id into its resource name so the exception message identifies the view, for
    // example one ending in id/login_parent when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
