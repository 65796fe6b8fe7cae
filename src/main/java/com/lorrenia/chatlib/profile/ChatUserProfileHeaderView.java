/*
 * Profile header widget that shows a chat user's avatar, stage name, intro and follow button, and
 * forwards follow and avatar taps. It lazily creates its own ChatUserProfilePresenter through
 * PresenterFactory and attaches to it while it is being built. It detaches on onDetachedFromWindow
 * and reattaches on the next onAttachedToWindow. setUserBean must run before any tap: it stores
 * the bean and sends it through the presenter, which calls back showUserInfo. Follow results come
 * back as setFollowState calls from the presenter.
 */
package com.lorrenia.chatlib.profile;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrenia.chatlib.R;
import com.lorrenia.chatlib.utils.ChatNavigator;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class ChatUserProfileHeaderView extends FrameLayout implements ChatUserProfileHeaderContract.HeaderContractView {
    /**
     * Each delegate looks up its child by id only when its getter is first called, so the lookups
     * work only after initView has inflated the layout.
     */
    private final ReadOnlyProperty civAvatarDelegate = ViewFinderKt.findView(ChatUserProfileHeaderView.this, R.id.civ_avatar);
    private final ReadOnlyProperty stageNameDelegate = ViewFinderKt.findView(ChatUserProfileHeaderView.this, R.id.txt_stagename);
    private final ReadOnlyProperty introDelegate = ViewFinderKt.findView(ChatUserProfileHeaderView.this, R.id.tv_intro);
    private final ReadOnlyProperty followDelegate = ViewFinderKt.findView(ChatUserProfileHeaderView.this, R.id.tv_follow);
    /**
     * One presenter per header view, created on the first getMPresenter call inside initView.
     */
    private final Lazy presenterDelegate = LazyKt.lazy(PresenterFactory.INSTANCE);
    /**
     * Stays null until setUserBean. The tap handlers and showUserInfo throw
     * UninitializedPropertyAccessException ("mUserBean") when they read it before then.
     */
    private ChatUserBean userBean;
    /**
     * Set only by onDetachedFromWindow, so onAttachedToWindow reattaches only after a real detach.
     * The first attach is done in initView.
     */
    private boolean presenterDetached;

    /**
     * Property metadata passed to the delegates: 0 avatar, 1 stage name, 2 intro, 3 follow button,
     * 4 presenter. The getters below must use these indices.
     */
    private static final /* synthetic */ KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChatUserProfileHeaderView.class), "mCivAvatar", "getMCivAvatar()Lcom/lorrenia/common/view/avatar/AvatarView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChatUserProfileHeaderView.class), "mTvStageName", "getMTvStageName()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChatUserProfileHeaderView.class), "mTvIntro", "getMTvIntro()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChatUserProfileHeaderView.class), "mTvFollow", "getMTvFollow()Landroid/widget/TextView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChatUserProfileHeaderView.class), "mPresenter", "getMPresenter()Lcom/lorrenia/chatlib/profile/ChatUserProfileHeaderContract$Presenter;"))};

    public ChatUserProfileHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatUserProfileHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Attaches before inflating. attachView subscribes to follow and block events, whose
        // handlers end up calling setFollowState.
        getMPresenter().attachView(this);
        // attachToRoot is true, so the layout's children become children of this FrameLayout,
        // where the findView delegates search for them.
        LayoutInflater.from(getContext()).inflate(R.layout.chatlib_layout_chat_profile_header, this, true);
        // A tap before setUserBean throws. While the user is followed, setFollowState(true)
        // disables the button, so taps stop.
        getMTvFollow().setOnClickListener(it -> {
            ChatUserProfileHeaderContract.Presenter presenter = access$getMPresenter$p(ChatUserProfileHeaderView.this);
            String imId = access$getUserBean$p(ChatUserProfileHeaderView.this).getImId();
            Intrinsics.checkExpressionValueIsNotNull(imId, "mUserBean.imId");
            presenter.followUser(imId);
        });
        getMCivAvatar().setBorder(R.color.chatlib_avatar_border_color, 0.5f);
        // Opens the profile of the user whose IM id is stored in userBean.
        getMCivAvatar().setOnClickListener(it -> {
            ChatNavigator chatNavigator = ChatNavigator.INSTANCE;
            Intrinsics.checkExpressionValueIsNotNull(getContext(), "context");
            String imId = access$getUserBean$p(ChatUserProfileHeaderView.this).getImId();
            Intrinsics.checkExpressionValueIsNotNull(imId, "mUserBean.imId");
            chatNavigator.openUserProfile(getContext(), imId);
        });
    }

    @Override
    public void setFollowState(boolean isFollowing) {
        getMTvFollow().setEnabled(!isFollowing);
        getMTvFollow().setTextColor(getResources().getColor(isFollowing ? R.color.chatlib_message_text_disable_color : R.color.white));
        getMTvFollow().setText(isFollowing ? R.string.FOLLOWING : R.string.FOLLOW);
    }

    public final void setUserBean(ChatUserBean userBean) {
        // Throws on null. The field is set before the presenter call because the presenter's
        // callback, showUserInfo, reads it.
        Intrinsics.checkParameterIsNotNull(userBean, "userBean");
        this.userBean = userBean;
        getMPresenter().updateUserInfo(userBean);
    }

    @Override
    public void showUserInfo(ChatUserBean userBean) {
        Intrinsics.checkParameterIsNotNull(userBean, "userBean");
        getMCivAvatar().loadAvatar(userBean.getProfileImage());
        // With no verified info, the avatar gets a null verified type.
        getMCivAvatar().setVerifiedType(userBean.getVerifiedInfo() == null ? null : userBean.getVerifiedInfo().verifiedType);
        getMTvStageName().setText(userBean.getStageName());
        ChatUserBean currentUser = this.userBean;
        if (currentUser == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mUserBean");
        }
        // The empty check reads the stored field. On the path through setUserBean, the field and
        // the argument are the same object. Example: an empty signature shows the fallback intro
        // string.
        boolean emptyIntro = TextUtils.isEmpty(currentUser.getSignature());
        if (emptyIntro) {
            getMTvIntro().setText(ResourceUtils.getString(R.string.chatlib_I_am_a_shining_star));
        } else {
            getMTvIntro().setText(userBean.getSignature());
        }
        // The follow button reflects the bean's isFollow value until the presenter reports a
        // change.
        setFollowState(userBean.isFollow());
    }

    @Override
    protected void detachViewFromParent(View child) {
        super.detachViewFromParent(child);
        getMPresenter().detachView();
    }

    @Override
    protected void onAttachedToWindow() {
        // The first attach after construction skips this branch, since initView has already
        // attached the presenter.
        super.onAttachedToWindow();
        if (presenterDetached) {
            presenterDetached = false;
            getMPresenter().attachView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching disposes the presenter's event subscriptions and any follow request it is
        // tracking. The flag lets the next window attach restore them.
        getMPresenter().detachView();
        presenterDetached = true;
        super.onDetachedFromWindow();
    }

    /**
     * Each getter reads its delegate with the matching metadata index listed above.
     */
    private final TextView getMTvFollow() {
        return (TextView) followDelegate.getValue(ChatUserProfileHeaderView.this, $$delegatedProperties[3]);
    }

    private final TextView getMTvIntro() {
        return (TextView) introDelegate.getValue(ChatUserProfileHeaderView.this, $$delegatedProperties[2]);
    }

    private final AvatarView getMCivAvatar() {
        return (AvatarView) civAvatarDelegate.getValue(ChatUserProfileHeaderView.this, $$delegatedProperties[0]);
    }

    private final TextView getMTvStageName() {
        return (TextView) stageNameDelegate.getValue(ChatUserProfileHeaderView.this, $$delegatedProperties[1]);
    }

    private final ChatUserProfileHeaderContract.Presenter getMPresenter() {
        Lazy lazy = presenterDelegate;
        KProperty kProperty = $$delegatedProperties[4];
        return (ChatUserProfileHeaderContract.Presenter) lazy.getValue();
    }

    /**
     * Lets the tap lambdas reach the private presenter getter.
     */
    public static final /* synthetic */ ChatUserProfileHeaderContract.Presenter access$getMPresenter$p(ChatUserProfileHeaderView $receiver) {
        return $receiver.getMPresenter();
    }

    /**
     * Throws UninitializedPropertyAccessException named "mUserBean" when setUserBean has not run
     * yet.
     */
    public static final /* synthetic */ ChatUserBean access$getUserBean$p(ChatUserProfileHeaderView $receiver) {
        ChatUserBean f = $receiver.userBean;
        if (f == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mUserBean");
        }
        return f;
    }
}
