// Stand-in for Section of the sectionedrecyclerviewadapter library (not served here): one section,
// an optional header followed by its content items, shown by SectionedRecyclerViewAdapter.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {
    final SectionParameters mParameters;

    public Section(SectionParameters sectionParameters) {
        mParameters = sectionParameters;
    }

    boolean hasHeader() {
        return mParameters.mHeaderResourceId != null;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** Position counts from this section's first item. */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
