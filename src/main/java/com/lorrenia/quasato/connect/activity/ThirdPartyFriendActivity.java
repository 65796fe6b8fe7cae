/*
 * Shows the friends found through one linked account type, given as the Parcelable "type" extra,
 * in a single list: app users first, then, for some types, an invite section header and invitable
 * people. `initData` resolves the type. For Facebook it may first run a login and token upload,
 * waiting for a `TokenUploadEvent` on the event bus, before it sets the presenter's account type
 * and calls `setupRecyclerView`; other types go straight there. `setupRecyclerView` registers row
 * binders and calls `reload`, which clears state and asks the presenter for app users. The
 * presenter answers through `showInsideUsers` and `showInviteUsers`, which append to the shared
 * `dataList` the adapter displays. Once app users run out, invite users are requested.
 */
package com.lorrenia.quasato.connect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.common.view.LoadingDialog;
import com.lorrenia.framework.base.mvp.BaseMvpActivity;
import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.common.ToastHelper;
import com.lorrenia.quasato.connect.InviteCheckListener;
import com.lorrenia.quasato.connect.ThirdPartyContract;
import com.lorrenia.quasato.connect.event.ConnectEvent;
import com.lorrenia.quasato.connect.adapter.ContactInviteFriendViewBinder;
import com.lorrenia.quasato.connect.adapter.GoogleInviteFriendViewBinder;
import com.lorrenia.quasato.connect.adapter.InsideUserViewBinder;
import com.lorrenia.quasato.connect.adapter.InviteSectionViewBinder;
import com.lorrenia.quasato.connect.adapter.TwitterInviteFriendViewBinder;
import com.lorrenia.quasato.connect.handler.ConnectHandler;
import com.lorrenia.quasato.connect.handler.ConnectRepository;
import com.lorrenia.quasato.connect.facebook.FacebookConnect;
import com.lorrenia.quasato.connect.presenter.ThirdPartyPresenter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.Items;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant.TYPE_ACCOUNT;
import com.lorrenia.quasato.user.connect.bean.BaseConnectModel;
import com.lorrenia.quasato.user.connect.bean.InsideUserModel;
import com.lorrenia.quasato.user.connect.bean.InviteSectionModel;
import com.lorrenia.quasato.user.connect.bean.InviteUserModel;
import com.lorrenia.quasato.user.connect.bean.ThirdPartyDataModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's view, receives row checkbox changes through `InviteCheckListener`, and
 * receives pull-to-refresh and load-more callbacks from the list.
 */
public class ThirdPartyFriendActivity extends BaseMvpActivity implements InviteCheckListener, ThirdPartyContract.View, TypeRecyclerView.LoadingListener {
    @BindView(R.id.search_iv)
    ImageView mImgSearch;
    @BindView(R.id.third_party_follow_all)
    TextView mTvFollowAll;
    @BindView(R.id.third_party_num_txt)
    TextView mTvFriendNum;
    @BindView(R.id.third_party_top_number_layout)
    RelativeLayout mLyTopNumber;
    @BindView(R.id.third_party_friend_list)
    TypeRecyclerView mRvFriend;
    @BindView(R.id.layout_no_friend)
    RelativeLayout mRlNoFriend;
    @BindView(R.id.txt_no_friend)
    TextView mTvNoFriend;
    @BindView(R.id.txt_find_more)
    TextView mTvFindMore;
    @BindView(R.id.third_party_invite)
    TextView mTvInvite;
    @BindView(R.id.title_tv)
    TextView mTvTitle;
    @BindView(R.id.ly_no_network)
    FrameLayout mLayoutNoNetWork;
    /**
     * Colour array from resources, handed to the contact and Google invite binders for their
     * avatars.
     */
    private int[] avatarColors;
    private LoadingDialog loadingView;
    private QuasaToApiClient apiService;
    /**
     * Singleton that runs the Facebook login; `onActivityResult` must forward results to it for
     * the login to complete.
     */
    private FacebookConnect connectManager = FacebookConnect.getInstance();
    /**
     * The one list the adapter holds, so every `show*` method mutates it and then notifies. Order
     * is app users, then the section header, then invite rows, and `onCheckedChanged` indexes it
     * by adapter position.
     */
    private Items dataList = new Items();
    private MultiTypeAdapter adapter;
    /**
     * Read once from the intent; every branch in this class switches on it.
     */
    private TYPE_ACCOUNT accountType;
    private EventBus rxBus = EventBus.getInstance();
    /**
     * Guards the section header so it is appended at most once per `reload`.
     */
    private boolean sectionsAdded = false;
    /**
     * With `inviteFirstPageLoaded`, picks the first-page or next-page handler; both are cleared by
     * `reload`.
     */
    private boolean firstPageLoaded = false;
    private boolean inviteFirstPageLoaded = false;
    /**
     * Holds one header model for types other than Instagram and Facebook, and stays empty for
     * those two, so appending it for them adds nothing.
     */
    private List<InviteSectionModel> inviteSections;

    /**
     * Builds a presenter through `createPresenter` on each call.
     */
    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @OnClick(R.id.back_iv)
    void back() {
        finish();
    }

    /**
     * Retry button on the no-network layout: shows the loading dialog, then restarts loading from
     * the first page.
     */
    @OnClick(R.id.ll_nodata_refresh)
    void noNetRefresh() {
        setLoading(true);
        reload();
    }

    @OnClick(R.id.third_party_follow_all)
    void followAll() {
        ((ThirdPartyContract.Presenter) presenter()).followAll();
    }

    /**
     * A no-op for Facebook, whose invite button is also hidden in `initData`.
     */
    @OnClick(R.id.third_party_invite)
    void invite() {
        if (accountType != TYPE_ACCOUNT.TYPE_FACEBOOK)
            ((ThirdPartyContract.Presenter) presenter()).inviteFriends();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_friend);
        ButterKnife.bind(this);
        this.initData();
        // Keeps follow buttons in `dataList` in sync when a follow state changes elsewhere;
        // registered with `addDisposable` so it ends with the activity.
        addDisposable(UserManager.INSTANCE.observeUserUpdate()
                .subscribe(userEvent -> {
                    ((ThirdPartyContract.Presenter) presenter()).updateFollowState(dataList, userEvent.userID, userEvent.isFollow);
                }));
    }

    public ThirdPartyContract.Presenter createPresenter() {
        // Every branch builds the same presenter bound to this view; the account type reaches it
        // later through `setAccountType`.
        return ThirdPartyConstant.TYPE_ACCOUNT.TYPE_TWITTER == this.accountType ? new ThirdPartyPresenter<>(this) : (TYPE_ACCOUNT.TYPE_GOOGLE == this.accountType ? new ThirdPartyPresenter<>(this) : (TYPE_ACCOUNT.TYPE_CONTACTS == this.accountType ? new ThirdPartyPresenter<>(this) : new ThirdPartyPresenter<>(this)));
    }

    private void initData() {
        // A missing extra closes the screen, and none of the setup below runs.
        this.accountType = this.getIntent().getParcelableExtra("type");
        if (this.accountType == null) {
            this.finish();
        } else {
            this.apiService = QuasaToApplication.getInstance().getApiClient();
            this.loadingView = new LoadingDialog(this);
            // `INVISIBLE` rather than `GONE`, so the icon still takes its space in the title bar.
            this.mImgSearch.setVisibility(View.INVISIBLE);
            this.mTvTitle.setText(this.accountType.getAppName());
            this.avatarColors = this.getResources().getIntArray(R.array.background_text_avatar);
            if (this.accountType == TYPE_ACCOUNT.TYPE_FACEBOOK) {
                // Facebook depends on account data already cached in `ConnectRepository`; only the
                // first account's status is checked.
                ThirdPartyDataModel thirdPartyData = ConnectRepository.getInstance().getThirdPartyData();
                if (thirdPartyData != null && thirdPartyData.accountList != null && !thirdPartyData.accountList.isEmpty()) {
                    int connectStatus = thirdPartyData.accountList.get(0).accountStatus;
                    // Statuses 0 and 3 take the login path, and 1 loads at once. Any other value
                    // builds no list and only hides the invite button.
                    if (0 == connectStatus || 3 == connectStatus) {
                        // Not connected yet: wait for the token upload result, then log in with Facebook
                        Disposable tokenDisposable = this.rxBus.observe(ConnectEvent.TokenUploadEvent.class).subscribe(new Consumer<ConnectEvent.TokenUploadEvent>() {
                            @Override
                            public void accept(ConnectEvent.TokenUploadEvent tokenUploadEvent) throws Exception {
                                this.onTokenUpload(tokenUploadEvent);
                            }

                            public void onTokenUpload(ConnectEvent.TokenUploadEvent tokenUploadEvent) throws Exception {
                                // On failure, code 400 picks a repeat-token message and any other
                                // code a generic one; the screen then closes either way.
                                if (!tokenUploadEvent.success) {
                                    if (400 == tokenUploadEvent.code) {
                                        showMessage(getString(R.string.tip_upload_repeat_token));
                                    } else {
                                        showMessage(getString(R.string.tip_unknown_error));
                                    }
                                    finish();
                                } else {
                                    // Success ends in the same state as status 1: cache refreshed,
                                    // presenter typed, list built.
                                    ConnectRepository.getInstance().refresh();
                                    ((ThirdPartyContract.Presenter) presenter()).setAccountType(accountType);
                                    setupRecyclerView();
                                }

                            }
                        });
                        // Tied to the activity lifetime so a late event after `finish` is not
                        // delivered here.
                        this.addDisposable(tokenDisposable);
                        // The listener is set before `logIn` so the login result is caught. Its
                        // model goes to `uploadToken`, whose outcome comes back as the
                        // `TokenUploadEvent` handled above.
                        this.connectManager.setListener(new ConnectHandler.ConnectListener() {
                            @Override
                            public <T extends BaseConnectModel> void onResult(T model) {
                                ConnectRepository.getInstance().uploadToken(TYPE_ACCOUNT.TYPE_FACEBOOK, model);
                            }

                            @Override
                            public void onCancelled() {
                                ToastHelper.show(getString(R.string.tip_unknown_error));
                                finish();
                            }
                        });
                        this.connectManager.logIn(this);
                    } else if (1 == connectStatus) {
                        ((ThirdPartyContract.Presenter) this.presenter()).setAccountType(this.accountType);
                        this.setupRecyclerView();
                    }

                    // Runs for every Facebook status, since invites are not offered for that type.
                    this.mTvInvite.setVisibility(View.GONE);
                } else {
                    // No cached account: refresh the cache for a later visit, tell the user, and
                    // close.
                    ConnectRepository.getInstance().refresh();
                    ToastHelper.show(getString(R.string.tip_unknown_error));
                    finish();
                }
            } else {
                ((ThirdPartyContract.Presenter) this.presenter()).setAccountType(this.accountType);
                this.setupRecyclerView();
            }
        }
    }

    /**
     * Must run only after the presenter has its account type, because `reload` at the end starts
     * the first request.
     */
    public void setupRecyclerView() {
        this.adapter = new MultiTypeAdapter();
        this.adapter.setItems(this.dataList);
        // Tag passed to `InsideUserViewBinder`; it stays empty for any type the switch does not
        // list.
        String source = "";
        switch (this.accountType) {
            case TYPE_GOOGLE:
                source = "friend_google";
                break;
            case TYPE_FACEBOOK:
                source = "friend_facebook";
                break;
            case TYPE_TWITTER:
                source = "friend_twitter";
                break;
            case TYPE_CONTACTS:
                source = "friend_contacts";
                break;
            case TYPE_INSTAGRAM:
                source = "friend_instagram";
                break;
        }
        this.adapter.register(InsideUserModel.class, new InsideUserViewBinder(source, this, adapter));
        this.inviteSections = new ArrayList<>();
        // Only types other than Instagram and Facebook get a section header model, its binder and
        // the invite button text.
        if (TYPE_ACCOUNT.TYPE_INSTAGRAM != this.accountType && TYPE_ACCOUNT.TYPE_FACEBOOK != this.accountType) {
            InviteSectionModel inviteSectionModel = new InviteSectionModel();
            inviteSectionModel.appName = this.accountType.getAppName();
            this.inviteSections.add(inviteSectionModel);
            this.adapter.register(InviteSectionModel.class, new InviteSectionViewBinder());
            this.mTvInvite.setText(this.getString(R.string.invite_more_friend, new Object[]{this.accountType.getAppName().toUpperCase()}));
        }

        // The invite row binder depends on the type. Instagram and Facebook register none, which
        // is consistent with invite rows being appended only for these three types.
        if (TYPE_ACCOUNT.TYPE_CONTACTS == this.accountType) {
            this.adapter.register(InviteUserModel.class, new ContactInviteFriendViewBinder(this.avatarColors, this));
        } else if (TYPE_ACCOUNT.TYPE_GOOGLE == this.accountType) {
            this.adapter.register(InviteUserModel.class, new GoogleInviteFriendViewBinder(this.avatarColors, this));
        } else if (TYPE_ACCOUNT.TYPE_TWITTER == this.accountType) {
            this.adapter.register(InviteUserModel.class, new TwitterInviteFriendViewBinder(this, this));
        }

        this.mRvFriend.setLayoutManager(new LinearLayoutManager(this));
        this.mRvFriend.setAdapter(this.adapter);
        this.mRvFriend.setLoadingListener(this);
        // The dialog is dismissed when `showInsideUsers` runs.
        this.setLoading(true);
        this.reload();
    }

    @Override
    public void notifyDataChanged() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            this.loadingView.showLoading();
        } else {
            this.loadingView.dismissLoading();
        }

    }

    /**
     * Resets the presenter before the list is cleared, then calls `refreshList` so the adapter
     * sees the empty list. Paging is disabled after that call, overriding the `hasMore` value it
     * just set, until the first page re-enables it.
     */
    private void reload() {
        this.showNoNetwork(false);
        ((ThirdPartyContract.Presenter) this.presenter()).reset();
        this.dataList.clear();
        this.refreshList();
        this.sectionsAdded = false;
        this.firstPageLoaded = false;
        this.inviteFirstPageLoaded = false;
        this.mRvFriend.setPullRefreshEnabled(false);
        this.mRvFriend.setLoadingMoreEnabled(false);
        this.mRlNoFriend.setVisibility(View.GONE);
        this.mLayoutNoNetWork.setVisibility(View.GONE);
        ((ThirdPartyContract.Presenter) this.presenter()).loadInsideUsers();
    }

    /**
     * Handles the first page of app users, the only place that turns pull-to-refresh back on.
     */
    public void showFirstInsideUsers(List<InsideUserModel> mInsideUserList) {
        this.dataList.addAll(mInsideUserList);
        if (TYPE_ACCOUNT.TYPE_FACEBOOK == this.accountType) {
            this.dataList.addAll(this.inviteSections);
        }

        this.refreshList();
        this.mRvFriend.setPullRefreshEnabled(true);
        // A page under 10 items with no load-more link means app users are exhausted. For example,
        // 4 users and a null link make Google, Twitter or Contacts request invite users, while
        // Instagram and Facebook go straight to the empty-state check.
        if (10 > mInsideUserList.size() && ((ThirdPartyContract.Presenter) this.presenter()).getInsideUserData().loadMoreLink == null) {
            if (TYPE_ACCOUNT.TYPE_INSTAGRAM != this.accountType && TYPE_ACCOUNT.TYPE_FACEBOOK != this.accountType) {
                ((ThirdPartyContract.Presenter) this.presenter()).loadInviteUsers();
            } else {
                this.updateNoFriendView();
            }
        }

        String strNum;
        // The count bar shows the presenter's total friend count rather than this page's size, and
        // is hidden when there are no app users; `showTopNumber` also dismisses the loading
        // dialog.
        if (((ThirdPartyContract.Presenter) this.presenter()).getInsideUserData().insideUserList.size() == 0) {
            this.showTopNumber(false);
        } else {
            strNum = String.format(ResourceUtils.getString2(R.string.third_party_count), new Object[]{String.valueOf(((ThirdPartyContract.Presenter) this.presenter()).getInsideUserData().totalFriendsNum), this.accountType.getAppName()});
            this.mTvFriendNum.setText(strNum);
            this.showTopNumber(true);
        }

    }

    /**
     * Relies on the header being the last item whenever `inviteSections` is non-empty, so it can
     * be popped and re-appended after the new page.
     */
    public void showMoreInsideUsers(List<InsideUserModel> insideUserList) {
        // Drop the trailing invite section before appending the next page
        if (TYPE_ACCOUNT.TYPE_FACEBOOK == this.accountType && !this.inviteSections.isEmpty()) {
            this.dataList.remove(this.dataList.size() - 1);
        }

        this.dataList.addAll(insideUserList);
        if (TYPE_ACCOUNT.TYPE_FACEBOOK == this.accountType) {
            this.dataList.addAll(this.inviteSections);
        }

        this.refreshList();
        // Same exhaustion test as the first page, but only Instagram is excluded here.
        if (10 > insideUserList.size() && ((ThirdPartyContract.Presenter) this.presenter()).getInsideUserData().loadMoreLink == null && TYPE_ACCOUNT.TYPE_INSTAGRAM != this.accountType) {
            ((ThirdPartyContract.Presenter) this.presenter()).loadInviteUsers();
        }

    }

    /**
     * The header is appended once, even before an empty invite list. Only Google, Contacts and
     * Twitter append rows and refresh.
     */
    public void showFirstInviteUsers(List<? extends InviteUserModel> inviteUserList) {
        if (!this.sectionsAdded) {
            this.dataList.addAll(this.inviteSections);
            this.sectionsAdded = true;
        }

        if (TYPE_ACCOUNT.TYPE_GOOGLE == this.accountType || TYPE_ACCOUNT.TYPE_CONTACTS == this.accountType || TYPE_ACCOUNT.TYPE_TWITTER == this.accountType) {
            this.dataList.addAll(inviteUserList);
            this.refreshList();
        }

        // An empty first invite page may mean there are no friends at all; `updateNoFriendView`
        // decides.
        if (inviteUserList.size() == 0) {
            this.updateNoFriendView();
        }

    }

    /**
     * Later invite pages append rows for the same three types as the first page; other types
     * ignore them.
     */
    public void showMoreInviteUsers(List<? extends InviteUserModel> inviteUserList) {
        if (TYPE_ACCOUNT.TYPE_GOOGLE == this.accountType || TYPE_ACCOUNT.TYPE_CONTACTS == this.accountType || TYPE_ACCOUNT.TYPE_TWITTER == this.accountType) {
            this.dataList.addAll(inviteUserList);
            this.refreshList();
        }

    }

    /**
     * The empty-state layout appears only when both presenter lists are empty. Its find-more text
     * is filled in but kept hidden with no click handler.
     */
    private void updateNoFriendView() {
        if (((ThirdPartyContract.Presenter) this.presenter()).getInsideUserData().insideUserList.size() == 0 && ((ThirdPartyContract.Presenter) this.presenter()).getInviteUserData().inviteUserList.size() == 0) {
            this.mTvNoFriend.setText(this.getString(R.string.tip_no_friend, new Object[]{this.accountType.getAppName()}));
            this.mTvFindMore.setText(this.getString(R.string.invite_more_friend, new Object[]{this.accountType.getAppName().toUpperCase()}));
            this.mRlNoFriend.setVisibility(View.VISIBLE);
            this.mTvFindMore.setVisibility(View.GONE);
            this.mTvFindMore.setOnClickListener(null);
        } else {
            this.mRlNoFriend.setVisibility(View.GONE);
        }

    }

    /**
     * Ends both the refresh and load-more indicators and lets the presenter's `hasMore` decide
     * whether paging stays on.
     */
    private void refreshList() {
        this.adapter.notifyDataSetChanged();
        this.mRvFriend.refreshComplete();
        this.mRvFriend.loadMoreComplete();
        this.mRvFriend.setLoadingMoreEnabled(((ThirdPartyContract.Presenter) this.presenter()).hasMore());
    }

    /**
     * A null list stands for a failed request and shows the no-network layout; the dialog is
     * dismissed in every case.
     */
    @Override
    public void showInsideUsers(List<InsideUserModel> insideUserList) {
        this.setLoading(false);
        if (insideUserList == null) {
            this.showNoNetwork(true);
        } else if (!this.firstPageLoaded) {
            this.showFirstInsideUsers(insideUserList);
            this.firstPageLoaded = true;
        } else {
            this.showMoreInsideUsers(insideUserList);
        }

    }

    /**
     * A null invite list is dropped without any error display.
     */
    @Override
    public void showInviteUsers(List<? extends InviteUserModel> inviteUserList) {
        if (inviteUserList != null) {
            if (this.inviteFirstPageLoaded) {
                this.showMoreInviteUsers(inviteUserList);
            } else {
                this.showFirstInviteUsers(inviteUserList);
                this.inviteFirstPageLoaded = true;
            }
        }

    }

    @Override
    public void showMessage(String errorMessage) {
        ToastHelper.show(this, errorMessage);
    }

    @Override
    public void showNoNetwork(boolean show) {
        if (show) {
            this.mLayoutNoNetWork.setVisibility(View.VISIBLE);
            // Showing the layout also shows a toast, so callers need not add their own.
            this.showMessage(this.getString(R.string.network_error));
        } else {
            this.mLayoutNoNetWork.setVisibility(View.GONE);
        }

    }

    /**
     * Also dismisses the loading dialog, so hiding or showing the bar ends any pending load
     * indicator.
     */
    public void showTopNumber(boolean show) {
        this.setLoading(false);
        if (show) {
            this.mLyTopNumber.setVisibility(View.VISIBLE);
        } else {
            this.mLyTopNumber.setVisibility(View.GONE);
        }

    }

    @Override
    public void showFollowAllSuccess() {
        this.setLoading(false);
        this.notifyDataChanged();
        this.mTvFollowAll.setVisibility(View.GONE);
        String tip = this.getString(R.string.tip_follow_all_success, new Object[]{this.accountType.getAppName()});
        this.mTvFriendNum.setText(tip);
        this.showMessage(tip);
        // Hide the top number bar after 3 seconds
        Disposable delayDisposable = Observable.timer((long) 3, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                this.onDelayFinished(aLong);
            }

            public void onDelayFinished(Long aLong) throws Exception {
                showTopNumber(false);
            }
        });
        this.addDisposable(delayDisposable);
    }

    @Override
    public void onRefresh() {
        this.reload();
    }

    /**
     * App users page first while their link is non-empty, then invite users. The "default" link
     * value restarts invite loading through `loadInviteUsers` instead of paging. With neither
     * link, it only resyncs the load-more switch.
     */
    @Override
    public void onLoadMore() {
        if (!TextUtils.isEmpty(((ThirdPartyContract.Presenter) this.presenter()).getInsideUserData().loadMoreLink)) {
            ((ThirdPartyContract.Presenter) this.presenter()).loadMoreInsideUsers();
        } else if (!TextUtils.isEmpty(((ThirdPartyContract.Presenter) this.presenter()).getInviteUserData().loadMoreLink)) {
            if ("default".equals(((ThirdPartyContract.Presenter) this.presenter()).getInviteUserData().loadMoreLink)) {
                ((ThirdPartyContract.Presenter) this.presenter()).loadInviteUsers();
            } else {
                ((ThirdPartyContract.Presenter) this.presenter()).loadMoreInviteUsers();
            }
        } else {
            this.mRvFriend.setLoadingMoreEnabled(((ThirdPartyContract.Presenter) this.presenter()).hasMore());
        }

    }

    /**
     * Releases the presenter after the base class's own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ThirdPartyContract.Presenter) this.presenter()).release();
    }

    @Override
    public void onCheckedChanged(boolean isChecked, int position) {
        if (TYPE_ACCOUNT.TYPE_FACEBOOK != this.accountType && TYPE_ACCOUNT.TYPE_INSTAGRAM != this.accountType) {
            InviteUserModel mInviteUserModel = (InviteUserModel) this.dataList.get(position);
            mInviteUserModel.isInvite = isChecked;
            if (((ThirdPartyContract.Presenter) this.presenter()).hasInviteChecked()) {
                this.mTvInvite.setVisibility(View.VISIBLE);
            } else {
                this.mTvInvite.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.connectManager.handleActivityResult(requestCode, resultCode, data);
    }
}
