/*
 * Shows the detail screen for one post and relays its user actions to a presenter. onCreate hands
 * the launching intent to the presenter. If the presenter reports a recording id, the screen opens
 * a recording link and closes; otherwise it inflates the layout and asks the presenter to load the
 * post. Inflation triggers onContentChanged, which wires the toolbar, a two-tab pager (reposts at
 * index 0, comments at index 1) and the comment, repost and like rows, each gated by a login
 * check. The presenter answers through the DetailView callbacks: showTweet picks a content
 * fragment by post type and refreshes counters, and the on*Changed methods adjust counts stored on
 * the presenter's post and the matching labels. ContentLauncher builds the intent that starts the
 * screen, carrying the container, post id, add-comment flag and log data as extras.
 */
package com.lorrenia.quasato.detail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.base.mvp.BaseMvpActivity;
import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.threading.TaskExecutor;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.extensions.ViewExtKt;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.framework.utils.extensions.WindowExtKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.detail.contract.DetailPresenterBase;
import com.lorrenia.quasato.detail.contract.DetailView;
import com.lorrenia.quasato.detail.event.DetailEvents;
import com.lorrenia.quasato.detail.presenter.DetailPresenter;
import com.lorrenia.quasato.detail.ui.DetailBaseFragment;
import com.lorrenia.quasato.detail.ui.ImageContentFragment;
import com.lorrenia.quasato.detail.ui.RepostContentFragment;
import com.lorrenia.quasato.detail.ui.TextContentFragment;
import com.lorrenia.quasato.detail.ui.VideoContentFragment;
import com.lorrenia.quasato.detail.ui.combined.CommentInputDialogFragment;
import com.lorrenia.quasato.detail.ui.combined.CommentListFragment;
import com.lorrenia.quasato.detail.ui.combined.RepostDialogFragment;
import com.lorrenia.quasato.detail.ui.combined.RepostListFragment;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.locker.LockerManager;
import com.lorrenia.quasato.share.ShareLauncher;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.user.LoginConstants;
import com.lorrenia.quasato.user.login.LoginChecker;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.util.NumberUtils;
import com.lorrenia.quasato.view.animView.HeartView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

/**
 * Serves as the DetailView for DetailPresenter and as its own app-bar offset listener, which is
 * registered at the end of onContentChanged.
 */
public final class ContentActivity extends BaseMvpActivity implements AppBarLayout.OnOffsetChangedListener, DetailView {
    /**
     * The private constructor of ContentLauncher leaves this field as the way callers reach start
     * and startWithContainer.
     */
    public static final ContentLauncher launcher = new ContentLauncher();
    // Property descriptors passed to the lazy view delegates below
    static final KProperty[] propertyDelegates = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ContentActivity.class), "txtTitle", "getTxtTitle()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ContentActivity.class), "imgBack", "getImgBack()Landroid/widget/ImageView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ContentActivity.class), "imgMore", "getImgMore()Landroid/widget/ImageView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ContentActivity.class), "avatar", "getAvatar()Lcom/lorrenia/common/view/avatar/AvatarView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ContentActivity.class), "txtLike", "getTxtLike()Landroid/widget/TextView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ContentActivity.class), "stlFettle", "getStlFettle()Lcom/flyco/tablayout/SlidingTabLayout;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ContentActivity.class), "vpgFettle", "getVpgFettle()Landroid/support/v4/view/ViewPager;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ContentActivity.class), "lytComment", "getLytComment()Landroid/widget/LinearLayout;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ContentActivity.class), "lytRepost", "getLytRepost()Landroid/widget/LinearLayout;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ContentActivity.class), "lytLike", "getLytLike()Landroid/widget/LinearLayout;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ContentActivity.class), "ivLike", "getIvLike()Lcom/lorrenia/quasato/view/animView/HeartView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ContentActivity.class), "header", "getHeader()Landroid/support/design/widget/AppBarLayout;"))};
    /**
     * Holds the content fragment that showTweet creates on its first call carrying a post. While
     * it is non-null, later showTweet calls only pass the new post to it instead of replacing it.
     */
    private Fragment fragment;
    /**
     * Holds the comment input dialog built by loadCommentFragment. Once it is set,
     * loadCommentFragment does nothing on later calls.
     */
    private CommentInputDialogFragment commentFragment;
    /**
     * Holds the wall-clock millis of the latest onOffsetChanged call, used to throttle the delayed
     * DetailEvents posts.
     */
    private long lastOffsetTime;
    /**
     * Each view is resolved through a delegate keyed by its layout id. Its getter near the end of
     * the class passes the descriptor at the matching index of propertyDelegates, from txtTitle at
     * 0 to header at 11.
     */
    private final ReadOnlyProperty txtTitle = ViewFinderKt.findView(this, R.id.txt_title);
    private final ReadOnlyProperty imgBack = ViewFinderKt.findView(this, R.id.img_back);
    private final ReadOnlyProperty imgMore = ViewFinderKt.findView(this, R.id.img_more);
    /**
     * Bound to the img_usr_cover id. onOffsetChanged makes it visible only while the header is
     * collapsed past the threshold.
     */
    private final ReadOnlyProperty avatar = ViewFinderKt.findView(this, R.id.img_usr_cover);
    private final ReadOnlyProperty txtLike = ViewFinderKt.findView(this, R.id.txt_like);
    private final ReadOnlyProperty stlFettle = ViewFinderKt.findView(this, R.id.stl_fettle);
    private final ReadOnlyProperty vpgFettle = ViewFinderKt.findView(this, R.id.vpg_fettle);
    private final ReadOnlyProperty lytComment = ViewFinderKt.findView(this, R.id.lyt_comment);
    private final ReadOnlyProperty lytRepost = ViewFinderKt.findView(this, R.id.lyt_repost);
    private final ReadOnlyProperty lytLike = ViewFinderKt.findView(this, R.id.lyt_like);
    /**
     * updateLikeState sets this view's status to LIKE or UNLIKE from the post's liked flag.
     */
    private final ReadOnlyProperty ivLike = ViewFinderKt.findView(this, R.id.iv_action_like);
    private final ReadOnlyProperty header = ViewFinderKt.findView(this, R.id.lyt_header);

    @Override
    public BasePresenter createPresenter() {
        // The base class receives the object from buildPresenter. Every later presenter() call
        // here casts it to DetailPresenterBase, so that object must satisfy both types.
        return (BasePresenter) buildPresenter();
    }

    public DetailPresenter buildPresenter() {
        // Passes this activity as the LogPageProvider; its getCurrentPageName answers with the
        // page name.
        return new DetailPresenter((LogPageProvider) this);
    }

    @Override
    public String getCurrentPageName() {
        // This name is the first argument of every EventLogger call in this class and is also
        // passed to the share dialog.
        return "detail";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DetailPresenterBase) presenter()).readIntent(getIntent());
        // The intent is handed to the presenter before any of its getters are queried here.
        CharSequence redirectId = ((DetailPresenterBase) presenter()).getRecordingId();
        // A non-blank recording id turns the screen into a redirect. It opens the recording link,
        // adding the action_comment_rank action when add-comment was requested and an empty one
        // otherwise. It then finishes before any layout is inflated, so onContentChanged does not
        // run.
        if (!(redirectId == null || StringsKt.isBlank(redirectId))) {
            DeepLinkHandler.INSTANCE.openUrl((Context) this, SmLinks.builder.playRecordingOldLink(((DetailPresenterBase) presenter()).getRecordingId(), ((DetailPresenterBase) presenter()).getAddComment() ? "action_comment_rank" : ""));
            finish();
            return;
        }
        // The dismiss-keyguard flag is set on the window before the layout is inflated.
        if (((DetailPresenterBase) presenter()).isFromNotification() && LockerManager.isLockerEnabled()) {
            Window window = getWindow();
            WindowExtKt.addDismissKeyguardFlag(window);
        }
        // setContentView calls onContentChanged synchronously. The tabs and listeners therefore
        // exist before loadTweet is asked for data.
        setContentView(R.layout.activity_detail_content);
        ((DetailPresenterBase) presenter()).loadTweet();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        getImgBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getImgMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFunctionPanel();
            }
        });
        // The fragment list must follow the order of the title array: reposts first, then
        // comments. Later code addresses tab titles by index 0 for reposts and 1 for comments.
        String[] titles = ResourceUtils.getStringArray(R.array.detail_fettle_titles);
        ArrayList<Fragment> arrayList = new ArrayList<>(CollectionsKt.<Fragment>emptyList());
        RepostListFragment repostListFragment = RepostListFragment.Companion.newInstance(((DetailPresenterBase) presenter()).getTweetId(), ((DetailPresenterBase) presenter()).getDataSource());
        arrayList.add(repostListFragment);
        CommentListFragment.Companion builder = CommentListFragment.Companion;
        String tweetId = ((DetailPresenterBase) presenter()).getTweetId();
        TweetContainerBean container = ((DetailPresenterBase) presenter()).getTweetContainer();
        TweetBean tweetBean = container != null ? container.getTweetBean() : null;
        // Comments are enabled only when the container already holds a post whose comment status
        // is 1. The value is fixed when the list fragment is created here, before loadTweet runs.
        boolean commentEnabled = tweetBean != null && tweetBean != null && tweetBean.getCommentStatus() == 1;
        Fragment commentListFragment = builder.newInstance(tweetId, commentEnabled, ((DetailPresenterBase) presenter()).getContainerType(), ((DetailPresenterBase) presenter()).getDataSource());
        arrayList.add(commentListFragment);
        // Binds the pager to the tab strip with the two fragments, using this activity to host
        // them.
        getStlFettle().setViewPager(getVpgFettle(), titles, (FragmentActivity) this, arrayList);
        getLytComment().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login check runs on every tap. The comment dialog opens only when the check
                // emits true.
                new LoginChecker((Context) ContentActivity.this).checkLogin(false, LoginConstants.TIP_COMMENT).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean loggedIn) {
                        if (loggedIn) {
                            showCommentList();
                        }
                    }
                });
            }
        });
        getLytRepost().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LoginChecker((Context) ContentActivity.this).checkLogin(false, LoginConstants.TIP_REPOST).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean loggedIn) {
                        if (loggedIn) {
                            showRepostList();
                        }
                    }
                });
            }
        });
        // Selects the comments tab (index 1) as the starting page.
        getVpgFettle().setCurrentItem(1);
        getLytLike().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DetailPresenterBase) presenter()).logLikeClick();
                new LoginChecker((Context) ContentActivity.this).checkLogin(false, LoginConstants.TIP_LIKE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean loggedIn) {
                        if (loggedIn) {
                            // The like row stays unclickable until updateLikeState makes it
                            // clickable again, so further taps do nothing in between.
                            getLytLike().setClickable(false);
                            ((DetailPresenterBase) presenter()).toggleLike();
                        }
                    }
                });
            }
        });
        // Registers this activity so onOffsetChanged runs as the header scrolls.
        getHeader().addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        String stageName = null;
        // AppBarLayout reports 0 when fully expanded and a growing negative offset as it
        // collapses. If dipToPxInt(50) returns 150, an offset of -151 shows the avatar and author
        // name, while -150 shows the app name.
        if (Math.abs(verticalOffset) > ResourceUtils.dipToPxInt(50)) {
            getAvatar().setVisibility(View.VISIBLE);
            TextView txtTitle = getTxtTitle();
            TweetContainerBean container = ((DetailPresenterBase) presenter()).getTweetContainer();
            TweetBean tweetBean = container != null ? container.getTweetBean() : null;
            if (tweetBean != null) {
                UserModel user = tweetBean.getUser();
                if (user != null) {
                    stageName = user.stageName;
                }
            }
            // stageName stays null when the post or its user is missing, which clears the title
            // text.
            txtTitle.setText(stageName);
        } else {
            getAvatar().setVisibility(View.GONE);
            getTxtTitle().setText(getString(R.string.app_name));
        }
        // Post a delayed offset event unless the previous offset change came within 500 ms
        if (System.currentTimeMillis() - this.lastOffsetTime > 500) {
            // Throttle example, starting with lastOffsetTime far in the past: calls at 0, 300 and
            // 900 ms. The call at 0 posts, 300 does not (300 is not above 500), and 900 does (600
            // is above 500).
            TaskExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getInstance().post(new DetailEvents());
                }
            }, 500L);
        }
        // Updated on every call, not only when an event is posted. A steady scroll with gaps under
        // 500 ms posts nothing after its first change.
        this.lastOffsetTime = System.currentTimeMillis();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Copies any title set on the activity into the custom title view.
        super.onTitleChanged(title, color);
        getTxtTitle().setText(title);
    }

    @Override
    public void showTweet(TweetContainerBean tweetContainerBean) {
        // The content fragment is chosen only while none exists yet and the container carries a
        // post; otherwise this block is skipped and only the refresh below runs.
        if (this.fragment == null && tweetContainerBean.getTweetBean() != null) {
            String tweetType = tweetContainerBean.getTweetBean().getTweetType();
            if (tweetType != null) {
                switch (tweetType) {
                    // Recording posts are not shown in this screen. The recording is handed to the
                    // presenter, the activity finishes, and no fragment is created.
                    case "record":
                        ((DetailPresenterBase) presenter()).openRecording(tweetContainerBean.getTweetBean().getRecoding(), 0);
                        finish();
                        break;
                    case "repost":
                        this.fragment = RepostContentFragment.Companion.newInstance(((DetailPresenterBase) presenter()).getTweetId(), ((DetailPresenterBase) presenter()).getContainerType(), ((DetailPresenterBase) presenter()).getDataSource());
                        break;
                    case "text":
                        this.fragment = TextContentFragment.Companion.newInstance(((DetailPresenterBase) presenter()).getTweetId(), ((DetailPresenterBase) presenter()).getContainerType(), ((DetailPresenterBase) presenter()).getDataSource());
                        break;
                    case "image":
                        this.fragment = ImageContentFragment.Companion.newInstance(((DetailPresenterBase) presenter()).getTweetId(), ((DetailPresenterBase) presenter()).getContainerType(), ((DetailPresenterBase) presenter()).getDataSource());
                        break;
                    case "video":
                        // Only the video fragment takes a fourth argument: true unless the screen
                        // was opened from a notification.
                        this.fragment = VideoContentFragment.Companion.newInstance(((DetailPresenterBase) presenter()).getTweetId(), ((DetailPresenterBase) presenter()).getContainerType(), ((DetailPresenterBase) presenter()).getDataSource(), !((DetailPresenterBase) presenter()).isFromNotification());
                        break;
                    // An unknown type leaves fragment null. The content area stays empty, and the
                    // next showTweet call tries the selection again.
                    default:
                        break;
                }
            }
            Fragment contentFragment = this.fragment;
            if (contentFragment != null) {
                Fragment fragment = this.fragment;
                // Only DetailBaseFragment subclasses receive the post before being placed. Any
                // other fragment is still put into the content area.
                if (!(fragment instanceof DetailBaseFragment)) {
                    fragment = null;
                }
                DetailBaseFragment detailBaseFragment = (DetailBaseFragment) fragment;
                if (detailBaseFragment != null) {
                    detailBaseFragment.setTweet(tweetContainerBean.getTweetBean());
                }
                // commitAllowingStateLoss lets the replacement go through even after the activity
                // state was saved. If the activity is later restored from that state, the change
                // can be lost.
                getSupportFragmentManager().beginTransaction().replace(R.id.lyt_content, contentFragment).commitAllowingStateLoss();
            }
        }
        // The repost row is dimmed to half opacity when the presenter reports the post as invalid;
        // showRepostList also does nothing in that case.
        if (((DetailPresenterBase) presenter()).isValid()) {
            getLytRepost().setAlpha(1.0f);
        } else {
            getLytRepost().setAlpha(0.5f);
        }
        // This refresh runs on every call, so newer data from the presenter reaches the content
        // fragment, like icon, like count, tab titles and avatar.
        TweetBean tweetBean = tweetContainerBean.getTweetBean();
        if (tweetBean != null) {
            Fragment fragment = this.fragment;
            if (!(fragment instanceof DetailBaseFragment)) {
                fragment = null;
            }
            DetailBaseFragment detailBaseFragment = (DetailBaseFragment) fragment;
            if (detailBaseFragment != null) {
                detailBaseFragment.setTweet(tweetBean);
            }
            updateLikeState(false);
            getTxtLike().setText(NumberUtils.formatCount((double) tweetBean.getLikeNum()));
            // Tab titles change only for positive counts; a count of 0 keeps the title already
            // shown.
            if (tweetBean.getRepostNum() > 0) {
                TextView titleView = getStlFettle().getTitleView(0);
                titleView.setText(ResourceUtils.getFormattedString(R.string.detail_fettle_title_repost, Integer.valueOf(tweetBean.getRepostNum())));
            }
            if (tweetBean.getCommentNum() > 0) {
                TextView titleView = getStlFettle().getTitleView(1);
                titleView.setText(ResourceUtils.getFormattedString(R.string.detail_fettle_title_comment, Integer.valueOf(tweetBean.getCommentNum())));
            }
            AvatarView avatar = getAvatar();
            UserModel user = tweetBean.getUser();
            avatar.loadAvatar(user != null ? user.avatar : null);
            // When the screen was launched for commenting, the header collapses. If the post has
            // no comments yet, the comment input opens at once through loadCommentFragment.
            if (MiscExtKt.orFalse(Boolean.valueOf(((DetailPresenterBase) presenter()).getAddComment()))) {
                getHeader().setExpanded(false, true);
                if (tweetContainerBean.getTweetBean().getCommentNum() == 0) {
                    loadCommentFragment();
                }
            }
        }
        // A show event with the shared log params is recorded on every call, not only the first.
        EventLogger.getInstance().logShow(getCurrentPageName(), "", getSourceName(), buildLogParams());
    }

    private final void loadCommentFragment() {
        // Runs at most once per activity: after commentFragment is set, later calls return
        // immediately, whatever the login result was.
        if (this.commentFragment == null) {
            this.commentFragment = CommentInputDialogFragment.newInstance(((DetailPresenterBase) presenter()).getTweetId(), null, null, null, ((DetailPresenterBase) presenter()).getDataSource(), ((DetailPresenterBase) presenter()).getContainerType());
            new LoginChecker((Context) this).checkLogin(false, LoginConstants.TIP_COMMENT).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean loggedIn) {
                    if (loggedIn) {
                        // The field is read inside the callback because the login result can
                        // arrive after this method has returned.
                        CommentInputDialogFragment fragment = commentFragment;
                        if (fragment != null) {
                            DialogFragment dialogFragment = fragment;
                            FragmentManager supportFragmentManager = getSupportFragmentManager();
                            ViewExtKt.showDialog(dialogFragment, supportFragmentManager, CommentInputDialogFragment.class.getSimpleName());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showError(String error) {
        // A null error is ignored. Any other message opens a dialog whose OK button also closes
        // this screen.
        if (error != null) {
            showErrorDialog(error);
        }
    }

    @Override
    public void updateLikeState(boolean isAnimation) {
        Boolean isLiked;
        TweetContainerBean container = ((DetailPresenterBase) presenter()).getTweetContainer();
        TweetBean tweetBean = container != null ? container.getTweetBean() : null;
        if (tweetBean != null) {
            isLiked = tweetBean.isLiked();
        } else {
            isLiked = null;
        }
        if (MiscExtKt.orFalse(isLiked)) {
            getIvLike().setStatus(HeartView.LikeStatus.LIKE, isAnimation);
        } else {
            getIvLike().setStatus(HeartView.LikeStatus.UNLIKE, isAnimation);
        }
        // Makes the like row clickable again after the tap handler disabled it.
        getLytLike().setClickable(true);
    }

    @Override
    public void onCommentChanged(boolean isDelete) {
        Integer num = null;
        int intValue;
        TweetBean tweetBean;
        TweetContainerBean container;
        TextView titleView;
        if (isDelete) {
            container = ((DetailPresenterBase) presenter()).getTweetContainer();
            if (container != null) {
                tweetBean = container.getTweetBean();
            } else {
                tweetBean = null;
            }
            if (tweetBean != null) {
                num = tweetBean.getCommentNum();
            }
            // A missing post counts as 0, so with no post a delete computes -1.
            intValue = (num != null ? num.intValue() : 0) - 1;
            // The container is fetched again, and the new count is written only if the post
            // exists; the title is updated either way.
            container = ((DetailPresenterBase) presenter()).getTweetContainer();
            if (container != null) {
                tweetBean = container.getTweetBean();
                if (tweetBean != null) {
                    tweetBean.setCommentNum(intValue);
                }
            }
            // Only a result of exactly 0 brings back the unnumbered title.
            if (intValue == 0) {
                titleView = getStlFettle().getTitleView(1);
                titleView.setText(ResourceUtils.getString(R.string.detail_action_content_comment));
                return;
            }
            titleView = getStlFettle().getTitleView(1);
            titleView.setText(ResourceUtils.getFormattedString(R.string.detail_fettle_title_comment, Integer.valueOf(intValue)));
            return;
        }
        container = ((DetailPresenterBase) presenter()).getTweetContainer();
        if (container != null) {
            tweetBean = container.getTweetBean();
        } else {
            tweetBean = null;
        }
        if (tweetBean != null) {
            num = tweetBean.getCommentNum();
        }
        // Adding a comment always shows a numbered title. Example: 0 comments become 1, and the
        // title is formatted with 1.
        intValue = (num != null ? num.intValue() : 0) + 1;
        container = ((DetailPresenterBase) presenter()).getTweetContainer();
        if (container != null) {
            tweetBean = container.getTweetBean();
            if (tweetBean != null) {
                tweetBean.setCommentNum(intValue);
            }
        }
        titleView = getStlFettle().getTitleView(1);
        titleView.setText(ResourceUtils.getFormattedString(R.string.detail_fettle_title_comment, Integer.valueOf(intValue)));
    }

    @Override
    public void onRepostChanged(boolean isDelete) {
        Integer num = null;
        int intValue;
        TweetBean tweetBean;
        TweetContainerBean container;
        TextView titleView;
        if (isDelete) {
            container = ((DetailPresenterBase) presenter()).getTweetContainer();
            if (container != null) {
                tweetBean = container.getTweetBean();
            } else {
                tweetBean = null;
            }
            if (tweetBean != null) {
                num = tweetBean.getRepostNum();
            }
            // A missing post counts as 0. Example: 5 reposts and a delete store 4, and the title
            // is formatted with 4.
            intValue = (num != null ? num.intValue() : 0) - 1;
            container = ((DetailPresenterBase) presenter()).getTweetContainer();
            if (container != null) {
                tweetBean = container.getTweetBean();
                if (tweetBean != null) {
                    tweetBean.setRepostNum(intValue);
                }
            }
            // Only a result of exactly 0 restores the plain repost text.
            if (intValue == 0) {
                titleView = getStlFettle().getTitleView(0);
                titleView.setText(ResourceUtils.getString(R.string.detail_action_content_repost));
                return;
            }
            titleView = getStlFettle().getTitleView(0);
            titleView.setText(ResourceUtils.getFormattedString(R.string.detail_fettle_title_repost, Integer.valueOf(intValue)));
            return;
        }
        container = ((DetailPresenterBase) presenter()).getTweetContainer();
        if (container != null) {
            tweetBean = container.getTweetBean();
        } else {
            tweetBean = null;
        }
        if (tweetBean != null) {
            num = tweetBean.getRepostNum();
        }
        // Adding a repost always shows a numbered title; 2 reposts become 3.
        intValue = (num != null ? num.intValue() : 0) + 1;
        container = ((DetailPresenterBase) presenter()).getTweetContainer();
        if (container != null) {
            tweetBean = container.getTweetBean();
            if (tweetBean != null) {
                tweetBean.setRepostNum(intValue);
            }
        }
        titleView = getStlFettle().getTitleView(0);
        titleView.setText(ResourceUtils.getFormattedString(R.string.detail_fettle_title_repost, Integer.valueOf(intValue)));
    }

    @Override
    public void onLikeChanged(boolean like) {
        Integer num = null;
        int intValue;
        TweetBean tweetBean;
        TweetContainerBean container;
        if (like) {
            container = ((DetailPresenterBase) presenter()).getTweetContainer();
            if (container != null) {
                tweetBean = container.getTweetBean();
            } else {
                tweetBean = null;
            }
            if (tweetBean != null) {
                num = tweetBean.getLikeNum();
            }
            // A missing post counts as 0; 9 likes plus a like become 10.
            intValue = (num != null ? num.intValue() : 0) + 1;
            container = ((DetailPresenterBase) presenter()).getTweetContainer();
            if (container != null) {
                tweetBean = container.getTweetBean();
                if (tweetBean != null) {
                    tweetBean.setLikeNum(intValue);
                }
            }
            getTxtLike().setText(NumberUtils.formatCount((double) intValue));
            return;
        }
        container = ((DetailPresenterBase) presenter()).getTweetContainer();
        if (container != null) {
            tweetBean = container.getTweetBean();
        } else {
            tweetBean = null;
        }
        if (tweetBean != null) {
            num = tweetBean.getLikeNum();
        }
        // Unliking with 10 stored likes stores 9 and shows 9.
        intValue = (num != null ? num.intValue() : 0) - 1;
        container = ((DetailPresenterBase) presenter()).getTweetContainer();
        if (container != null) {
            tweetBean = container.getTweetBean();
            if (tweetBean != null) {
                tweetBean.setLikeNum(intValue);
            }
        }
        getTxtLike().setText(NumberUtils.formatCount((double) intValue));
    }

    private final void showCommentList() {
        // Logs the tap with comment_count, using 0 when the post or its count is unknown. It then
        // collapses the header and shows a new comment input dialog. This dialog is separate from
        // commentFragment, so this path opens one on every call.
        Integer commentNum;
        Map<String, Object> params = buildLogParams();
        TweetContainerBean container = ((DetailPresenterBase) presenter()).getTweetContainer();
        TweetBean tweetBean = container != null ? container.getTweetBean() : null;
        if (tweetBean != null) {
            commentNum = tweetBean.getCommentNum();
        } else {
            commentNum = null;
        }
        if (commentNum == null) {
            commentNum = Integer.valueOf(0);
        }
        params.put("comment_count", commentNum);
        EventLogger.getInstance().logClick(getCurrentPageName(), "comment", getSourceName(), params);
        getHeader().setExpanded(false, true);
        CommentInputDialogFragment newInstance = CommentInputDialogFragment.newInstance(((DetailPresenterBase) presenter()).getTweetId(), null, null, null, ((DetailPresenterBase) presenter()).getDataSource(), ((DetailPresenterBase) presenter()).getContainerType());
        DialogFragment dialogFragment = newInstance;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        ViewExtKt.showDialog(dialogFragment, supportFragmentManager, CommentInputDialogFragment.class.getSimpleName());
    }

    private final void showRepostList() {
        // Does nothing while the presenter reports the post as invalid, matching the dimmed repost
        // row. The post passed on may be null if no container is loaded.
        if (((DetailPresenterBase) presenter()).isValid()) {
            TweetContainerBean container = ((DetailPresenterBase) presenter()).getTweetContainer();
            RepostDialogFragment newInstance = RepostDialogFragment.newInstance(((DetailPresenterBase) presenter()).getTweetId(), container != null ? container.getTweetBean() : null, ((DetailPresenterBase) presenter()).getDataSource());
            DialogFragment dialogFragment = newInstance;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            ViewExtKt.showDialog(dialogFragment, supportFragmentManager, RepostDialogFragment.class.getSimpleName());
        }
    }

    private final void showFunctionPanel() {
        // The panel stays closed until a post is loaded. Once one is, the tap is logged and the
        // share dialog opens for that post.
        TweetBean tweetBean = null;
        TweetContainerBean container = ((DetailPresenterBase) presenter()).getTweetContainer();
        if (container != null) {
            tweetBean = container.getTweetBean();
        }
        if (tweetBean != null) {
            EventLogger.getInstance().logClick(getCurrentPageName(), "function_panel", getSourceName(), buildLogParams());
            ShareLauncher.instance.showTweetShareDialog(getSupportFragmentManager(), tweetBean, getCurrentPageName(), true, ((DetailPresenterBase) presenter()).getDataSource());
        }
    }

    private final void showErrorDialog(String message) {
        // The dialog has no title, and its single OK button dismisses it and finishes the
        // activity.
        AlertDialog alertDialog = DialogUtils.createAlertDialog((Context) this, null, message, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        if (alertDialog != null) {
            // Touching outside does not close the dialog, so the OK button is the way to dismiss
            // it.
            alertDialog.setCanceledOnTouchOutside(false);
        }
        // The dialog is shown only when ActivityUtils reports the activity as valid; otherwise the
        // message is dropped.
        if (alertDialog != null && ActivityUtils.INSTANCE.isActivityValid((Activity) this)) {
            alertDialog.show();
        }
    }

    private final Map<String, Object> buildLogParams() {
        // A new map is built on each call, so showCommentList can add comment_count without
        // affecting other events. The entries are the container type, the post id under sm_id, and
        // whatever toParams adds from the data source.
        Map<String, Object> params = new HashMap<>();
        params.put("container_type", ((DetailPresenterBase) presenter()).getContainerType());
        params.put("sm_id", ((DetailPresenterBase) presenter()).getTweetId());
        TweetTrendLogBean.CREATOR.toParams(params, ((DetailPresenterBase) presenter()).getDataSource());
        return params;
    }

    private final AppBarLayout getHeader() {
        // The descriptor index must match the field's position in propertyDelegates; header is
        // last, at 11.
        return (AppBarLayout) this.header.getValue(this, propertyDelegates[11]);
    }

    private final TextView getTxtTitle() {
        return (TextView) this.txtTitle.getValue(this, propertyDelegates[0]);
    }

    private final ImageView getImgBack() {
        return (ImageView) this.imgBack.getValue(this, propertyDelegates[1]);
    }

    private final ImageView getImgMore() {
        return (ImageView) this.imgMore.getValue(this, propertyDelegates[2]);
    }

    private final AvatarView getAvatar() {
        return (AvatarView) this.avatar.getValue(this, propertyDelegates[3]);
    }

    private final TextView getTxtLike() {
        return (TextView) this.txtLike.getValue(this, propertyDelegates[4]);
    }

    private final SlidingTabLayout getStlFettle() {
        return (SlidingTabLayout) this.stlFettle.getValue(this, propertyDelegates[5]);
    }

    private final ViewPager getVpgFettle() {
        return (ViewPager) this.vpgFettle.getValue(this, propertyDelegates[6]);
    }

    private final LinearLayout getLytComment() {
        return (LinearLayout) this.lytComment.getValue(this, propertyDelegates[7]);
    }

    private final LinearLayout getLytRepost() {
        return (LinearLayout) this.lytRepost.getValue(this, propertyDelegates[8]);
    }

    private final LinearLayout getLytLike() {
        return (LinearLayout) this.lytLike.getValue(this, propertyDelegates[9]);
    }

    private final HeartView getIvLike() {
        return (HeartView) this.ivLike.getValue(this, propertyDelegates[10]);
    }

    /**
     * Builds the launch intent for ContentActivity; the extras it adds are listed in
     * startWithContainer.
     */
    public static final class ContentLauncher {
        private ContentLauncher() {
        }

        /**
         * Fills defaulted arguments from bits in mask: 4 nulls the post, 8 makes addComment false,
         * and 16 nulls the log data; the last argument is ignored. Example: mask 12 passes a null
         * post and false, but keeps the given log data.
         */
        public static void start$default(ContentLauncher contentLauncher, Context context, String tweetId, TweetBean tweetBean, boolean addComment, TweetTrendLogBean tweetTrendLogBean, int mask, Object unused) {
            contentLauncher.start(context, tweetId, (mask & 4) != 0 ? (TweetBean) null : tweetBean, (mask & 8) != 0 ? false : addComment, (mask & 16) != 0 ? (TweetTrendLogBean) null : tweetTrendLogBean);
        }

        public final void start(Context context, String tweetId, TweetBean tweet, boolean addComment, TweetTrendLogBean dataSource) {
            // Wraps the post in a container with an empty first field and "sm" as its second. A
            // null post still produces a non-null container.
            startWithContainer(context, tweetId, new TweetContainerBean("", "sm", tweet), addComment, dataSource);
        }

        /**
         * Uses the same mask bits as start$default, with bit 4 nulling the container instead of
         * the post.
         */
        public static void startWithContainer$default(ContentLauncher contentLauncher, Context context, String tweetId, TweetContainerBean tweetContainerBean, boolean addComment, TweetTrendLogBean tweetTrendLogBean, int mask, Object unused) {
            contentLauncher.startWithContainer(context, tweetId, (mask & 4) != 0 ? (TweetContainerBean) null : tweetContainerBean, (mask & 8) != 0 ? false : addComment, (mask & 16) != 0 ? (TweetTrendLogBean) null : tweetTrendLogBean);
        }

        public final void startWithContainer(Context context, String tweetId, TweetContainerBean container, boolean addComment, TweetTrendLogBean dataSource) {
            Intent intent = new Intent(context, ContentActivity.class);
            // The container and log data travel as Parcelable extras. The key sm_id also appears
            // as a log parameter name in buildLogParams.
            intent.putExtra("extra_tweet_container", (Parcelable) container);
            intent.putExtra("sm_id", tweetId);
            intent.putExtra("add_comment", addComment);
            intent.putExtra("key_tweet_log_params", (Parcelable) dataSource);
            context.startActivity(intent);
        }
    }
}
