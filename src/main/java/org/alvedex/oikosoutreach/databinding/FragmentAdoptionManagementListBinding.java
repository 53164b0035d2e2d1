/*
 * Wraps the fragment_adoption_management_list layout, whose top view is itself a RecyclerView, so
 * the root and userAdoptionAreaList are one object. inflate builds the view tree and hands its
 * root to bind. bind only checks for null and casts, with no lookup of child views.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.alvedex.oikosoutreach.R;

public final class FragmentAdoptionManagementListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView userAdoptionAreaList;

  private FragmentAdoptionManagementListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView userAdoptionAreaList) {
    this.rootView = rootView;
    this.userAdoptionAreaList = userAdoptionAreaList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdoptionManagementListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdoptionManagementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the new root rather than the parent; attaching it by hand
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_adoption_management_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdoptionManagementListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    RecyclerView userAdoptionAreaList = (RecyclerView) rootView;

    return new FragmentAdoptionManagementListBinding((RecyclerView) rootView, userAdoptionAreaList);
  }
}
