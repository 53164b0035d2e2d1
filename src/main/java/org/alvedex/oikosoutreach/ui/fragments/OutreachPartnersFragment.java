/*
 * Lists the partners of the user's selected outreach in a RecyclerView. Two LiveData sources
 * observed from onCreate arrive in either order: one supplies the selected outreach, the other
 * every outreach paired with its partners. Each handler stores its value, and matching runs
 * whenever partner data or a non-null user update arrives, picking the partner list of the pair
 * whose outreach id equals the selected one. Every run ends by giving the RecyclerView a new
 * adapter over the chosen list.
 */
package org.alvedex.oikosoutreach.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.alvedex.oikosoutreach.R;
import org.alvedex.oikosoutreach.db.entities.Outreach;
import org.alvedex.oikosoutreach.db.entities.OutreachPartner;
import org.alvedex.oikosoutreach.db.entities.OutreachWithOutreachPartners;
import org.alvedex.oikosoutreach.db.entities.UserWithOutreaches;
import org.alvedex.oikosoutreach.ui.adapters.OutreachPartnerRecyclerViewAdapter;
import org.alvedex.oikosoutreach.ui.viewmodels.OutreachWithOutreachPartnersViewModel;
import org.alvedex.oikosoutreach.ui.viewmodels.UserWithOutreachesViewModel;

public class OutreachPartnersFragment extends Fragment {
    private static final String LOG_TAG = "org.alvedex.oikosoutreach.ui.fragments.OutreachPartnersFragment";

    private Outreach mUserSelectedOutreach;

    private RecyclerView mOutreachPartnerRecyclerView;
    private OutreachPartnerRecyclerViewAdapter mOutreachPartnerRecyclerViewAdapter;

    /**
     * Starts as an empty list from the constructor so the first adapter in onCreateView has data;
     * later it is replaced, not changed in place, by the matched entry's list.
     */
    private List<OutreachPartner> mOutreachPartnerList;
    /**
     * Last partner data received, kept so a later selection change can be matched against it; null
     * until the first delivery.
     */
    private List<OutreachWithOutreachPartners> mOutreachWithOutreachPartnersList;

    public OutreachPartnersFragment() {
        mOutreachPartnerList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViewModels();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_outreach_partners, container, false);

        mOutreachPartnerRecyclerView = rootView.findViewById(R.id.outreach_group_ministry_partners_list);

        mOutreachPartnerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mOutreachPartnerRecyclerViewAdapter = new OutreachPartnerRecyclerViewAdapter(getActivity(), mOutreachPartnerList);
        mOutreachPartnerRecyclerView.setAdapter(mOutreachPartnerRecyclerViewAdapter);

        return rootView;
    }


    private void handleUserWithOutreachesUpdated(UserWithOutreaches userWithOutreaches) {
        if(userWithOutreaches != null) {
            // The partner data that arrived before the selection is searched again for it.
            mUserSelectedOutreach = userWithOutreaches.getUserSelectedOutreach();
            handleOutreachesWithOutreachPartnersUpdated(mOutreachWithOutreachPartnersList);
        }
    }

    private void handleOutreachesWithOutreachPartnersUpdated(List<OutreachWithOutreachPartners> outreachWithOutreachPartnersList) {
        mOutreachWithOutreachPartnersList = outreachWithOutreachPartnersList;
        // When the data is null or empty, or no outreach is selected yet, the previous
        // mOutreachPartnerList is kept and shown again.
        if(outreachWithOutreachPartnersList != null && outreachWithOutreachPartnersList.size() > 0 && mUserSelectedOutreach != null) {
            // A fresh empty list, so a selection with no matching entry shows nothing instead of
            // the previous outreach's partners.
            mOutreachPartnerList = new ArrayList<>();
            for (OutreachWithOutreachPartners outreachWithOutreachPartners : outreachWithOutreachPartnersList) {
                // There is no break, so if several entries share the selected id, the last one
                // wins. If none match, the list stays empty. Each entry's outreach id must be
                // non-null for equals.
                if (outreachWithOutreachPartners.getOutreach().getOutreachId().equals(mUserSelectedOutreach.getOutreachId())) {
                    mOutreachPartnerList = outreachWithOutreachPartners.getOutreachPartnerList();
                }
            }
        }

        // Runs on every delivery, even when matching was skipped.
        refreshData();
    }

    private void refreshData() {
        // A new adapter is built each time instead of updating the old one, so the RecyclerView
        // binds from the new list reference.
        mOutreachPartnerRecyclerViewAdapter = new OutreachPartnerRecyclerViewAdapter(getActivity(), mOutreachPartnerList);
        mOutreachPartnerRecyclerView.setAdapter(mOutreachPartnerRecyclerViewAdapter);
    }

    /**
     * Registered in onCreate; deliveries wait until the fragment is started, after onCreateView
     * has created the RecyclerView that refreshData uses.
     */
    private void initViewModels() {
        UserWithOutreachesViewModel userWithOutreachesViewModel = new ViewModelProvider(this).get(UserWithOutreachesViewModel.class);
        userWithOutreachesViewModel.getUserWithOutreaches().observe(this, new Observer<UserWithOutreaches>() {
            @Override
            public void onChanged(UserWithOutreaches userWithOutreaches) {
                handleUserWithOutreachesUpdated(userWithOutreaches);
            }
        });

        // Both view models come from the same fragment-scoped provider.
        OutreachWithOutreachPartnersViewModel outreachWithOutreachPartnersViewModel = new ViewModelProvider(this).get(OutreachWithOutreachPartnersViewModel.class);
        outreachWithOutreachPartnersViewModel.getOutreachesWithOutreachPartnersLiveData().observe(this, new Observer<List<OutreachWithOutreachPartners>>() {
            @Override
            public void onChanged(List<OutreachWithOutreachPartners> outreachWithOutreachPartnersList) {
                handleOutreachesWithOutreachPartnersUpdated(outreachWithOutreachPartnersList);
            }
        });
    }

}
