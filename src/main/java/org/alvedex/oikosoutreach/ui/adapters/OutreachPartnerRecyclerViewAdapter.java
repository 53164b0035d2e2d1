/*
 * Binds outreach partners to cells showing a title, a description and a web page. Tapping a cell
 * opens the partner's page through IntentLaunchUtil, but only when a context is set and the page
 * text is non-empty. The list passed to the constructor is held as given, so getItemCount and
 * binding read that same list object.
 */
package org.alvedex.oikosoutreach.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.db.entities.OutreachPartner;
import org.alvedex.oikosoutreach.util.IntentLaunchUtil;
import org.alvedex.oikosoutreach.util.UiHelperUtil;

public class OutreachPartnerRecyclerViewAdapter extends RecyclerView.Adapter<OutreachPartnerRecyclerViewAdapter.ViewHolder> {
  private static final String LOG_TAG = OutreachPartnerRecyclerViewAdapter.class.getName();

  private Context mContext;
  private List<OutreachPartner> mOutreachPartners = new ArrayList<>();

  public OutreachPartnerRecyclerViewAdapter(Context context, List<OutreachPartner> outreachPartners) {
    mContext = context;
    mOutreachPartners = outreachPartners;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                                                            int viewType) {

    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.cell_outreach_partner, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {

    // Position indexes the list supplied at construction; the holder keeps the bound partner in
    // mOutreachPartner.
    final OutreachPartner outreachPartner = mOutreachPartners.get(position);
    holder.mOutreachPartner = outreachPartner;
    holder.mTitleView.setText(outreachPartner.getTitle());
    holder.mDescriptionView.setText(outreachPartner.getDetailedDescription());
    holder.mWebpageView.setText(outreachPartner.getWebpage());
    // A fresh listener is set on every bind, so a recycled cell opens the page of the partner it
    // now shows.
    holder.mView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mContext != null) {
          // Skips the launch for a null or empty web page, so a tap on such a cell does nothing.
          if (outreachPartner.getWebpage() != null && outreachPartner.getWebpage().length() > 0) {
            IntentLaunchUtil.launchWebIntent(UiHelperUtil.getActivity(mContext), outreachPartner.getWebpage());
          }
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return mOutreachPartners.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    public final View mView;
    public final TextView mTitleView;
    public final TextView mDescriptionView;
    public final TextView mWebpageView;

    public OutreachPartner mOutreachPartner;

    public ViewHolder(View view) {
      super(view);
      mView = view;
      mTitleView = view.findViewById(R.id.cell_outreach_partner_title_text);
      mDescriptionView = view.findViewById(R.id.cell_outreach_partner_description_text);
      mWebpageView = view.findViewById(R.id.cell_outreach_partner_webpage_text);
    }

    /**
     * Appends the bound title text to the default holder description.
     */
    @Override
    public String toString() {
      return super.toString() + " '" + mTitleView.getText() + "'";
    }
  }
}
