/*
 * Binds the fragment_outreach_partners layout: a LinearLayout root containing a ministry partners
 * section made of a LinearLayout, a title and a RecyclerView list. inflate creates the views and
 * passes the root to bind. bind requires all three children and throws a NullPointerException
 * naming the first missing id. The RecyclerView is exposed as it is; no adapter or layout manager
 * is set here.
 */
package org.alvedex.oikosoutreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.ui.customviews.OikosTextView;

public final class FragmentOutreachPartnersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A second LinearLayout, found among the root's children, so getRoot and this field are
   * different objects.
   */
  @NonNull
  public final LinearLayout outreachGroupMinistryPartners;

  /**
   * The binding gives it no adapter; the caller must set one before any items appear.
   */
  @NonNull
  public final RecyclerView outreachGroupMinistryPartnersList;

  @NonNull
  public final OikosTextView outreachGroupMinistryPartnersTitle;

  private FragmentOutreachPartnersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout outreachGroupMinistryPartners,
      @NonNull RecyclerView outreachGroupMinistryPartnersList,
      @NonNull OikosTextView outreachGroupMinistryPartnersTitle) {
    this.rootView = rootView;
    this.outreachGroupMinistryPartners = outreachGroupMinistryPartners;
    this.outreachGroupMinistryPartnersList = outreachGroupMinistryPartnersList;
    this.outreachGroupMinistryPartnersTitle = outreachGroupMinistryPartnersTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutreachPartnersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutreachPartnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root; attaching it by hand needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_outreach_partners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutreachPartnersBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in 'id' for the error message.
    int id;
    missingId: {
      // Checked in alphabetical order of id name: the section, then _list, then _title. If both
      // the list and the title are absent, the message names the list.
      id = R.id.outreach_group_ministry_partners;
      LinearLayout outreachGroupMinistryPartners = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupMinistryPartners == null) {
        break missingId;
      }

      id = R.id.outreach_group_ministry_partners_list;
      RecyclerView outreachGroupMinistryPartnersList = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupMinistryPartnersList == null) {
        break missingId;
      }

      id = R.id.outreach_group_ministry_partners_title;
      OikosTextView outreachGroupMinistryPartnersTitle = ViewBindings.findChildViewById(rootView, id);
      if (outreachGroupMinistryPartnersTitle == null) {
        break missingId;
      }

      return new FragmentOutreachPartnersBinding((LinearLayout) rootView,
          outreachGroupMinistryPartners, outreachGroupMinistryPartnersList,
          outreachGroupMinistryPartnersTitle);
    }
    // getResourceName maps the failed id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
