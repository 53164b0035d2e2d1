// Stand-in for SectionedRecyclerViewAdapter of the sectionedrecyclerviewadapter library (not served
// here): a RecyclerView adapter listing its sections in order, each as header then items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Section> mSections = new ArrayList<>();
    /**
     * Each section gets its own pair of view types (header even, item odd), so a holder is only
     * ever reused within the section that created it.
     */
    private final Map<Section, Integer> mSectionViewTypes = new HashMap<>();
    private final Map<Integer, Section> mViewTypeSections = new HashMap<>();
    private int mNextViewType = 0;

    public void addSection(Section section) {
        mSections.add(section);
        mSectionViewTypes.put(section, mNextViewType);
        mViewTypeSections.put(mNextViewType, section);
        mNextViewType += 2;
    }

    public void removeAllSections() {
        mSections.clear();
        mSectionViewTypes.clear();
        mViewTypeSections.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : mSections) {
            count += sectionSize(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (Section section : mSections) {
            int size = sectionSize(section);
            if (position < size) {
                int headerType = mSectionViewTypes.get(section);
                return section.hasHeader() && position == 0 ? headerType : headerType + 1;
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("No item at position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = mViewTypeSections.get(viewType - viewType % 2);
        boolean header = viewType % 2 == 0;
        int layout = header ? section.mParameters.mHeaderResourceId : section.mParameters.mItemResourceId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (Section section : mSections) {
            int size = sectionSize(section);
            if (position < size) {
                // A header is filled in by its view holder, so only items are bound here.
                if (section.hasHeader()) {
                    if (position == 0) {
                        return;
                    }
                    position--;
                }
                section.onBindItemViewHolder(holder, position);
                return;
            }
            position -= size;
        }
    }

    private int sectionSize(Section section) {
        return (section.hasHeader() ? 1 : 0) + section.getContentItemsTotal();
    }
}
