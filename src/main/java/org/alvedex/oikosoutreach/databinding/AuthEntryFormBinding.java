/*
 * Binds the auth_entry_form layout, whose views are inflated straight into a caller-supplied
 * parent rather than under a root of their own. For that reason the binding's root is the parent
 * itself, typed only as View, and no overload without a parent exists.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.ui.customviews.OikosTextInputEditText;

public final class AuthEntryFormBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout authEntryForm;

  @NonNull
  public final OikosTextInputEditText emailEditText;

  private AuthEntryFormBinding(@NonNull View rootView, @NonNull LinearLayout authEntryForm,
      @NonNull OikosTextInputEditText emailEditText) {
    this.rootView = rootView;
    this.authEntryForm = authEntryForm;
    this.emailEditText = emailEditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthEntryFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, so a null parent fails here with the message "parent" before the inflater
    // is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views directly to parent, which is why bind
    // must then search parent to find them.
    inflater.inflate(R.layout.auth_entry_form, parent);
    return bind(parent);
  }

  @NonNull
  public static AuthEntryFormBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.auth_entry_form;
      LinearLayout authEntryForm = ViewBindings.findChildViewById(rootView, id);
      if (authEntryForm == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      OikosTextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      // No cast is needed, since the root is kept as whatever View was passed in.
      return new AuthEntryFormBinding(rootView, authEntryForm, emailEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
