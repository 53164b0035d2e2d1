/*
 * Binds the activity_outreach_groups layout, exposing only its ConstraintLayout root, since no
 * child views are captured as fields. inflate ends in bind, which rejects a null root and casts
 * whatever it receives.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.alvedex.oikosoutreach.R;

public final class ActivityOutreachGroupsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityOutreachGroupsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOutreachGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutreachGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_outreach_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutreachGroupsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With nothing to look up, the only checks are the null test above and this cast, which throws
    // ClassCastException if the root is not a ConstraintLayout.
    return new ActivityOutreachGroupsBinding((ConstraintLayout) rootView);
  }
}
