/*
 * A full-screen guide for the party sing button that closes itself when the user taps anywhere on
 * it or on its button. ButterKnife binds the layout once the view exists, and both taps go through
 * the activity's back handling to leave the guide.
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.ktvlib.R;

public class PartySingButtonGuideFragment extends BaseFragment3 {

    public static PartySingButtonGuideFragment newInstance(PartyFragment partyFragment) {
        return new PartySingButtonGuideFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.party_sing_button_guide_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must wait until the inflated view exists, because the click handlers are
        // attached to views found inside it.
        ButterKnife.bind(this, view);
    }

    /**
     * Tapping the background or the button both leave the guide through the activity's back
     * handling.
     */
    @OnClick
    public void clickRootView(View view) {
        getActivity().onBackPressed();
    }

    @OnClick
    public void clickFabView(View view) {
        getActivity().onBackPressed();
    }
}
