/*
 * Shows outreach groups grouped by country in a sectioned list and returns the code of the one the
 * user taps to the calling activity. Samples are read from shared preferences, grouped by country
 * name and sorted by outreach name. populateData then turns those groups into list sections, with
 * the device's country first. While filterGroups is true, only that first section is shown until
 * the user taps the show-more button. A local broadcast triggers a reload from shared preferences,
 * and refreshData rebuilds every section from the new map.
 */
package org.alvedex.oikosoutreach.ui.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.firebase.remoteconfig.OikosRemoteConfig;
import org.alvedex.oikosoutreach.support.OutreachSample;
import org.alvedex.oikosoutreach.util.SharedPreferencesUtil;

public class OutreachGroupListRecyclerViewActivity extends AppCompatActivity {
    private static final String LOG_TAG = OutreachGroupListRecyclerViewActivity.class.getName();
    /**
     * Intent extra key under which handleOutreachSelection returns the chosen outreach code with
     * RESULT_OK.
     */
    public static final String KEY_OUTREACH_CODE = "key_outreach_code";

    private OikosRemoteConfig oikosRemoteConfig;
    private OikosRemoteConfig.Authentication.Register.SelectGroupDialog oikosRemoteConfigSelectGroupStrings;


    /**
     * Country code to country name, filled by convertToSectionedOutreachSampleMap. The first name
     * seen for a code is kept, and the map is never cleared, so entries survive later reloads.
     */
    private Map<String, String> mCountryLookup = new HashMap<>();
    /**
     * Country name to that country's samples sorted by outreach name; its keys become the section
     * titles.
     */
    private Map<String, List<OutreachSample>> mSectionedOutreachSampleMap = new HashMap<>();

    private SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
    private RecyclerView outreachGroupListRecyclerView;
    /**
     * True until the show-more button is tapped, and populateData shows only the first section
     * while it holds.
     */
    private boolean filterGroups = true;


    /**
     * Reloads every sample from shared preferences when the outreach-retrieval broadcast arrives,
     * replacing the whole map rather than merging into it.
     */
    private BroadcastReceiver allOutreachesRetrievedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<OutreachSample> allOutreachSamples = SharedPreferencesUtil.getAllOutreachSamples(getApplicationContext());
            mSectionedOutreachSampleMap = convertToSectionedOutreachSampleMap(allOutreachSamples);

            refreshData();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outreach_group_list_recycler_view);

        oikosRemoteConfig = new OikosRemoteConfig(getApplicationContext());
        oikosRemoteConfigSelectGroupStrings = oikosRemoteConfig.getAuthenticationStrings().getRegisterStrings().getSelectGroupDialogStrings();

        // Must run before initViews, because populateData reads both this map and mCountryLookup,
        // which this call fills.
        mSectionedOutreachSampleMap = convertToSectionedOutreachSampleMap(SharedPreferencesUtil.getAllOutreachSamples(getApplicationContext()));

        initViews();

        // Paired with the unregister call in onDestroy, so the receiver stays active for the
        // activity's whole lifetime.
        registerForBroadcasts();
    }

    @Override
    public void onBackPressed() {
        // Reports a cancel so the caller sees no outreach code, matching the close button.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Hands the tapped sample's outreach code back through the result intent and closes the
     * activity.
     */
    private void handleOutreachSelection(OutreachSample outreachSample) {

        Intent resultIntent = new Intent();
        resultIntent.putExtra(KEY_OUTREACH_CODE, outreachSample.getOutreachCode());

        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Buckets samples by country name, recording each code-to-name pair along the way. For
     * example, samples for countries A, B and A give A mapped to two samples and B to one. An
     * empty input gives an empty map.
     */
    private Map<String, List<OutreachSample>> convertToSectionedOutreachSampleMap(List<OutreachSample> outreachSampleList) {
        Map<String, List<OutreachSample>> countryNameToOutreachSampleMap = new HashMap<String, List<OutreachSample>>();
        for (OutreachSample outreachSample : outreachSampleList) {

            String countryName = outreachSample.getCountryName();

            if (!mCountryLookup.containsKey(outreachSample.getCountryCode())) {
                mCountryLookup.put(outreachSample.getCountryCode(), countryName);
            }

            if (!countryNameToOutreachSampleMap.containsKey(countryName)) {
                countryNameToOutreachSampleMap.put(countryName, new ArrayList<OutreachSample>());
            }

            countryNameToOutreachSampleMap.get(countryName).add(outreachSample);
        }

        //Sort each country's outreaches by name
        Set<String> countryNameSet = countryNameToOutreachSampleMap.keySet();
        for (String countryName : countryNameSet) {
            // Sorts in place, so the lists stored in the map are the same objects later handed to
            // the sections.
            Collections.sort(countryNameToOutreachSampleMap.get(countryName), OutreachSample.OutreachNameComparator);
        }

        return countryNameToOutreachSampleMap;

    }

    /**
     * Binds the title text, the close and show-more buttons, and the recycler view; the adapter is
     * filled before it is attached.
     */
    private void initViews() {
        TextView dialogTitle = findViewById(R.id.dialog_title);
        dialogTitle.setText(oikosRemoteConfigSelectGroupStrings.getHeaderTitle());

        View dialogCloseButton = findViewById(R.id.dialog_close_button);
        dialogCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        final View showMoreButtonContainer = this.findViewById(R.id.outreach_group_list_show_more_button_container);

        View showMoreButton = this.findViewById(R.id.outreach_group_list_show_more_button);
        showMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns filtering off permanently for this activity and hides the button before
                // rebuilding, so every country section then appears.
                filterGroups = false;
                showMoreButtonContainer.setVisibility(View.GONE);
                refreshData();
            }
        });

        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();

        populateData();

        outreachGroupListRecyclerView = findViewById(R.id.outreach_group_list_recycler_view);
        outreachGroupListRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        outreachGroupListRecyclerView.setAdapter(sectionedRecyclerViewAdapter);
    }

    private void populateData() {

        Set<String> outreachGroupTitles = mSectionedOutreachSampleMap.keySet();
        List<String> sortedOutreachGroupTitles = new ArrayList<String>(outreachGroupTitles);
        Collections.sort(sortedOutreachGroupTitles);

        // Creates the config again if populateData is reached without onCreate having set it.
        if (oikosRemoteConfig == null) {
            oikosRemoteConfig = new OikosRemoteConfig(getApplicationContext());
        }

        String deviceCountryCode = oikosRemoteConfig.getMiscellaneousStrings().getCountryCode();
        // Null when no loaded sample carries the device's country code; in that case the
        // alphabetical order stays unchanged.
        String deviceCountryName = mCountryLookup.get(deviceCountryCode);

        //Move the current device's country to the first section
        if (deviceCountryName != null
                && sortedOutreachGroupTitles.contains(deviceCountryName)
                && sortedOutreachGroupTitles.indexOf(deviceCountryName) != 0) {

            // Moves the device country to the front. For titles [A, B, C] with the device country
            // B at index 1, B is removed and reinserted at index 0, giving [B, A, C].
            sortedOutreachGroupTitles.add(0, sortedOutreachGroupTitles.remove(sortedOutreachGroupTitles.indexOf(deviceCountryName)));
        }

        List<String> groupsToPopulate = new ArrayList<>();

        // With filtering on, only the first title (the device country when it was found) gets a
        // section. An empty title list falls to the else branch and yields no sections.
        if (filterGroups && sortedOutreachGroupTitles.size() > 0) {
            groupsToPopulate.add(sortedOutreachGroupTitles.get(0));
        } else {
            groupsToPopulate = sortedOutreachGroupTitles;
        }

        for (String outreachGroupTitle : groupsToPopulate) {
            OutreachGroupSection outreachGroupSection = new OutreachGroupSection();
            outreachGroupSection.setOutreachGroupTitle(outreachGroupTitle);
            outreachGroupSection.setOutreachSampleList(mSectionedOutreachSampleMap.get(outreachGroupTitle));

            sectionedRecyclerViewAdapter.addSection(outreachGroupSection);
        }
    }

    /**
     * Sections must be cleared first or populateData would append duplicates; the notify call then
     * redraws the whole list.
     */
    private void refreshData() {
        sectionedRecyclerViewAdapter.removeAllSections();
        populateData();
        sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void registerForBroadcasts() {
        LocalBroadcastManager.getInstance(this).registerReceiver(allOutreachesRetrievedBroadcastReceiver,
                new IntentFilter("action_all_outreaches_retrieved"));
    }

    private void unregisterForBroadcasts() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(allOutreachesRetrievedBroadcastReceiver);
    }

    @Override
    public void onDestroy() {

        // Unregisters before the superclass teardown, so no broadcast reaches a destroyed
        // activity.
        unregisterForBroadcasts();

        super.onDestroy();
    }


    /**
     * One country's list section: a header showing the group title, followed by one clickable row
     * per outreach sample.
     */
    class OutreachGroupSection extends Section {

        private String outreachGroupTitle;
        private List<OutreachSample> mOutreachSampleList = new ArrayList<>();

        public OutreachGroupSection() {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.section_recycler_view_section_item)
                    .headerResourceId(R.layout.section_recycler_view_section_header)
                    .build());
        }

        @Override
        public int getContentItemsTotal() {
            return mOutreachSampleList.size();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new OutreachGroupViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new OutreachGroupHeaderViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            OutreachGroupViewHolder itemHolder = (OutreachGroupViewHolder) holder;

            // Here, position counts within this section only, so it indexes straight into this
            // section's sample list.
            final OutreachSample outreachSample = mOutreachSampleList.get(position);

            itemHolder.itemTitleView.setText(outreachSample.getTitle());
            // Replaces any listener left over from a recycled row, so a tap always selects the
            // sample bound to this row.
            itemHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleOutreachSelection(outreachSample);
                }
            });
        }


        public void setOutreachGroupTitle(String outreachGroupTitle) {
            this.outreachGroupTitle = outreachGroupTitle;
        }

        public void setOutreachSampleList(List<OutreachSample> outreachSampleList) {
            this.mOutreachSampleList = outreachSampleList;
        }

        /**
         * Reads the enclosing section's title when the holder is built, so setOutreachGroupTitle
         * must be called before the section is added to the adapter.
         */
        class OutreachGroupHeaderViewHolder extends RecyclerView.ViewHolder {

            private final TextView itemTitleView;

            public OutreachGroupHeaderViewHolder(View itemView) {
                super(itemView);
                itemTitleView = itemView.findViewById(R.id.section_header_title);
                itemTitleView.setText(outreachGroupTitle);
            }
        }

        class OutreachGroupViewHolder extends RecyclerView.ViewHolder {

            private final TextView itemTitleView;
            public final View mView;


            public OutreachGroupViewHolder(View view) {
                super(view);
                mView = view;
                itemTitleView = view.findViewById(R.id.section_item_title);
            }
        }
    }


}
