/*
 * Shows a paged list of found users, plus a footer row whose tap goes to the listener. Each user
 * row has an avatar, a highlighted name, a description line and a follow button. Pages are added
 * through appendUsers or appendUsersOrEmpty. updateFollowState changes the follow flag of users
 * already shown and then rebinds the list. Each bind fills the row, routes its row and button taps
 * to the OnUserActionListener, and sends a show event; a tap sends its own click event before
 * calling the listener.
 */
package com.lorrenia.quasato.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.QuasaToButton;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.AnalyticsConfig.SearchLogContext;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.ListUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SearchUser;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.List;

public class SearchUserAdapter extends SearchAdapterListeners<List<SearchUser>> {

    /**
     * May be null; then row, follow and footer taps do nothing and send no click events.
     */
    private final OnUserActionListener listener;
    private Fragment fragment;
    /*
    * 搜索关键词
    * */
    private String keyword;

    public SearchUserAdapter(Fragment fragment, String keywords, OnUserActionListener listener) {

        this.fragment = fragment;
        this.keyword = keywords;
        this.listener = listener;
    }


    /**
     * A page of 10 or more users also calls addMoreFooter; a page of 9 adds the users only.
     */
    public void appendUsers(List<SearchUser> moments){
        getItems().addAll(moments);
        if (moments != null && moments.size() >= 10)
            addMoreFooter();
        notifyDataSetChanged();
    }

    /**
     * A null or empty page switches the list to its empty state instead of adding items. This
     * method never calls loadMore, and calls notifyDataSetChanged only after adding items.
     */
    public void appendUsersOrEmpty(List<SearchUser> moments){
        if (ListUtils.isEmpty(moments))
            showEmptyView();
        else {
            getItems().addAll(moments);
            notifyDataSetChanged();
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Item rows get a full bind; footer rows only get the click that forwards to
        // onFooterClick.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            bindUser(viewHolder, position);
        } else if (holder instanceof SearchAdapterListeners.FooterViewHolder) {
            holder.itemView.setOnClickListener(view -> {
                if (listener != null)
                    listener.onFooterClick();
            });
        }
    }


    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_aritst, parent, false);
        return new ViewHolder(root);
    }

    private void bindUser(ViewHolder holder, int position) {

        // A null entry returns at once, leaving whatever the reused holder showed before.
        final SearchUser user = (SearchUser) getItems().get(position);
        if (user == null)
            return;
        // Made visible on every bind because updateFollowButton may have hidden it for the current
        // user's own row in an earlier use of this holder.
        holder.btFollow.setVisibility(View.VISIBLE);
        holder.user = user;
        holder.mTvName.setNameWithVipLevel(StringUtils.highlightKeyword(user.getName(), keyword, R.color.control_tray_control, false), 0, user.getVipLevel());
        // The noble image is shown only when all three conditions hold; otherwise it is set to
        // null so a reused row drops an earlier user's image.
        if (user.isNoble() && user.isNobleVisiable() && user.getNobleUserModel() != null) {
            holder.mTvName.setNobleUserImg(user.getNobleUserModel().nobleImage);
        } else {
            holder.mTvName.setNobleUserImg(null);
        }
        holder.mIvIcon.loadAvatar(user.getProfileImage());
        if (user.verifiedInfoModel != null) {
            holder.mIvIcon.showVerifiedBadge(user.verifiedInfoModel.verifiedType);
        } else {
            holder.mIvIcon.hideVerifiedBadge();
        }

        // Description priority is verified description, then signature, then the generic people
        // label; for example, an unverified user with signature "hi" shows "hi".
        final StringBuilder builder = new StringBuilder();
        if (user.verifiedInfoModel != null && !TextUtils.isEmpty(user.verifiedInfoModel.verifiedDesc)) {
            builder.append(user.verifiedInfoModel.verifiedDesc);
        } else if (!TextUtils.isEmpty(user.getSignature())) {
            builder.append(user.getSignature());
        } else {
            builder.append(ResourceUtils.getString(R.string.search_title_people));
        }
        holder.mTvType.setText(builder);


        // position is captured at bind time, so the logged index is the row's index when it was
        // last bound.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                    reportUserClick(user,position);
                    listener.onUserClick(holder.user);
            }
        });

        holder.btFollow.setListener(view -> {
            if (listener != null) {
                    reportFollowClick(user);
                    listener.onFollowClick(holder.user);
            }

        });

        updateFollowButton(user,holder);

        // A show event is sent on every bind, so rebinding the same row, for example after
        // updateFollowState, logs it again.
        reportUserShow(user,position);
    }

    private void reportUserShow(SearchUser user,int position) {
        // Users without an id are not logged. All three report methods share this check and build
        // search_key as keyword plus "_" plus the session id, for example "rain_s1".
        if (user == null || TextUtils.isEmpty(user.getId())){
            return;
        }
        EventLogger.getInstance().logShow("search_result", "people_show", null, CollectionUtils.mapOf("user_id", user.getId(), "keyword",keyword, "search_key", keyword+ "_" + SearchLogContext.sessionId, "recommend",0, "tab", "user","index",position));
    }

    private void reportUserClick(SearchUser user,int position) {
        if (user == null || TextUtils.isEmpty(user.getId())){
            return;
        }
        EventLogger.getInstance().logClick("search_result", "search_item_user", null, CollectionUtils.mapOf("user_id", user.getId(), "keyword",keyword, "search_key", keyword+ "_" + SearchLogContext.sessionId, "recommend",0, "tab", "user","index",position));
    }

    private void reportFollowClick(SearchUser user) {
        if (user == null || TextUtils.isEmpty(user.getId())){
            return;
        }
        // Unlike the show and user-click events, the follow event carries no index.
        EventLogger.getInstance().logClick("search_result", "search_item_user_follow", null, CollectionUtils.mapOf("user_id", user.getId(), "keyword",keyword, "search_key", keyword+ "_" + SearchLogContext.sessionId, "recommend",0, "tab", "user"));
    }

    /**
     * 更新关注状态
     *
     * @param userid
     * @param isFollowed
     */
    public void updateFollowState(String userid, boolean isFollowed) {
        // Nothing is changed or redrawn for an empty id or an empty list.
        if (TextUtils.isEmpty(userid) || getItemCount() == 0)
            return;
        // Every item with a matching id is updated, so duplicates of one user stay in step.
        for (Object datum : getItems()) {
            if (datum instanceof SearchUser) {
                if (((SearchUser) datum).getId().equals(userid)) {
                    ((SearchUser) datum).setFollow(isFollowed);
                }
            }
        }
        // Called even when no id matched, so the whole list rebinds and each row sends a show
        // event again.
        notifyDataSetChanged();
    }

    /*
    * 根据关系更新关注按钮状态
    * */
    private void updateFollowButton(SearchUser u,ViewHolder viewHolder){
        // The current user's own row hides the button but still goes on to set its text and
        // clickability below.
        String userID = UserManager.INSTANCE.getCurrentUserId();
        if (u.getId().equals(userID)){
            viewHolder.btFollow.setVisibility(View.GONE);
        }

        if (u.getFollowState()){
            viewHolder.btFollow.setText(ResourceUtils.getString(R.string.FOLLOWING));
            viewHolder.btFollow.setClickAble(false);
        }else {
            viewHolder.btFollow.setText(ResourceUtils.getString(R.string.FOLLOW));
            viewHolder.btFollow.setClickAble(true);
        }
    }

    /**
     * Fields are package-private so the generated SearchUserAdapter$ViewHolder_ViewBinding can
     * assign them; ButterKnife.bind in the constructor fills them.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_name)
        UserNameView mTvName;
        @BindView(R.id.iv_icon)
        AvatarView mIvIcon;
        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.btn_follow)
        QuasaToButton btFollow;

        /**
         * Set on each bind; the click handlers pass this field to the listener.
         */
        public SearchUser user;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mTvName.getText() + "'";
        }
    }

    /**
     * Receives footer, row and follow taps forwarded from bound rows.
     */
    public interface OnUserActionListener {
        void onFooterClick();

        void onUserClick(SearchUser user);

        void onFollowClick(SearchUser user);
    }
}
