/*
 * Looks up the views of `ThirdPartyFriendActivity` inside a root view, assigns them to its
 * annotated fields, and wires four clicks to `followAll`, `invite`, `back` and `noNetRefresh`
 * through ButterKnife's `DebouncingOnClickListener`, which drops rapid repeat clicks. `unbind`
 * reverses all of this once; a second call throws.
 */
package com.lorrenia.quasato.connect.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class ThirdPartyFriendActivity_ViewBinding implements Unbinder {
    private ThirdPartyFriendActivity target;
    /**
     * The clickable views are kept so `unbind` can detach their listeners.
     */
    private View followAllView;
    private View inviteView;
    private View backView;
    private View noNetRefreshView;

    public ThirdPartyFriendActivity_ViewBinding(ThirdPartyFriendActivity target) {
        // The single-argument form uses the activity window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    public ThirdPartyFriendActivity_ViewBinding(final ThirdPartyFriendActivity target, View source) {
        this.target = target;
        // A required lookup fails with an exception naming the field if the id is absent or of the
        // wrong type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTvTitle'", TextView.class);
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mImgSearch'", ImageView.class);
        target.mLayoutNoNetWork = Utils.findRequiredViewAsType(source, R.id.ly_no_network, "field 'mLayoutNoNetWork'", FrameLayout.class);
        // The view is found once, then cast into the field and given its listener, since it serves
        // both a field and a click method.
        View view = Utils.findRequiredView(source, R.id.third_party_follow_all, "field 'mTvFollowAll' and method 'followAll'");
        target.mTvFollowAll = Utils.castView(view, R.id.third_party_follow_all, "field 'mTvFollowAll'", TextView.class);
        this.followAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.followAll();
            }
        });
        target.mTvFriendNum = Utils.findRequiredViewAsType(source, R.id.third_party_num_txt, "field 'mTvFriendNum'", TextView.class);
        target.mLyTopNumber = Utils.findRequiredViewAsType(source, R.id.third_party_top_number_layout, "field 'mLyTopNumber'", RelativeLayout.class);
        target.mRvFriend = Utils.findRequiredViewAsType(source, R.id.third_party_friend_list, "field 'mRvFriend'", TypeRecyclerView.class);
        target.mRlNoFriend = Utils.findRequiredViewAsType(source, R.id.layout_no_friend, "field 'mRlNoFriend'", RelativeLayout.class);
        target.mTvNoFriend = Utils.findRequiredViewAsType(source, R.id.txt_no_friend, "field 'mTvNoFriend'", TextView.class);
        target.mTvFindMore = Utils.findRequiredViewAsType(source, R.id.txt_find_more, "field 'mTvFindMore'", TextView.class);
        view = Utils.findRequiredView(source, R.id.third_party_invite, "field 'mTvInvite' and method 'invite'");
        target.mTvInvite = Utils.castView(view, R.id.third_party_invite, "field 'mTvInvite'", TextView.class);
        this.inviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.invite();
            }
        });
        // Back and retry only need click handlers, so no field is assigned for them.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'back'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_nodata_refresh, "method 'noNetRefresh'");
        this.noNetRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.noNetRefresh();
            }
        });
    }

    public void unbind() {
        ThirdPartyFriendActivity target = this.target;
        // `target` is nulled first, which is what makes a second call fail.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTvTitle = null;
            target.mImgSearch = null;
            target.mLayoutNoNetWork = null;
            target.mTvFollowAll = null;
            target.mTvFriendNum = null;
            target.mLyTopNumber = null;
            target.mRvFriend = null;
            target.mRlNoFriend = null;
            target.mTvNoFriend = null;
            target.mTvFindMore = null;
            target.mTvInvite = null;
            // Detaching listeners drops their references to the activity held by the views.
            this.followAllView.setOnClickListener(null);
            this.followAllView = null;
            this.inviteView.setOnClickListener(null);
            this.inviteView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.noNetRefreshView.setOnClickListener(null);
            this.noNetRefreshView = null;
        }
    }
}
