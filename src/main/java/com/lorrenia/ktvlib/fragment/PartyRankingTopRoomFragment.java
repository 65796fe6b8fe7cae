/*
 * Shows a ranking list of party rooms and opens the tapped room. onViewCreated binds the adapter
 * to the items list, and the lazily created PartyRankingRoomPresenter delivers data to
 * onItemsLoaded, which refills that same list. A tap must pass three gates in order: the fragment
 * is attached, the network is up (else one warning dialog), and the login check succeeds.
 */
package com.lorrenia.ktvlib.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.ActivityJumpUtil;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomHolderBean;
import com.lorrenia.ktvlib.binder.PartyRankingTopRoomBinder;
import com.lorrenia.ktvlib.binder.PartyRankingTopRoomFirstBinder;
import com.lorrenia.ktvlib.presenter.PartyRankingPresenter;
import com.lorrenia.ktvlib.presenter.PartyRankingRoomPresenter;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.user.login.LoginChecker;

import java.util.ArrayList;
import java.util.List;

public class PartyRankingTopRoomFragment extends PartyRankingBaseFragment implements ItemClickListener {
    protected MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Owned by this fragment and handed to the adapter once, so it is changed in place and the
     * adapter keeps seeing it.
     */
    protected List<Object> items = new ArrayList<>();
    /**
     * The no-network dialog currently on screen, kept so repeated offline taps do not stack
     * dialogs; its OK button clears it.
     */
    private AlertDialog dialog;

    @Override
    public BasePresenter createPresenter() {
        return getPresenter();
    }

    public static PartyRankingTopRoomFragment newInstance() {
        return new PartyRankingTopRoomFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // RoomHolderBean rows use the first-place binder and RoomBean rows the regular one; both
        // binders report taps back to this fragment.
        adapter.register(RoomHolderBean.class,new PartyRankingTopRoomFirstBinder(this));
        adapter.register(RoomBean.class,new PartyRankingTopRoomBinder(this));
        adapter.setAllowLoadMore(false);
        mRecyclerView.setAdapter(adapter);
        adapter.setItems(items);
    }

    @Override
    public void onItemsLoaded(List<Object> datas) {
        super.showContent();
        // Clearing and refilling rather than reassigning keeps the list instance that
        // adapter.setItems received in onViewCreated.
        items.clear();
        items.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public PartyRankingPresenter getPresenter() {
        if(presenter == null) {
            presenter = new PartyRankingRoomPresenter(this);
        }
        return presenter;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(View view, Object type, Object... item) {
        Activity activity = getActivity();
        if (activity == null || !isAdded() || type == null) {
            return;
        }
        if (isAdded() && !NetworkUtils3.isNetworkConnected(activity)) {
           // A new dialog is built only when none is showing; otherwise the tap just returns.
           if (dialog == null || !dialog.isShowing()) {
               dialog = DialogUtils.showDialog(activity, "", ResourceUtils.getString2(R.string.party_no_network_tips),
                       ResourceUtils.getString2(R.string.OK), (DialogInterface.OnClickListener) (dialog2, which) -> {
                           if (dialog != null) {
                               dialog.dismiss();
                               dialog = null;
                           }
                       });
               if (dialog != null) {
                   // Non-cancelable, so its OK button, which also nulls the field, is the way to
                   // close it.
                   dialog.setCancelable(false);
                   dialog.show();
               }
           }
           return;
        }
        RoomBean roomBean = (RoomBean) type;
        if (roomBean == null) {
            return;
        }
        // Opens the room only when the login check emits true; the host activity is cast to
        // LogPageProvider for page and source names, so it must implement that interface.
        new LoginChecker(getContext()).checkLogin(false, null)
                .subscribe(isLogin -> {
                    if (isLogin) {
                        ActivityJumpUtil.startPartyRoom(getContext(), (RoomBean) type
                                , LogRecordBean.obtain(((LogPageProvider)getActivity()).getPageName(),((LogPageProvider) getActivity()).getSourceName()));
                    }
                });

    }
}
