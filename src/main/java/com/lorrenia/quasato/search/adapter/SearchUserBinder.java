/*
 * Binds found users into rows of a multi-type list, with the row layout chosen by each subclass.
 * The base bind sets the name with the search keyword highlighted, plus the avatar and verified
 * badge. It also opens the user's profile on tap and sends show and click events tagged with tab
 * "all". CompactSearchUserBinder only picks a different layout. FollowSearchUserBinder also fills
 * the description line and a follow button; a tap sends a follow request, and FollowUserSubscriber
 * applies the reply to the same holder.
 */
package com.lorrenia.quasato.search.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.common.view.QuasaToButton;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.log.AnalyticsConfig.SearchLogContext;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.SearchUser;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.util.ActivityJumpUtil;

public abstract class SearchUserBinder extends ItemViewBinder<SearchUser , SearchUserItemHolder> {

    private final String keyword;

    /**
     * Layout inflated for each row by onCreateViewHolder; views it lacks are simply skipped, since
     * every holder view access is null-checked.
     */
    public abstract int getLayoutRes();

    public SearchUserBinder(String keyWorld){
        keyword = keyWorld;
    }

    @Override
    protected SearchUserItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The passed inflater is not used; a new one is taken from the parent's context.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
        return new SearchUserItemHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(SearchUserItemHolder holder, SearchUser item) {

        // Marks the holder not recyclable, so RecyclerView keeps it out of its recycled pool
        // rather than handing it to another item.
        holder.setIsRecyclable(false);
        // Stored so FollowUserSubscriber can mark this user followed when a request succeeds.
        holder.setUser(item);

        CharSequence wrappedName = ResourceUtils.wrapBidiText(item.getName());
        // The keyword is highlighted in the wrapped name after it is turned into a plain string.
        SpannableStringBuilder userName = StringUtils.highlightKeyword(wrappedName.toString(), keyword, R.color.control_tray_control, false);

        if (holder.getNameView() != null){
            holder.getNameView().setName(userName);
        }

        if (holder.getAvatarView() != null){
            holder.getAvatarView().loadAvatar(item.getProfileImage());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                // The index is read at tap time with getAdapterPosition, which is -1 if the row is
                // no longer tied to an adapter position.
                EventLogger.getInstance().logClick("search_result", "search_item_user", null, CollectionUtils.mapOf("user_id", item != null ? item.getId() : null, "keyword", keyword, "search_key", keyword+ "_" + SearchLogContext.sessionId, "recommend", 0, "tab", "all","index",holder.getAdapterPosition()));
                // The profile is opened with a log record whose source is search_result.
                LogRecordBean logRecordBean = new LogRecordBean("search_result","",0);
                ActivityJumpUtil.openProfile(it.getContext(),item != null ? item.getId() : null,logRecordBean);
            }
        });
        // The badge is shown for verified users and hidden otherwise, so a rebound row does not
        // keep an earlier user's badge.
        if (item.verifiedInfoModel != null){
            if (holder.getAvatarView() != null){
                holder.getAvatarView().showVerifiedBadge(item.verifiedInfoModel != null ? item.verifiedInfoModel.verifiedType : null);
            }
        }else {
            if (holder.getAvatarView() != null){
                holder.getAvatarView().hideVerifiedBadge();
            }
        }

        // Sent on every bind, with the index read at bind time.
        EventLogger.getInstance().logShow("search_result", "people_show", null, CollectionUtils.mapOf("user_id", item.getId(), "keyword",keyword, "search_key", this.keyword+ "_" + SearchLogContext.sessionId, "recommend",0, "tab","all","index",holder.getAdapterPosition()));

    }

    /**
     * Changes only the layout; the description line and follow button are left unbound.
     */
    public static final class CompactSearchUserBinder extends SearchUserBinder{
        private final String keyword;

        public CompactSearchUserBinder(String keyWorld) {
            super(keyWorld);
            keyword = keyWorld;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_search_aritst_v;
        }
    }

    public static final class FollowSearchUserBinder extends SearchUserBinder{
        /**
         * Same value as the base class's private keyword, kept here for the follow click event.
         */
        private final String keyword;

        public FollowSearchUserBinder(String keyWorld) {
            super(keyWorld);
            keyword = keyWorld;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_search_aritst;
        }

        @Override
        protected void onBindViewHolder(SearchUserItemHolder holder, SearchUser item) {
            // The base bind runs first, so this holder already has its user, name, avatar and
            // click handler before the follow parts are added.
            super.onBindViewHolder(holder, item);

            StringBuilder builder = new StringBuilder();
            // Same description priority as SearchUserAdapter: verified description, then
            // signature, then the people label.
            if (item.verifiedInfoModel != null && !TextUtils.isEmpty(item.verifiedInfoModel.verifiedDesc)) {
                builder.append(item.verifiedInfoModel.verifiedDesc);
            } else if (!TextUtils.isEmpty(item.getSignature())) {
                builder.append(item.getSignature());
            } else {
                builder.append(ResourceUtils.getString(R.string.search_title_people));
            }


            if (holder.getTypeView() != null){
                holder.getTypeView().setText(builder);
            }

            if (holder.getFollowButton() != null){
                // Reset to visible on each bind because updateFollowButton hides it on the current
                // user's own row.
                holder.getFollowButton().setVisibility(View.VISIBLE);
            }

            updateFollowButton(item,holder);

            if (holder.getFollowButton() != null){
                holder.getFollowButton().setListener(new QuasaToButton.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventLogger.getInstance().logClick("search_result", "search_item_user_follow", null, CollectionUtils.mapOf("user_id", item.getId(), "keyword",keyword, "search_key", keyword+ "_" + SearchLogContext.sessionId, "recommend",0, "tab", "all"));

                        requestFollow(item.getId(), holder);
                    }
                });
            }
        }


        private void updateFollowButton(SearchUser u, SearchUserItemHolder viewHolder){
            String userID = UserManager.INSTANCE.getCurrentUserId();
            // TextUtils.equals treats two nulls as equal, so a null id also matches a null
            // current-user id.
            if (TextUtils.equals(u.getId(), userID)){
                if (viewHolder.getFollowButton() != null){
                    viewHolder.getFollowButton().setVisibility(View.GONE);
                }

            }

            // Followed users get FOLLOWING and an unclickable button, others get FOLLOW and a
            // clickable one, matching what FollowUserSubscriber sets on success.
            if (MiscExtKt.orFalse(u.isFollow())){
                if (viewHolder.getFollowButton() != null){
                    viewHolder.getFollowButton().setText(ResourceUtils.getString(R.string.FOLLOWING));
                }

                if (viewHolder.getFollowButton() != null){
                    viewHolder.getFollowButton().setClickAble(false);
                }

            }else {
                if (viewHolder.getFollowButton() != null){
                    viewHolder.getFollowButton().setText(ResourceUtils.getString(R.string.FOLLOW));
                }

                if (viewHolder.getFollowButton() != null){
                    viewHolder.getFollowButton().setClickAble(true);
                }

            }
        }

        /**
         * Each tap builds a new subscriber bound to this holder; the button becomes unclickable
         * only once a success reply arrives.
         */
        private void requestFollow(String userID, SearchUserItemHolder holder) {
            FollowUserSubscriber subscriber = new FollowUserSubscriber(holder);
            // The request is sent with source "find_friend". Its result changes this holder's
            // button and the follow flag of the item bound to it.
            UserManager.INSTANCE.fetchFollowStatus("find_friend",userID).subscribe(subscriber);
        }
    }
}
