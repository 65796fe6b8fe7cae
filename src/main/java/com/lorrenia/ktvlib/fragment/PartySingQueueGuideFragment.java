package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.ktvlib.R;

/**
 * Full-screen guide to the sing queue, shown once over the party room. A tap on it closes it
 * through the activity's back handling.
 */
public class PartySingQueueGuideFragment extends BaseFragment3 {

    public static PartySingQueueGuideFragment newInstance(PartyFragment partyFragment) {
        return new PartySingQueueGuideFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.party_sing_queue_guide_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @OnClick
    public void clickRootView(View view) {
        getActivity().onBackPressed();
    }
}
