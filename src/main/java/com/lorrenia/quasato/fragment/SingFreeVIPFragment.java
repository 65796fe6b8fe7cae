package com.lorrenia.quasato.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.FreeTabPagerAdapter;

/**
 * The free or VIP songs (type 1 free, 2 VIP) under two tabs, hot and new (FreeTabPagerAdapter).
 */
public class SingFreeVIPFragment extends BaseFragment3 {
    TabLayout tabLayout;
    ViewPager viewPager;
    private SingFreeVIPFragment_ViewBinding binding;

    public static SingFreeVIPFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SingFreeVIPFragment fragment = new SingFreeVIPFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_singlist, container, false);
        binding = new SingFreeVIPFragment_ViewBinding(this, view);
        int type = getArguments() != null ? getArguments().getInt("type") : 0;
        viewPager.setAdapter(new FreeTabPagerAdapter(type, getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }
}
