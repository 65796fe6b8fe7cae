/*
 * Shows the header of a user profile: an avatar with an optional pendant, a name with level, VIP
 * and noble styling, a verification line, a guardian image, a medal strip, and either a static
 * background or a cycling photo album. Hosts push data in through bindUser, setMedalList and
 * setGiftInfo. bindUser chooses the background mode and then calls refreshUserInfo, while
 * setMedalList rebuilds the medal adapter through refreshMedals. An AlbumController is built for
 * each created view and driven by the lifecycle callbacks and visibility hints; album data reaches
 * it through bindAlbum, either from loadAlbum or from AlbumHolder events. Event bus subscriptions
 * update the avatar, level and pendant in place, and clicks are handled here first and then
 * forwarded to clickListener.
 */
package com.lorrenia.quasato.profile;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.common.StatusHelper;
import com.lorrenia.quasato.general.album.AlbumLoader;
import com.lorrenia.quasato.general.album.mv.AlbumController;
import com.lorrenia.quasato.general.album.mv.AlbumView;
import com.lorrenia.quasato.general.bean.MedalDataEntity;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.event.AlbumHolder;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.liveinterfacelib.LiveInterfaceProvider;
import com.lorrenia.quasato.profile.anim.MedalAnimator;
import com.lorrenia.quasato.profile.bean.GiftInfoBean;
import com.lorrenia.quasato.profile.event.AvatarChangeEvent;
import com.lorrenia.quasato.profile.medaledit.adapter.MedalEditAdapter;
import com.lorrenia.quasato.profile.medaledit.activity.ProfileMedalActivity;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.level.reward.LevelRewardEvent;
import com.lorrenia.quasato.user.model.UserLevelChangeEvent;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;
import com.lorrenia.quasato.user.view.ProfileUserNameView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ButterKnife injects the views in onViewCreated, so every view field is null until then, and
 * bindUser relies on the view already existing.
 */
public class OverviewFragment extends BaseFragment3 implements View.OnClickListener {

    @BindView(R.id.lyt_overview)
    protected View mLytOverview;
    @BindView(R.id.abm_album)
    protected AlbumView mAbmAlbum;
    @BindView(R.id.img_avatar)
    protected BadgeAvatarView mImgAvatar;
    @BindView(R.id.txt_stagename)
    protected ProfileUserNameView mTvUserName;
    @BindView(R.id.txt_signature)
    protected TextView mTxtSignature;
    @BindView(R.id.iv_background)
    protected ImageView mIvBackground;
    @BindView(R.id.fl_profile_guardian_angel)
    protected FrameLayout mGuardianAngelLayout;
    @BindView(R.id.iv_profile_guardian_angel)
    protected CircleImageView mGuardianAngelImageView;
    @BindView(R.id.medal_list_show)
    protected RecyclerView mMedalRecyclerView;

    /**
     * Replaced by a new instance on every refreshMedals call that gets as far as building the
     * adapter, and null before the first one; getMedalIds reads it without a check.
     */
    public MedalEditAdapter medalAdapter;

    /**
     * Receives every click after onClick has done its own handling, including clicks on the
     * anchor-level icon.
     */
    protected View.OnClickListener clickListener;
    /**
     * Notified only from medal clicks in edit mode, when a slot is unequipped and when the edit
     * state changes.
     */
    protected MedalAnimator.MedalAnimationCallBack medalAnimationCallBack;

    /**
     * The profile being shown; null means an empty header. Rendering reads it again on each
     * refresh.
     */
    protected UserModel userModel;

    protected StatusHelper statusHelper;

    /**
     * Rebuilt for each created view and released in onDestroy; the lifecycle hooks null-check it
     * because they can run before onViewCreated.
     */
    private AlbumController albumController;
    /**
     * Set while an album request is in flight so that repeated bindUser calls do not start a
     * second load; the callback clears it whatever the outcome.
     */
    private boolean albumLoading;

    /**
     * Only stored; setGiftInfo never clears it.
     */
    private GiftInfoBean giftInfo;


    /**
     * medal config variable
     */
    private List<MedalDataEntity> medalList;
    /**
     * Number of medal slots; refreshMedals sizes its working array from this value.
     */
    private int medalCount = 5;
    /**
     * Reapplied to the name view on each follow-success event; nothing in this class changes it
     * from 1.
     */
    private int vipLevel = 1;

    public static OverviewFragment newInstance() {
        return new OverviewFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscriptions made here exist before any view does, so the avatar handler checks
        // isAdded before it touches views.
        QuasaToApplication.getAppComponent().injectOverviewFragment(this);
        subscribeEvents();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_overview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any view field is used below.
        ButterKnife.bind(this, view);

        // Keeps a single controller alive per fragment, because the old one holds the previous
        // AlbumView.
        if (albumController != null) {
            albumController.onDestroy();
        }
        albumController = new AlbumController((BaseActivity2) getActivity(), mAbmAlbum);
        // The album starts without a gradient and shows the no-gradient header drawable until
        // photos arrive.
        albumController.setShowGradient(false)
                .setDefaultBackground(R.drawable.drawable_me_header_nogradient_bg);

        mLytOverview.setOnClickListener(this);
        mIvBackground.setOnClickListener(this);
        mAbmAlbum.setOnClickListener(this);
        mGuardianAngelLayout.setOnClickListener(this);
        mImgAvatar.setOnClickListener(this);
        mTxtSignature.setOnClickListener(this);
        // This listener replaces the one set on the line above, so taps on the signature open the
        // verification dialog and are not forwarded to clickListener.
        mTxtSignature.setOnClickListener(v -> showVerifiedDialog(userModel));

        // Each follow-success emission reapplies the stored vipLevel field to the name view.
        addDisposable(UserManager.INSTANCE.observeFollowSuccess().subscribe(rechargeVIPSuccessEvent -> {
            mTvUserName.setVipLevel(vipLevel);
        }));

        addDisposable(EventBus.getInstance()
                .observe(UserLevelChangeEvent.class)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(event -> {
                    // Only level changes for the displayed user are applied; equals on the bound
                    // id means a null event id never matches.
                    if (userModel != null && event != null && userModel.userID != null && userModel.userID.equals(event.getUserId())) {
                        userModel.userLevel = event.getLevel();
                        mTvUserName.setLevel(userModel.userLevel);
                    }
                }));

        // Renders from any userModel already set, or the blank state when none is bound yet.
        refreshUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The controller is null if the view was never created.
        if (albumController != null) {
            albumController.onResume();
        }
    }

    @Override
    public void onPause() {
        // Pauses the controller before the superclass pause, the reverse of the order in onResume.
        if (albumController != null) {
            albumController.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Released in onDestroy, or in onViewCreated when a recreated view replaces the
        // controller.
        if (albumController != null) {
            albumController.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can arrive before onViewCreated, when no controller exists yet. After that,
        // becoming visible starts the album only if it is not already playing, and hiding pauses
        // it.
        super.setUserVisibleHint(isVisibleToUser);
        if (albumController != null) {
            if (isVisibleToUser) {
                if (!albumController.isPlaying()) {
                    albumController.start();
                }
            } else {
                albumController.pause();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // refreshUserInfo registers this fragment as the anchor icon's listener. The page is
            // chosen from the signed-in user, not the displayed profile: an open anchor level
            // leads to the level page, otherwise to the introduction.
            case R.id.user_name_view_iv_anchor_level:
                UserModel currentUser = UserManager.INSTANCE.getCurrentUser();
                if (currentUser != null && currentUser.anchorLevelModel != null && currentUser.anchorLevelModel.isOpenAnchorLevel) {
                    LiveInterfaceProvider.openAnchorLevelPage(getActivity(), UserManager.INSTANCE.getCurrentUserId());
                } else {
                    LiveInterfaceProvider.openAnchorLevelIntro(getActivity(), UserManager.INSTANCE.getCurrentUserId());
                }
                break;
        }
        // Forwarded for every view, including the anchor icon handled above.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setMedalAnimationCallBack(MedalAnimator.MedalAnimationCallBack medalAnimationCallBack) {
        this.medalAnimationCallBack = medalAnimationCallBack;
    }

    /**
     * Touches albumController and the view fields directly, so onViewCreated must have run first.
     */
    public void bindUser(UserModel userBean) {
        userModel = userBean;
        if (userModel != null) {
            // With no custom background image the album view is shown and loaded; with one, a
            // static image replaces the album and no album request is made.
            if (TextUtils.isEmpty(userModel.backgroundImage)) {

                mAbmAlbum.setVisibility(View.VISIBLE);
                mIvBackground.setVisibility(View.GONE);

                // Example: an empty coverImage with an avatar URL uses the avatar as the album
                // cover, while a non-empty coverImage takes precedence.
                String coverUrl = TextUtils.isEmpty(userModel.coverImage) ? userModel.avatar : userModel.coverImage;
                albumController.loadCover(coverUrl, R.drawable.drawable_me_header_bg, true);
                // Photos load asynchronously and reach the controller through bindAlbum.
                loadAlbum();
            } else {

                mAbmAlbum.setVisibility(View.GONE);
                mIvBackground.setVisibility(View.VISIBLE);

                GlideImageLoader.with(OverviewFragment.this)
                        .load(userModel.backgroundImage)
                        .into(mIvBackground);
            }
            // The VIP prompt appears only on the signed-in user's own profile and is hidden when
            // no user is bound.
            mTvUserName.setShowGetVip(UserManager.INSTANCE.isCurrentUser(userModel.userID));
        } else {
            mTvUserName.setShowGetVip(false);
        }
        refreshUserInfo();
    }

    public void showBlackBackground() {
        // Does nothing until onViewCreated has created the controller.
        if (albumController != null) {

            mAbmAlbum.setVisibility(View.GONE);
            mIvBackground.setVisibility(View.VISIBLE);
            mIvBackground.setBackgroundColor(ResourceUtils.getColor2(R.color.black));
        }
    }

    public void setMedalList(List<MedalDataEntity> medalList) {
        this.medalList = medalList;
        // The whole adapter is rebuilt on each call.
        refreshMedals();
    }

    public void setGiftInfo(GiftInfoBean giftInfoBean) {
        // A null argument keeps the previously stored value.
        if (giftInfoBean != null) {
            this.giftInfo = giftInfoBean;
        }
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Skips rendering while the fragment is not attached.
        if (isAdded()) {
            if (userModel == null) {
                // An empty avatar, level -1 and pendant type 0 give the blank state for an unbound
                // header.
                mImgAvatar.setAvatar("", -1, "", 0);
                mGuardianAngelLayout.setVisibility(View.GONE);
                mIvBackground.setBackground(null);
                mMedalRecyclerView.setVisibility(View.GONE);
                mTvUserName.setVisibility(View.GONE);
            } else {
                mMedalRecyclerView.setVisibility(View.VISIBLE);
                mTvUserName.setVisibility(View.VISIBLE);
                // The guardian image appears only when the angel entry carries a user id, and its
                // load skips the memory cache.
                if (userModel.angelsInfo != null && userModel.angelsInfo.userId != null) {
                    mGuardianAngelLayout.setVisibility(View.VISIBLE);
                    GlideImageLoader.with(this)
                            .asBitmap()
                            .load(userModel.angelsInfo.profileImage)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.singer_place_holder)
                            .into(mGuardianAngelImageView);
                } else {
                    mGuardianAngelLayout.setVisibility(View.GONE);
                }

                mImgAvatar.setAvatar(userModel.avatar, -1, getPendantUrl(), getPendantType());
                // Fresh params on each refresh fully reset gravity and margins. With a pendant URL
                // the avatar sits at START, 6dp in and 25dp up from the bottom; without one it is
                // centred with no margins.
                FrameLayout.LayoutParams imgAvatarParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (StringUtils.hasText(getPendantUrl())) {
                    imgAvatarParams.gravity = Gravity.START;
                    imgAvatarParams.leftMargin = ResourceUtils.dipToPxInt(6);
                    imgAvatarParams.bottomMargin = ResourceUtils.dipToPxInt(25);
                } else {
                    imgAvatarParams.gravity = Gravity.CENTER;
                }
                mImgAvatar.getAvatarImage().setLayoutParams(imgAvatarParams);
                // When anchorLevelModel is absent, the anchor icon URL is empty and the anchor
                // flag is false.
                mTvUserName.setUserInfo(userModel.stageName, userModel.userLevel, userModel.vipLevel, userModel.anchorLevelModel != null ? userModel.anchorLevelModel.levelIconUrl : "", userModel.anchorLevelModel != null && userModel.anchorLevelModel.isOpenAnchorLevel);
                // Noble styling needs both flags. A hidden or non-noble user takes the else
                // branch, which clears the badge and stops the colour animation. When both flags
                // are set but nobleUserModel is null, the name view keeps its previous noble
                // state.
                if (userModel.isNoble && userModel.isNobleVisiable) {
                    if (userModel.nobleUserModel != null) {
                        mTvUserName.setNobleUserImg(userModel.nobleUserModel.nobleImage);
                        mTvUserName.setNameColor(userModel.userNameColorModel.baseColor, userModel.userNameColorModel.lightColor);
                        mTvUserName.setColorAnimationStart(true);
                        LogUtils2.debug(TAG, "init setColorAnimationStart:true");
                    }
                } else {
                    mTvUserName.setNobleUserImg("");
                    mTvUserName.setColorAnimationStart(false);
                }
                mTvUserName.setOnAnchorLevelClickListener(this);

                VerifiedInfoModel verifiedInfoModel = userModel.verifiedInfo;
                LinearLayout.LayoutParams signatureLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams userNameLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // With a pendant the name is pulled up by 20dp, matching the raised avatar above.
                if (StringUtils.hasText(getPendantUrl())) {
                    userNameLayoutParams.setMargins(0, ResourceUtils.dipToPxInt(-20), 0, 0);
                } else {
                    userNameLayoutParams.setMargins(0, 0, 0, 0);
                }
                mTvUserName.setLayoutParams(userNameLayoutParams);
                // verifiedType selects the icon: 1 blue, 2 red, 3 orange, 4 person. These types
                // show the signature with a 16dp top margin; any other type, or no verification,
                // hides it and uses 40dp. An empty description falls back to a default message,
                // and other text is wrapped for bidirectional display.
                if (verifiedInfoModel != null && verifiedInfoModel.verifiedType != null) {
                    mTxtSignature.setText(TextUtils.isEmpty(verifiedInfoModel.verifiedDesc) ? getString(R.string.profile_verify_dialog_default_message) :
                            ResourceUtils.wrapBidiText(verifiedInfoModel.verifiedDesc));
                    if (verifiedInfoModel.verifiedType == 2) {
                        mTxtSignature.setVisibility(View.VISIBLE);
                        signatureLayoutParams.setMargins(ResourceUtils.dipToPxInt(50), ResourceUtils.dipToPxInt(16), ResourceUtils.dipToPxInt(50), 0);
                        mTxtSignature.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_verified_signature_red, 0, 0, 0);
                    } else if (verifiedInfoModel.verifiedType == 1) {
                        mTxtSignature.setVisibility(View.VISIBLE);
                        signatureLayoutParams.setMargins(ResourceUtils.dipToPxInt(50), ResourceUtils.dipToPxInt(16), ResourceUtils.dipToPxInt(50), 0);
                        mTxtSignature.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_verified_signature_blue, 0, 0, 0);
                    } else if (verifiedInfoModel.verifiedType == 3) {
                        mTxtSignature.setVisibility(View.VISIBLE);
                        signatureLayoutParams.setMargins(ResourceUtils.dipToPxInt(50), ResourceUtils.dipToPxInt(16), ResourceUtils.dipToPxInt(50), 0);
                        mTxtSignature.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_verified_signature_orange, 0, 0, 0);
                    } else if (verifiedInfoModel.verifiedType == 4) {
                        mTxtSignature.setVisibility(View.VISIBLE);
                        signatureLayoutParams.setMargins(ResourceUtils.dipToPxInt(50), ResourceUtils.dipToPxInt(16), ResourceUtils.dipToPxInt(50), 0);
                        mTxtSignature.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_verified_signature_person, 0, 0, 0);
                    } else {
                        mTxtSignature.setVisibility(View.GONE);
                        signatureLayoutParams.setMargins(ResourceUtils.dipToPxInt(50), ResourceUtils.dipToPxInt(40), ResourceUtils.dipToPxInt(50), 0);
                    }
                } else {
                    mTxtSignature.setVisibility(View.GONE);
                    signatureLayoutParams.setMargins(ResourceUtils.dipToPxInt(50), ResourceUtils.dipToPxInt(40), ResourceUtils.dipToPxInt(50), 0);
                }
                // Applied after every branch so that the margins chosen above take effect.
                mTxtSignature.setLayoutParams(signatureLayoutParams);
            }
        }
    }

    /**
     * Builds the medal strip from medalList. Example with medalCount 5 and two medals that have
     * images: viewers see two items, while the owner inside ProfileMedalActivity sees all five
     * slots, three of them empty placeholders. Any exception is only logged.
     */
    private void refreshMedals() {
        try {
            boolean isEditState = false;
            // Every slot starts as an empty entity, so edit mode always has medalCount items.
            MedalDataEntity[] medalDataEntities = new MedalDataEntity[medalCount];
            for (int i = 0; i < medalCount; i++) {
                medalDataEntities[i] = new MedalDataEntity();
            }

            // In the main and profile screens an empty list hides the strip entirely; other hosts
            // keep it visible.
            if ((getActivity() instanceof com.lorrenia.quasato.activity.MainActivity || getActivity() instanceof ProfileActivity) && CollectionUtils.isEmpty(medalList)) {
                mMedalRecyclerView.setVisibility(View.GONE);
                return;
            } else {
                mMedalRecyclerView.setVisibility(View.VISIBLE);
            }

            if (!CollectionUtils.isEmpty(medalList)) {
                for (int i = 0; i < medalList.size(); i++) {
                    medalDataEntities[i] = medalList.get(i);

                }
            }

            List<MedalDataEntity> dataList = new ArrayList<>();
            // Edit mode applies only to the signed-in user's own medals inside
            // ProfileMedalActivity.
            if (getActivity() instanceof ProfileMedalActivity && UserManager.INSTANCE.isCurrentUser(userModel.userID)) {
                isEditState = true;
                // With an empty medalList each slot is reset to a fresh placeholder; otherwise the
                // array already holds the list followed by placeholders.
                for (int i = 0; i < medalCount; i++) {
                    if (CollectionUtils.isEmpty(medalList)) {
                        medalDataEntities[i] = new MedalDataEntity();
                    }
                }
                dataList.clear();
                dataList.addAll(Arrays.asList(medalDataEntities));
            } else {
                // Display mode drops slots without an image URL, so placeholders never appear.
                for (int i = 0; i < medalCount; i++) {
                    if (medalDataEntities[i] != null && StringUtils.hasText(medalDataEntities[i].getImgUrl())) {
                        dataList.add(medalDataEntities[i]);
                    }
                }
            }

            // A new adapter is built for each refresh, keyed by the profile's user id.
            medalAdapter = new MedalEditAdapter(userModel.userID);
            medalAdapter.setEditState(isEditState);
            medalAdapter.setData(dataList);
            mMedalRecyclerView.setAdapter(medalAdapter);
            // In edit mode a click updates the tapped slot in place and reports the edit state.
            // Elsewhere it opens the medal page for this profile, but not when already inside
            // ProfileMedalActivity.
            medalAdapter.setOnItemClickListener(holder -> {
                if (userModel != null) {
                    if (getActivity() instanceof ProfileMedalActivity && UserManager.INSTANCE.isCurrentUser(userModel.userID)) {
                        MedalDataEntity model = (MedalDataEntity) medalAdapter.getData().get(holder.getAdapterPosition());
                        // A slot with no image is marked unequipped and reported through the
                        // callback.
                        if (!StringUtils.hasText(model.getImgUrl())) {
                            model.setHasEquip(false);
                            model.setImgUrl("");
                            // on medal unequipped
                            medalAnimationCallBack.onMedalUnequipped(model);
                        }
                        medalAdapter.updateItem(model, true);

                        // The edit state counts as on only when, after the update, the icon is
                        // visible and both the badge and the tag are gone.
                        if (holder.getIconView().getVisibility() == View.VISIBLE &&
                                holder.getBadgeView().getVisibility() == View.GONE &&
                                holder.getTagView().getVisibility() == View.GONE) {
                            // on edit state changed callback
                            medalAnimationCallBack.onEditStateChanged(true);
                        } else {
                            medalAnimationCallBack.onEditStateChanged(false);
                        }

                    } else {
                        if (!(getActivity() instanceof ProfileMedalActivity)) {
                            DeepLinkHandler.INSTANCE.openUrl(getActivity(), SmLinks.profileMedalLink(userModel.userID));
                        }
                    }
                }

            });
            // A horizontal layout manager is set again on each rebuild.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mMedalRecyclerView.setLayoutManager(linearLayoutManager);
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
    }

    /**
     * Needs a prior setMedalList that built the adapter, because medalAdapter is null before that.
     */
    public int[] getMedalIds() {
        return medalAdapter.getMedalIds();
    }

    /**
     * Does nothing when no adapter has been built yet.
     */
    public void stopMedalAnimation() {
        if (medalAdapter != null) {
            medalAdapter.stopAnimation();
        }
    }

    /**
     * Falls back to 0 when the user, the pendant info or its type is missing.
     */
    private int getPendantType() {
        int type = 0;
        if (userModel != null && userModel.portraitPendantInfo != null && userModel.portraitPendantInfo.type != null) {
            type = userModel.portraitPendantInfo.type;
        }
        return type;
    }

    /**
     * Falls back to an empty string, which callers treat as no pendant through
     * StringUtils.hasText.
     */
    private String getPendantUrl() {
        String url = "";
        if (userModel != null && userModel.portraitPendantInfo != null && userModel.portraitPendantInfo.url != null) {
            url = userModel.portraitPendantInfo.url;
        }
        return url;
    }

    /**
     * Called from onCreate, before any view exists.
     */
    private void subscribeEvents() {
        addDisposable(EventBus.getInstance()
                .observe(AvatarChangeEvent.class)
                .subscribe(event -> {
                    // isAdded keeps the handler away from views while the fragment is detached;
                    // the pendant comes from the bound user.
                    if (isAdded()) {
                        mImgAvatar.setAvatar(event.avatarUrl, -1, getPendantUrl(), getPendantType());
                    }
                }));
        addDisposable(EventBus
                .getInstance()
                .observe(AlbumHolder.class)
                .subscribe(event -> {
                    // Albums published on the bus take the same path as loaded ones, so they are
                    // appended while an album is playing.
                    if (event != null) {
                        UserAlbum userAlbum = event.getAlbum();
                        bindAlbum(userAlbum);
                    }
                }));

        addDisposable(EventBus
                .getInstance()
                .observe(LevelRewardEvent.class)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(event -> {
                    // When showPendant is false an empty pendant URL is passed while the type is
                    // kept, so the avatar drops the pendant image.
                    if (event.showPendant)
                        mImgAvatar.setAvatar(userModel.avatar, -1, getPendantUrl(), getPendantType());
                    else
                        mImgAvatar.setAvatar(userModel.avatar, -1, "", getPendantType());
                }));
    }

    private void loadAlbum() {
        // Allows one request at a time, and only while a user is bound.
        if (!albumLoading && userModel != null) {
            albumLoading = true;
            AlbumLoader.AlbumLoadCallback<Void> listener = (succeed, netError, userAlbum, photoNum, data) -> {
                bindAlbum(userAlbum);
                albumLoading = false;
            };

            // The signed-in user's album uses the own-album call; any other profile loads by user
            // id.
            if (TextUtils.equals(userModel.userID, UserManager.INSTANCE.getCurrentUserId()))
                AlbumLoader.loadMyAlbum(listener);
            else {
                AlbumLoader.loadUserAlbum(userModel.userID, null, listener);
            }
        }
    }

    private void bindAlbum(UserAlbum userAlbum) {
        // An album with photos starts playback when the controller is idle and is appended when it
        // is already playing; a null or empty album pauses a running one.
        if (userAlbum != null && userAlbum.hasPhotos()) {
            if (albumController != null) {
                if (!albumController.isPlaying()) {
                    LogUtils2.info("album", "me start album......" + userAlbum.photos.size());
                    albumController
                            .setAlbum(userAlbum)
                            .setShowGradient(false)
                            .start();
                } else {
                    LogUtils2.info("album", "me append album......" + userAlbum.photos.size());
                    albumController.appendAlbum(userAlbum);
                }
            }
        } else {
            if (albumController != null && albumController.isPlaying()) {
                albumController.pause();
            }
        }
    }
    /**
     * Explains the verification badge in a dialog, and returns without showing anything when there
     * is no user, no verification info or no live activity.
     */
    private void showVerifiedDialog(UserModel userModel) {
        if (userModel == null)
            return;

        final VerifiedInfoModel verifiedInfoModel = userModel.verifiedInfo;
        if (verifiedInfoModel == null)
            return;

        Activity activity = getActivity();

        if (activity != null && !ActivityUtils.isActivityInvalid(activity)) {
            // Records the verification type, which may be null.
            ProfileTracker.trackVerifiedDialog("profile", StateManager.getInstance().getTopPageSource(), verifiedInfoModel.verifiedType);

            // Type 1 selects the blue texts; every other value, including null, selects the red
            // ones.
            String title = verifiedInfoModel.verifiedType != null && verifiedInfoModel.verifiedType == 1 ? ResourceUtils.getString2(R.string.profile_blue_verify_dialog_title)
                    : ResourceUtils.getString2(R.string.profile_red_verify_dialog_title);
            String content = verifiedInfoModel.verifiedType != null && verifiedInfoModel.verifiedType == 1 ? ResourceUtils.getString2(R.string.profile_blue_verify_dialog_content)
                    : ResourceUtils.getString2(R.string.profile_red_verify_dialog_content);
            android.support.v7.app.AlertDialog alertDialog = DialogUtils.showConfirmDialog(activity, title, content,
                    ResourceUtils.getString2(R.string.OK), (dialog, which) -> dialog.dismiss());

            // Activity validity is checked again after the dialog has been built.
            if (alertDialog != null && ActivityUtils.isActivityValid(activity)) {
                alertDialog.show();
            }
        }
    }
}
