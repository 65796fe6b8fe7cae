/*
 * Shows a horizontal card list of recommended users on a profile page and keeps it in step with
 * follow actions. On view creation it configures the RecyclerView, wires the "see all" link, the
 * adapter callbacks and a user-update subscription, and then requests the friend list. Fetched
 * friends become RecommendUser entries in recommendModels, a list this fragment owns; the adapter
 * is only ever handed a fresh copy of that list. Removal, follow success and outside follow events
 * each find a user by id in that list, change it, and refresh the adapter. The container's top
 * margin comes from setRecommendPadding, whose stored flag is applied again after each load and
 * each follow.
 */
package com.lorrenia.quasato.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.extensions.ViewExtKt;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.HttpClient;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.FindFriendListBean;
import com.lorrenia.quasato.user.model.FollowEvent;
import com.lorrenia.quasato.user.model.FollowResponse;
import com.lorrenia.quasato.user.model.FriendModel;
import com.lorrenia.quasato.util.ActivityJumpUtil;
import com.lorrenia.framework.utils.DensityUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class FriendRecommendFragment extends BaseFragment3 implements RecommendAdapter.RecommendActionListener {

    /**
     * Views are resolved through read-only delegates; each getter below passes the
     * propertyDelegates entry with the matching index, so the two must stay in the same order.
     */
    private final ReadOnlyProperty tvSeeAll = ViewFinderKt.findView(this, R.id.txt_trend_recommend_action);
    private final ReadOnlyProperty rvCardList = ViewFinderKt.findView(this, R.id.item_trend_card_list);
    /**
     * Adapter, HTTP client and model list are built on first access by the factory singletons, and
     * each Lazy runs its factory at most once, so each fragment instance gets its own adapter and
     * list.
     */
    private final Lazy adapter = LazyKt.lazy((Function0) RecommendAdapterFactory.INSTANCE);
    private final ReadOnlyProperty container = ViewFinderKt.findView(this, R.id.container);
    private final Lazy httpClient = LazyKt.lazy((Function0) HttpClientFactory.INSTANCE);
    private final Lazy recommendModels = LazyKt.lazy((Function0) RecommendModelsFactory.INSTANCE);
    /**
     * Holds the most recent followUser argument. The follow success callback does not read it; it
     * matches the id its own call started with.
     */
    private String targetUserId;
    /**
     * Kept even while the fragment is not added, so the 65dp top margin can be applied once the
     * view exists.
     */
    private Boolean hasRecommendPadding = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.item_trend_recommend_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, state);

        // The list and listeners are set up before the request starts, so the response lands on an
        // adapter already attached to the RecyclerView.
        setupRecyclerView();
        setupListeners();
        loadFriends();
    }

    private final void loadFriends() {
        // Asks for page 1 with the "profile_friend" source, and the result goes to the
        // friendsSubscriber field, which replaces the list contents.
        getHttpClient().getApiService().getFindFriendList("profile_friend", 1).compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(friendsSubscriber);
    }

    private final void setupRecyclerView () {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        getRvCardList().setLayoutManager(mLayoutManager);
        // The 8dp gap is converted to pixels for the decoration; at density 2 that is 16px, giving
        // 16px outer edges and 8px + 8px between cards.
        final int itemPadding = DensityUtils.dpToPx(getContext(), 8.0F);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(itemPadding);
        getRvCardList().addItemDecoration(itemDecoration);
        getRvCardList().setAdapter(getAdapter());

        HashMap<String, Object> params = new HashMap<>();
        params.put("container_type", "recommended_friend_list");
        // The show event is logged once per view creation, before any data has arrived.
        EventLogger.getInstance().logShow("profile", "card", "profile", params);
    }

    private  final void setupListeners (){
        getAdapter().setListener(this);
        getTvSeeAll().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentActivity activity = FriendRecommendFragment.this.getActivity();
                // getActivity() is null once the fragment is detached, and a click then does
                // nothing.
                if (activity != null) {
                    DeepLinkHandler.INSTANCE.openUrl(activity, SmLinks.builder.findFriendLink());
                }
            }
        });

        addDispose(UserManager.INSTANCE.observeUserUpdate()
                .subscribe(new Consumer() {

                    @Override
                    public void accept(Object value) {
                        handleFollowEvent((FollowEvent)value);
                    }

                    // Follow changes made elsewhere refresh the matching card; events tagged
                    // "pymk_profile" come from this list's own follow action and are skipped.
                    public final void handleFollowEvent(FollowEvent event) {
                        if (Intrinsics.areEqual(event.tag, "pymk_profile")) {
                            return;
                        } else {
                            // Linear search for the first card whose userId equals the event's
                            // userID, compared with null-safe equals; if the loop runs out, found
                            // is left null. Example: ids [a, b, c] and an event for b stop the
                            // loop on b.
                            Iterator iterator = getRecommendModels().iterator();
                            Object found;
                            RecommendModels.RecommendUser candidate;
                            do {
                                if (!iterator.hasNext()) {
                                    found = null;
                                    break;
                                }
                                Object next;
                                found = next = iterator.next();
                                candidate = (RecommendModels.RecommendUser)next;
                            } while(!Intrinsics.areEqual(candidate.userId, event.userID));

                            RecommendModels.RecommendUser matchedUser = (RecommendModels.RecommendUser)found;
                            if (matchedUser != null) {
                                // Only the follow flag is copied from the event, and the whole
                                // list is redrawn.
                                matchedUser.isFollow = event.isFollow;
                                getAdapter().notifyDataSetChanged();
                            }

                        }
                    }
                }));
    }

    @Override
    public void removeRecommendation (String userId){
        if (userId == null) {
            return;
        } else {
            // Same first-match search by userId as the event handler; found stays null when no
            // card matches.
            Iterator iterator = getRecommendModels().iterator();
            Object found;
            RecommendModels.RecommendUser candidate;
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                Object next;
                found = next = iterator.next();
                candidate = (RecommendModels.RecommendUser)next;
            } while(!Intrinsics.areEqual(candidate.userId, userId));

            RecommendModels.RecommendUser matchedUser = (RecommendModels.RecommendUser)found;
            if (matchedUser != null) {
                // The card is removed from the master list, and the adapter then gets a new copy,
                // so its items never share that list.
                getRecommendModels().remove(matchedUser);
                ArrayList recModelsCopy = new ArrayList();
                recModelsCopy.addAll(getRecommendModels());
                getAdapter().setItems(recModelsCopy);
            }

            // Checked even when nothing matched. With View.GONE an empty list collapses the
            // whole container and it takes no layout space.
            if (getRecommendModels().isEmpty()) {
                getContainer().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void openUserProfile(String userId) {
        if (userId == null) {
            return;
        } else {
            Context context = this.getActivity();
            StateManager stateManager = StateManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(stateManager, "StateManager.getInstance()");
            // The profile open is logged against StateManager's current top page name and top page
            // source.
            String toplevelSrc = stateManager.getTopPageName();
            StateManager sourceStateManager = StateManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(sourceStateManager, "StateManager.getInstance()");
            ActivityJumpUtil.openProfile(context, userId, new LogRecordBean(toplevelSrc, sourceStateManager.getTopPageSource(), 0));
        }
    }

    @Override
    public void followUser(String userId) {
        if (userId == null) {
            return;
        } else {
            this.targetUserId = userId;
            final String followedUserId = userId;
            ApiObserver<FollowResponse> mObserver = new ApiObserver<FollowResponse>() {

                @Override
                public void onSuccess(FollowResponse model) {
                    Intrinsics.checkParameterIsNotNull(model, "model");
                    // A response that arrives after the view is destroyed returns here without
                    // touching any views.
                    if (FriendRecommendFragment.this.getView() == null) {
                        return;
                    }
                    Iterator iterator = getRecommendModels().iterator();
                    Object found;
                    RecommendModels.RecommendUser candidate;
                    do {
                        if (!iterator.hasNext()) {
                            found = null;
                            break;
                        }
                        Object next;
                        found = next = iterator.next();
                        candidate = (RecommendModels.RecommendUser)next;
                    } while(!Intrinsics.areEqual(candidate.userId, followedUserId));

                    RecommendModels.RecommendUser matchedUser = (RecommendModels.RecommendUser)found;
                    if (matchedUser != null) {
                        // Scrolling to index + 1 brings the next card into view; a match at index
                        // 2 scrolls to position 3.
                        matchedUser.isFollow = true;
                        getRvCardList().smoothScrollToPosition(getRecommendModels().indexOf(matchedUser) + 1);
                        getAdapter().refreshItem(matchedUser);
                        // Applies the stored margin flag again after the card changes.
                        setRecommendPadding(hasRecommendPadding);
                    }
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onFailure(int code, String message) {
                    String finalMsg = message;
                    // A null server message is replaced with the generic unknown-error text.
                    if (message == null) {
                        String errorTip = ResourceUtils.getString(R.string.tip_unknown_error);
                        Intrinsics.checkExpressionValueIsNotNull(errorTip, "ResourceUtils.getString(\u2026string.tip_unknown_error)");
                        finalMsg = errorTip;
                    }

                    ToastUtilsKt.showToast(finalMsg);
                }

                @Override
                public void onNetworkError() {
                    String networkTip = ResourceUtils.getString(R.string.network_error);
                    Intrinsics.checkExpressionValueIsNotNull(networkTip, "ResourceUtils.getString(R.string.network_error)");
                    ToastUtilsKt.showToast(networkTip);
                }
            };
            // This tag is the same literal that handleFollowEvent skips, so the two must change
            // together.
            UserManager.INSTANCE.fetchFollowStatus("pymk_profile", userId).subscribe(mObserver);
        }
    }

    /**
     * The flag is stored before the isAdded check. true gives a 65dp top margin, converted to px.
     * false or null gives zero, because areEqual(null, true) is false.
     */
    public void setRecommendPadding(Boolean hasRecommendPadding) {
        this.hasRecommendPadding = hasRecommendPadding;
        if (!this.isAdded()) {
            return;
        } else {
            if (Intrinsics.areEqual(hasRecommendPadding, true)) {
                ViewExtKt.setMargins(this.getContainer(), 0, ResourceUtils.dipToPxInt(65), 0, 0);
            } else {
                ViewExtKt.setMargins(this.getContainer(), 0, 0, 0, 0);
            }
        }
    }

    /**
     * Shared observer for the friend list request. The list is cleared and rebuilt only when
     * friends is non-null. The adapter reset and the margin reapply run in either case, so a null
     * list keeps the old cards.
     */
    private final ApiObserver<FindFriendListBean> friendsSubscriber = new ApiObserver<FindFriendListBean>() {


        @Override
        public void onSuccess(FindFriendListBean model) {
            Intrinsics.checkParameterIsNotNull(model, "model");
            List<FriendModel> friends = model.friends;
            if (friends != null) {
                // Cleared first so that a reload replaces the cards rather than appending to them.
                getRecommendModels().clear();
                Iterable friendsIterable = friends;
                Iterator friendsIterator = friendsIterable.iterator();
                while (friendsIterator.hasNext()) {
                    Object friendItem = friendsIterator.next();
                    FriendModel friend = (FriendModel)friendItem;
                    RecommendModels.RecommendUser user = new RecommendModels.RecommendUser();
                    user.userId = friend.id;
                    user.avatar = friend.avatar;
                    user.name = friend.name;
                    // verifiedInfoModel on the server model maps to verifiedInfo on the card.
                    user.verifiedInfo = friend.verifiedInfoModel;
                    user.reason = friend.reason;
                    user.isFollow = friend.isFollow;
                    getRecommendModels().add(user);
                }
            }

            ArrayList modelCopy = new ArrayList<>();
            modelCopy.addAll(getRecommendModels());
            getAdapter().setItems(modelCopy);
            setRecommendPadding(FriendRecommendFragment.this.hasRecommendPadding);
        }

        @Override
        public void onFailure(int code, String message) {
            // The server message is ignored here; the generic tip is always shown.
            String errorTip = ResourceUtils.getString(R.string.tip_unknown_error);
            Intrinsics.checkExpressionValueIsNotNull(errorTip, "ResourceUtils.getString(\u2026string.tip_unknown_error)");
            ToastUtilsKt.showToast(errorTip);
        }

        @Override
        public void onNetworkError() {
            // Uses a different string resource than the network error in followUser.
            String networkTip = ResourceUtils.getString(R.string.need_earback);
            Intrinsics.checkExpressionValueIsNotNull(networkTip, "ResourceUtils.getString(R.string.need_earback)");
            ToastUtilsKt.showToast(networkTip);
        }

        @Override
        public void onFinish() {
        }
    };

    private TextView getTvSeeAll() {
        return (TextView)this.tvSeeAll.getValue(this, propertyDelegates[0]);
    }

    private RecyclerView getRvCardList() {
        return (RecyclerView)this.rvCardList.getValue(this, propertyDelegates[1]);
    }

    private RecommendAdapter getAdapter() {
        Lazy adapterLazy = this.adapter;
        KProperty property = propertyDelegates[2];
        return (RecommendAdapter)adapterLazy.getValue();
    }

    private View getContainer() {
        return (View)this.container.getValue(this, propertyDelegates[3]);
    }

    private HttpClient getHttpClient() {
        Lazy httpClientLazy = this.httpClient;
        KProperty property = propertyDelegates[4];
        return (HttpClient)httpClientLazy.getValue();
    }

    private ArrayList<RecommendModels.RecommendUser> getRecommendModels() {
        Lazy recommendModelsLazy = this.recommendModels;
        KProperty property = propertyDelegates[5];
        return (ArrayList)recommendModelsLazy.getValue();
    }

    private HashMap viewCache;

    /**
     * Index order is what the getters rely on: 0 see-all text, 1 card list, 2 adapter, 3
     * container, 4 HTTP client, 5 models. The Lazy-backed getters read their entry, but
     * Lazy.getValue() does not take it.
     */
    static final KProperty[] propertyDelegates = new KProperty[] {
            (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FriendRecommendFragment.class), "mTvSeeAll", "getMTvSeeAll()Landroid/widget/TextView;")),
            (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FriendRecommendFragment.class), "mRvCardList", "getMRvCardList()Landroid/support/v7/widget/RecyclerView;")),
            (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FriendRecommendFragment.class), "mAdapter", "getMAdapter()Lcom/lorrenia/quasato/profile/RecommendAdapter;")),
            (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FriendRecommendFragment.class), "mContainer", "getMContainer()Landroid/view/View;")),
            (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FriendRecommendFragment.class), "mHttpClient", "getMHttpClient()Lcom/lorrenia/quasato/api/HttpClient;")),
            (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FriendRecommendFragment.class), "mRecommendModel", "getMRecommendModel()Ljava/util/ArrayList;"))
    };

    /**
     * Empties the cache map only if it was ever created.
     */
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // The base class tears down first, then the cache is cleared.
        super.onDestroyView();
        clearViewCache();
    }
}
