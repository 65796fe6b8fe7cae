/*
 * Binds one row for a user of this app, showing an avatar, a username, an optional external name
 * and a follow button, and handles taps on the button and the avatar. Each bind stores the row's
 * InsideUserModel itself as a tag on both views, so a tap acts on that model object rather than on
 * a position. Tapping follow on a user not yet followed sends a request through UserManager. On a
 * non-null response the model is marked as followed and the whole adapter refreshes, which rebinds
 * the row in its following style; tapping the avatar opens the profile.
 */
package com.lorrenia.quasato.connect.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.connect.bean.InsideUserModel;
import com.lorrenia.quasato.user.model.FollowResponse;
import com.lorrenia.quasato.util.ActivityJumpUtil;

import io.reactivex.Observable;

/**
 * Inside user ViewBinder
 *
 */

public class InsideUserViewBinder extends ItemViewBinder implements View.OnClickListener {
    private Context context;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Passed unchanged to fetchFollowStatus with each follow request.
     */
    private String type;

    /**
     * Texts, drawables and colors for both button states are read once when the binder is built
     * and shared by every row it binds.
     */
    private String followText = ResourceUtils.getString2(R.string.FOLLOW);
    private String followingText = ResourceUtils.getString2(R.string.FOLLOWING);

    private Drawable followBackground = ResourceUtils.getDrawable2(R.drawable.bg_follow_btw);
    private Drawable followingBackground = ResourceUtils.getDrawable2(R.drawable.bg_following_btw);

    private int followTextColor = ResourceUtils.getColor2(R.color.text_follow);
    private int followingTextColor = ResourceUtils.getColor2(R.color.text_following);

    public InsideUserViewBinder(String type, Context context, MultiTypeAdapter multiTypeAdapter) {
        this.type = type;
        this.context = context;
        this.multiTypeAdapter = multiTypeAdapter;
    }

    @Override
    protected ViewHolder createViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        // The inflater argument is not used; the layout is inflated with the binder's own context
        // instead.
        final View root = LayoutInflater.from(context).inflate(R.layout.item_inside_user, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void bindViewHolder(final RecyclerView.ViewHolder viewHolder, final Object model) {
        bindInsideUser((ViewHolder) viewHolder, (InsideUserModel) model);
    }

    protected void bindInsideUser(final ViewHolder holder, final InsideUserModel item) {
        GlideImageLoader.with(context).load(item.avatarUrl).into(holder.avatarImg);
        holder.insideUsernameTxt.setText(item.username);
        // Visibility is set on both branches, so a recycled row does not keep the previous user's
        // state. A null or empty external name hides the line.
        if (TextUtils.isEmpty(item.externalName)) {
            holder.outsideUsernameTxt.setVisibility(View.GONE);
        } else {
            holder.outsideUsernameTxt.setVisibility(View.VISIBLE);
            holder.outsideUsernameTxt.setText(item.externalName);
        }
        // isFollow false gives the follow look and true gives the following look; background, text
        // color and text always change together.
        if (!item.isFollow) {
            holder.followTxt.setBackground(followBackground);
            holder.followTxt.setTextColor(followTextColor);
            holder.followTxt.setText(followText);
        } else {
            holder.followTxt.setBackground(followingBackground);
            holder.followTxt.setTextColor(followingTextColor);
            holder.followTxt.setText(followingText);
        }
        // This binder is the click listener for every row. The tags set below tell onClick which
        // model a tap belongs to.
        holder.followTxt.setOnClickListener(this);
        holder.avatarImg.setOnClickListener(this);

        holder.followTxt.setTag(R.id.key_follow, item);
        holder.avatarImg.setTag(R.id.key_user_info, item);

    }

    @Override
    public void onClick(final View view) {
        // Dispatches by view ID, and taps from any other view are ignored.
        switch (view.getId()) {
            case R.id.btn_follower_follow:
                followUser((InsideUserModel) view.getTag(R.id.key_follow));
                break;
            case R.id.inside_user_photo:
                InsideUserModel userModel = (InsideUserModel) view.getTag(R.id.key_user_info);
                LogRecordBean logBean = null;
                // Only a context that implements LogPageProvider supplies page and source names
                // for the log record. Otherwise null is passed on to openProfile.
                if (context instanceof LogPageProvider) {
                    logBean = new LogRecordBean(((LogPageProvider) context).getPageName(), ((LogPageProvider) context).getSourceName(), 0);
                }
                ActivityJumpUtil.openProfile(context, userModel.id, logBean);
                break;
        }
    }

    private void followUser(final InsideUserModel item) {
        // A tap on a user who is already followed sends no request, so this button never
        // unfollows.
        if (!item.isFollow) {
            Observable<FollowResponse> observable = UserManager.INSTANCE.fetchFollowStatus(type, item.id);
            ApiObserver<FollowResponse> subscriber = new ApiObserver<FollowResponse>() {
                @Override
                public void onSuccess(FollowResponse model) {
                    // A null response leaves the model unchanged and shows no toast.
                    // notifyDataSetChanged rebinds every row, so this row picks up isFollow true
                    // and switches to the following text, color and background.
                    if (model != null) {
                        item.isFollow = true;
                        multiTypeAdapter.notifyDataSetChanged();
                        ToastUtilsKt.showToast(ResourceUtils.getString2(R.string.follow_success));
                    }
                }

                @Override
                public void onFinish() {}

                // A server failure and a network error each show their own toast and leave
                // isFollow false, so the user can tap again.
                @Override
                public void onFailure(final int code, final String message) {
                    ToastUtilsKt.showToast(ResourceUtils.getString2(R.string.follow_fail));
                }

                @Override
                public void onNetworkError() {
                    ToastUtilsKt.showToast(ResourceUtils.getString2(R.string.network_error));
                }
            };

            observable.subscribe(subscriber);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.inside_username)
        TextView insideUsernameTxt;
        @BindView(R.id.outside_username)
        TextView outsideUsernameTxt;
        @BindView(R.id.btn_follower_follow)
        TextView followTxt;
        @BindView(R.id.inside_user_photo)
        CircleImageView avatarImg;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
