/*
 * Binds the user's adoption areas to cells showing each area's title and creation date, with a row
 * tap, a delete button and an edit button. Each of the three actions only sends a broadcast
 * through BroadcastUtil carrying the area or its center point. The adapter never changes its own
 * list, so whatever receives the delete or edit broadcast must update that list and notify the
 * adapter.
 */
package org.alvedex.oikosoutreach.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.db.entities.UserAdoptionArea;
import org.alvedex.oikosoutreach.util.BroadcastUtil;
import org.alvedex.oikosoutreach.util.DateConversionUtil;

public class UserAdoptionAreaRecyclerViewAdapter extends RecyclerView.Adapter<UserAdoptionAreaRecyclerViewAdapter.ViewHolder> {
  private static final String LOG_TAG = UserAdoptionAreaRecyclerViewAdapter.class.getName();

  private Context mContext;
  /**
   * Final reference to the caller's list; changes made by the caller show only after the adapter
   * is notified.
   */
  private final List<UserAdoptionArea> mUserAdoptionAreas;

  public UserAdoptionAreaRecyclerViewAdapter(Context context, List<UserAdoptionArea> items) {
    mContext = context;
    mUserAdoptionAreas = items;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                                                              int viewType) {

    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.cell_adoption_management, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {

    final UserAdoptionArea userAdoptionArea = mUserAdoptionAreas.get(position);
    holder.mUserAdoptionArea = userAdoptionArea;
    holder.mTitleView.setText(userAdoptionArea.getTitle());

    Date dateCreated = userAdoptionArea.getTimeCreated();

    // The creation date is turned into display text by DateConversionUtil before it is set on the
    // date view.
    holder.mDateView.setText(DateConversionUtil.convertDateToDateString(dateCreated));
    holder.mView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A tap on the row broadcasts the area's center point as a selected location.
        BroadcastUtil.sendLocationSelectedBroadcast(mContext, userAdoptionArea.getCenterPoint());
      }
    });

    holder.mDeleteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The adapter only announces the delete; it does not remove the row or call any notify
        // method itself.
        BroadcastUtil.sendUserAdoptionAreaDeleteBroadcast(mContext, userAdoptionArea);
      }
    });

    holder.mEditButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Announces an edit for this area, leaving all editing to whoever receives the broadcast.
        BroadcastUtil.sendUserAdoptionAreaEditBroadcast(mContext, userAdoptionArea);
      }
    });

  }

  @Override
  public int getItemCount() {
    return mUserAdoptionAreas.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    public final View mView;
    public final TextView mTitleView;
    public final TextView mDateView;
    public final View mDeleteButton;
    public final View mEditButton;

    public UserAdoptionArea mUserAdoptionArea;

    public ViewHolder(View view) {
      super(view);
      mView = view;
      mTitleView = view.findViewById(R.id.user_adoption_area_cell_title_text);
      mDateView = view.findViewById(R.id.user_adoption_area_cell_date_text);
      mDeleteButton = view.findViewById(R.id.user_adoption_area_cell_delete_button);
      mEditButton = view.findViewById(R.id.user_adoption_area_cell_edit_button);
    }

    /**
     * Appends the bound date text to the default holder description.
     */
    @Override
    public String toString() {
      return super.toString() + " '" + mDateView.getText() + "'";
    }
  }
}
