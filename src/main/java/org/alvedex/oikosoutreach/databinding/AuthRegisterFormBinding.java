/*
 * Binds the auth_register_form layout, with its group-selection area and password area, to ten
 * typed child views. The layout is inflated straight into a required parent, and bind then
 * searches that parent, so the parent serves as the binding's root. bind finds each view in field
 * order and builds the binding only when all ten exist; otherwise it throws, naming the first
 * missing ID. The binding stores these references and nothing else.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.ui.customviews.OikosFormLabel;
import org.alvedex.oikosoutreach.ui.customviews.OikosTextInputEditText;
import org.alvedex.oikosoutreach.ui.customviews.OikosTextView;

public final class AuthRegisterFormBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout authRegisterForm;

  /**
   * findViewById does not consider visibility, so this container must exist in the layout even
   * while it is not shown.
   */
  @NonNull
  public final LinearLayout authRegisterGroupSelectedContainer;

  @NonNull
  public final OikosTextView authRegisterGroupSelectedLabel;

  @NonNull
  public final OikosTextView authRegisterGroupSelectedValue;

  @NonNull
  public final OikosTextInputEditText authRegisterPasswordField;

  @NonNull
  public final OikosFormLabel authRegisterPasswordLabel;

  /**
   * Typed as LinearLayout rather than a button class, so callers get only LinearLayout methods on
   * it.
   */
  @NonNull
  public final LinearLayout authRegisterSelectGroupButton;

  @NonNull
  public final OikosTextView authRegisterSelectGroupLabel;

  /**
   * Separate from the ImageView below; bind succeeds only if both IDs are present.
   */
  @NonNull
  public final FrameLayout authRegisterShowPassword;

  @NonNull
  public final ImageView authRegisterShowPasswordButton;

  /**
   * Private, so every instance comes from bind with all ten views non-null.
   */
  private AuthRegisterFormBinding(@NonNull View rootView,
      @NonNull LinearLayout authRegisterForm,
      @NonNull LinearLayout authRegisterGroupSelectedContainer,
      @NonNull OikosTextView authRegisterGroupSelectedLabel,
      @NonNull OikosTextView authRegisterGroupSelectedValue,
      @NonNull OikosTextInputEditText authRegisterPasswordField,
      @NonNull OikosFormLabel authRegisterPasswordLabel,
      @NonNull LinearLayout authRegisterSelectGroupButton,
      @NonNull OikosTextView authRegisterSelectGroupLabel,
      @NonNull FrameLayout authRegisterShowPassword,
      @NonNull ImageView authRegisterShowPasswordButton) {
    this.rootView = rootView;
    this.authRegisterForm = authRegisterForm;
    this.authRegisterGroupSelectedContainer = authRegisterGroupSelectedContainer;
    this.authRegisterGroupSelectedLabel = authRegisterGroupSelectedLabel;
    this.authRegisterGroupSelectedValue = authRegisterGroupSelectedValue;
    this.authRegisterPasswordField = authRegisterPasswordField;
    this.authRegisterPasswordLabel = authRegisterPasswordLabel;
    this.authRegisterSelectGroupButton = authRegisterSelectGroupButton;
    this.authRegisterSelectGroupLabel = authRegisterSelectGroupLabel;
    this.authRegisterShowPassword = authRegisterShowPassword;
    this.authRegisterShowPasswordButton = authRegisterShowPasswordButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached overload: the views go into parent at once, and parent becomes the root
   * that bind searches.
   */
  @NonNull
  public static AuthRegisterFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the message "parent", before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.auth_register_form, parent);
    // The parent is bound rather than a new root, so getRoot later returns this same parent.
    return bind(parent);
  }

  @NonNull
  public static AuthRegisterFormBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Any break jumps past the return to the code below, which looks up the missing ID's name.
    missingId: {
      id = R.id.auth_register_form;
      LinearLayout authRegisterForm = ViewBindings.findChildViewById(rootView, id);
      if (authRegisterForm == null) {
        break missingId;
      }

      // id is set before every lookup; e.g. if only auth_register_password_label is missing, the
      // first five lookups pass, id is left at that label's ID, and the error names it.
      id = R.id.auth_register_group_selected_container;
      LinearLayout authRegisterGroupSelectedContainer = ViewBindings.findChildViewById(rootView, id);
      if (authRegisterGroupSelectedContainer == null) {
        break missingId;
      }

      id = R.id.auth_register_group_selected_label;
      OikosTextView authRegisterGroupSelectedLabel = ViewBindings.findChildViewById(rootView, id);
      if (authRegisterGroupSelectedLabel == null) {
        break missingId;
      }

      id = R.id.auth_register_group_selected_value;
      OikosTextView authRegisterGroupSelectedValue = ViewBindings.findChildViewById(rootView, id);
      if (authRegisterGroupSelectedValue == null) {
        break missingId;
      }

      id = R.id.auth_register_password_field;
      OikosTextInputEditText authRegisterPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (authRegisterPasswordField == null) {
        break missingId;
      }

      id = R.id.auth_register_password_label;
      OikosFormLabel authRegisterPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (authRegisterPasswordLabel == null) {
        break missingId;
      }

      id = R.id.auth_register_select_group_button;
      LinearLayout authRegisterSelectGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (authRegisterSelectGroupButton == null) {
        break missingId;
      }

      id = R.id.auth_register_select_group_label;
      OikosTextView authRegisterSelectGroupLabel = ViewBindings.findChildViewById(rootView, id);
      if (authRegisterSelectGroupLabel == null) {
        break missingId;
      }

      id = R.id.auth_register_show_password;
      FrameLayout authRegisterShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (authRegisterShowPassword == null) {
        break missingId;
      }

      id = R.id.auth_register_show_password_button;
      ImageView authRegisterShowPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (authRegisterShowPasswordButton == null) {
        break missingId;
      }

      // All ten references are passed in the order the constructor declares them, with the root
      // passed as given, without a cast.
      return new AuthRegisterFormBinding(rootView, authRegisterForm,
          authRegisterGroupSelectedContainer, authRegisterGroupSelectedLabel,
          authRegisterGroupSelectedValue, authRegisterPasswordField, authRegisterPasswordLabel,
          authRegisterSelectGroupButton, authRegisterSelectGroupLabel, authRegisterShowPassword,
          authRegisterShowPasswordButton);
    }
    // Converts the int ID to its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either a complete binding or this exception, never a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
