/*
 * Shows a ranking list of singers and opens a link for the tapped one. onViewCreated binds the
 * adapter to the items list, the lazily created PartyRankingSingerPresenter delivers data to
 * onItemsLoaded, and taps are dropped while detached or answered with a single no-network dialog
 * while offline.
 */
package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.PartyRankingSingerBean;
import com.lorrenia.ktvlib.bean.SingerHolderBean;
import com.lorrenia.ktvlib.binder.PartyRankingTopSingersBinder;
import com.lorrenia.ktvlib.binder.PartyRankingTopSingersFirstBinder;
import com.lorrenia.ktvlib.presenter.PartyRankingPresenter;
import com.lorrenia.ktvlib.presenter.PartyRankingSingerPresenter;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class PartyRankingTopSingersFragment extends PartyRankingBaseFragment implements ItemClickListener {
    protected MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Owned by this fragment and given to the adapter once, so onItemsLoaded clears and refills it
     * instead of replacing it.
     */
    protected List<Object> items = new ArrayList<>();
    /**
     * No-network dialog in view, kept so repeated offline taps do not open another; cleared by its
     * OK button.
     */
    private AlertDialog dialog;

    @Override
    public BasePresenter createPresenter() {
        return getPresenter();
    }

    public static PartyRankingTopSingersFragment newInstance() {
        return new PartyRankingTopSingersFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // SingerHolderBean rows get the first-place binder, PartyRankingSingerBean rows the
        // regular one; both send taps to onItemClick.
        adapter.register(SingerHolderBean.class,new PartyRankingTopSingersFirstBinder(this));
        adapter.register(PartyRankingSingerBean.class,new PartyRankingTopSingersBinder(this));
        adapter.setAllowLoadMore(false);
        mRecyclerView.setAdapter(adapter);
        adapter.setItems(items);
    }

    @Override
    public void onItemsLoaded(List<Object> datas) {
        super.showContent();
        items.clear();
        items.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public PartyRankingPresenter getPresenter() {
        if(presenter == null) {
            // Built once on first use, so createPresenter and every later call share it.
            presenter = new PartyRankingSingerPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onItemClick(View view, Object type, Object... item) {
        Activity activity = getActivity();
        if (activity == null || !isAdded() || type == null) {
            return;
        }

        if (isAdded() && !NetworkUtils3.isNetworkConnected(activity)) {
            // Shows a dialog only if none is on screen; it is non-cancelable, so only OK, which
            // nulls the field, closes it.
            if (dialog == null || !dialog.isShowing()) {
                dialog = DialogUtils.showDialog(activity, "", ResourceUtils.getString2(R.string.party_no_network_tips),
                        ResourceUtils.getString2(R.string.OK), (DialogInterface.OnClickListener) (dialog2, which) -> {
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                        });
                if (dialog != null) {
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
            // Offline taps always stop here, whether or not a dialog was just shown.
            return;
        }

        // type must be a PartyRankingSingerBean, or this cast throws ClassCastException.
        PartyRankingSingerBean partyRankingSingerBean = (PartyRankingSingerBean) type;
        // A non-empty usher url wins; for example a bean with usher null, or usher.url empty,
        // falls through to the profile link built from userID.
        if (partyRankingSingerBean.usher != null && !TextUtils.isEmpty(partyRankingSingerBean.usher.url)) {
            DeepLinkHandler.INSTANCE.openUrl(getActivity(), partyRankingSingerBean.usher.url);
        } else {
            String userUrl = SmLinks.profileInfoLink(((PartyRankingSingerBean)type).userID);
            DeepLinkHandler.INSTANCE.openUrl(getActivity(), userUrl);
        }
    }
}
