/*
 * Room-settings screen for a karaoke party room. It shows the data held in roomExtra and sends
 * each edit to a RoomSettingsPresenter, which answers through the listener callbacks
 * onExtraLoaded, onPhotosLoaded, onSettingChanged and onError. roomExtra is the shared state: the
 * presenter may replace it, while activity results and event-bus subscriptions change its room in
 * place, and refreshViews repaints every row from it. Text edits and sub-pages (level, album,
 * member lists, block list, jukebox) open as child fragments in the stb_fragment container.
 * onCreate must read the arguments before the presenter is first built, and views are bound in
 * onViewCreated before the first repaint.
 */
package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.transition.Transition;
import com.theartofdev.edmodo.cropper.CropImage;
import com.lorrenia.common.view.dialog.CoverPickerDialog;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.PhotoPicker;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.ktvlib.PartyConstants;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.bean.JoinRule;
import com.lorrenia.ktvlib.bean.LanguageMapper;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomExtraBean;
import com.lorrenia.ktvlib.bean.SingCutLimit;
import com.lorrenia.ktvlib.bean.SingCutTime;
import com.lorrenia.ktvlib.bean.SingRule;
import com.lorrenia.ktvlib.contract.RoomSettingsContract;
import com.lorrenia.ktvlib.event.MemberRoleChangedEvent;
import com.lorrenia.ktvlib.presenter.RoomSettingsPresenter;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.fragment.EditTextFragment;
import com.lorrenia.quasato.general.contentlanguage.LanguageChangedEvent;
import com.lorrenia.quasato.general.language.LanguageSelector;
import com.lorrenia.quasato.general.publish.ClipImageActivity;
import com.lorrenia.quasato.general.utils.DialogUtils;
import com.lorrenia.quasato.general.view.dialog.STBaseDialogView;
import com.lorrenia.quasato.general.view.dialog.StringListAdapter;
import com.lorrenia.quasato.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays three roles. It gives page and source names to the event logger, receives results from the
 * settings presenter, and acts as the RoomActionUser that UserInfoAdvanceFragment asks for role
 * and room facts when the owner's profile is opened from here.
 */
public class BuildModifyFragment extends BaseFragment3 implements LogPageProvider,
        RoomSettingsContract.RoomSettingsListener, UserInfoAdvanceFragment.RoomActionUser {
    /**
     * Title-bar views. The search icon is hidden in onViewCreated because this page has no search.
     */
    @BindView(R2.id.stb_title)
    TextView mTxtTitle;
    @BindView(R2.id.stb_search)
    ImageView mImgSearch;
    @BindView(R2.id.stb_backward)
    ImageView mImgBackward;

    /**
     * Header texts. refreshViews fills them from roomExtra.room: name, the room index formatted
     * through a numeric resource, and a solo or multi label taken from roomMode.
     */
    @BindView(R2.id.modify_name)
    TextView mTxtName;
    @BindView(R2.id.modify_roomid)
    TextView mTxtRoomID;
    @BindView(R2.id.modify_roommodetype)
    TextView mTxtRoomModeType;

    @BindView(R2.id.img_cover)
    ImageView mImgCover;
    @BindView(R2.id.img_level)
    ImageView mImgLevel;
    /**
     * Only three album thumbnails exist. refreshViews shows the first three photos and never more,
     * however long the album list is.
     */
    @BindView(R2.id.modify_album0)
    ImageView mImgAlbum0;
    @BindView(R2.id.modify_album1)
    ImageView mImgAlbum1;
    @BindView(R2.id.modify_album2)
    ImageView mImgAlbum2;
    @BindView(R2.id.modify_announce)
    TextView mTxtAnnounce;
    @BindView(R2.id.img_owner)
    ImageView mImgOwner;
    /**
     * Three avatar slots for admins, filled from the first three entries of room.getAdmins().
     */
    @BindView(R2.id.modify_admin0)
    ImageView mImgAdmin0;
    @BindView(R2.id.modify_admin1)
    ImageView mImgAdmin1;
    @BindView(R2.id.modify_admin2)
    ImageView mImgAdmin2;
    /**
     * Three avatar slots for co-owners. They matter only while the co-owner row is visible, which
     * needs a room level above 1.
     */
    @BindView(R2.id.modify_coowner0)
    ImageView mImgCoOwner0;
    @BindView(R2.id.modify_coowner1)
    ImageView mImgCoOwner1;
    @BindView(R2.id.modify_coowner2)
    ImageView mImgCoOwner2;
    /**
     * Block-list thumbnails. refreshViews always hides these and loads no image into them; only
     * the row's visibility depends on role.
     */
    @BindView(R2.id.modify_blocklist0)
    ImageView mImgBlockList0;
    @BindView(R2.id.modify_blocklist1)
    ImageView mImgBlockList1;
    @BindView(R2.id.modify_blocklist2)
    ImageView mImgBlockList2;
    /**
     * Three avatar slots for the users returned by room.getBroads().
     */
    @BindView(R2.id.modify_broad0)
    ImageView mImgBroad0;
    @BindView(R2.id.modify_broad1)
    ImageView mImgBroad1;
    @BindView(R2.id.modify_broad2)
    ImageView mImgBroad2;

    @BindView(R2.id.lyt_cover)
    View mLytCover;
    @BindView(R2.id.lyt_level)
    View mLytLevel;
    @BindView(R2.id.lyt_album)
    View mLytAlbum;
    @BindView(R2.id.lyt_album0)
    View mLytAlbum0;
    @BindView(R2.id.lyt_album1)
    View mLytAlbum1;
    @BindView(R2.id.lyt_album2)
    View mLytAlbum2;
    @BindView(R2.id.lyt_name)
    View mLytName;
    @BindView(R2.id.lyt_roommodetype)
    View mLytRoomMode;
    @BindView(R2.id.lyt_announce)
    View mLytAnnounce;
    @BindView(R2.id.lyt_song)
    View mLytSongs;
    @BindView(R2.id.lyt_owner)
    View mLytOwner;
    @BindView(R2.id.lyt_admin)
    View mLytAdmin;
    @BindView(R2.id.lyt_cowner)
    View mLytCoOwner;
    @BindView(R2.id.lyt_blocklist)
    View mLytBlockList;
    @BindView(R2.id.lyt_broad)
    View mLytBroad;

    /**
     * Value labels for the room rules. Each label shows an entry of a name array, picked by the
     * matching enum value in roomExtra.room.
     */
    @BindView(R2.id.txt_mange_restricted_uses)
    TextView mTxtManageRestrictedUses;
    @BindView(R2.id.txt_mange_singing_time)
    TextView mTxtManageSingingTime;
    @BindView(R2.id.txt_join_rule)
    TextView mTxtJoinRule;
    @BindView(R2.id.txt_sing_rule)
    TextView mTxtSingRule;
    @BindView(R2.id.txt_recommendations)
    TextView mTxtRecommendations;
    @BindView(R2.id.lyt_manage_restricted_uses)
    View mLytManageRestrictedUses;
    @BindView(R2.id.lyt_manage_singing_time)
    View mLytManageSingingTime;
    @BindView(R2.id.lyt_join_rule)
    View mLytJoinRule;
    @BindView(R2.id.lyt_sing_rule)
    View mLytSingRule;
    @BindView(R2.id.lyt_recommendations)
    View mLytRecommendations;

    /**
     * Label arrays loaded from resources in onCreate. Dialog positions and enum ordinals index
     * into them directly, so each array's order must match its enum.
     */
    private String[] joinRuleNames;
    private String[] singRuleNames;
    private String[] restrictedUsesNames;
    /**
     * Parallel arrays built by initCutTimeOptions. The names index matches SingCutTime ordinals,
     * and the values index holds the seconds for the same entry.
     */
    private String[] cutSingTimeNames;
    private int[] cutSingTimeValues;
    /**
     * Created lazily by getPresenter, so the base class and this fragment share one instance.
     */
    private RoomSettingsContract.RoomSettingsView presenter;
    /**
     * The two option dialogs are cached only while they are open. Their dismiss listeners null
     * these fields, so the next click builds a fresh dialog.
     */
    private AlertDialog restrictedUsesDialog;
    private AlertDialog cutTimeDialog;

    /**
     * Room data being edited. It may be null until the presenter delivers it, and it is replaced
     * by onExtraLoaded.
     */
    RoomExtraBean roomExtra;
    /**
     * Room id used to build the presenter when no extra bean was passed in.
     */
    private long roomId;
    /**
     * Open name or announcement editor. removeEditFragment resets it to null, and checkAndSave
     * does nothing while it is null.
     */
    EditTextFragment editFragment;
    /**
     * File path returned by PhotoPicker.takePhoto. The camera result (request 2) crops this file,
     * because that result carries no data Uri of its own.
     */
    private String coverPath;
    @BindView(R2.id.txt_language)
    TextView mTxtLanguage;
    /**
     * Built on first use in refreshViews to turn the room's language code into a display name.
     */
    private LanguageMapper languageHelper;

    @Override
    public BasePresenter createPresenter() {
        // Hands the base class the same lazily built presenter that the rest of this fragment
        // uses.
        return getPresenter();
    }

    /**
     * Passes a full room bean. onCreate derives roomId from its room, so the presenter can start
     * with data already present.
     */
    public static BuildModifyFragment newInstanceWithExtra(RoomExtraBean roomExtra) {
        Bundle args = new Bundle();
        args.putParcelable("ktv_room_extra_bean", roomExtra);
        BuildModifyFragment fragment = new BuildModifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes only an id. roomExtra stays null, so refreshViews draws nothing until the presenter
     * calls onExtraLoaded.
     */
    public static BuildModifyFragment newInstanceWithRoomId(long roomId) {
        Bundle args = new Bundle();
        args.putLong("ktv_room_id", roomId);
        BuildModifyFragment fragment = new BuildModifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks the presenter constructor by what is set at the first call: the bean if roomExtra is
     * non-null, otherwise roomId. Both are set in onCreate, so the first call made after onCreate
     * sees the arguments.
     */
    public RoomSettingsContract.RoomSettingsView getPresenter() {
        if (presenter == null) {
            if (roomExtra != null) {
                presenter = new RoomSettingsPresenter(this, roomExtra);
            } else {
                presenter = new RoomSettingsPresenter(this, roomId);
            }
        }

        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subscriptions start in onCreate, before any view exists. The role-change handler only
        // repaints once roomExtra is set, and refreshViews returns early while the fragment is
        // detached.
        subscribeEvents();
        // Loaded once per creation. Positions in these arrays double as JoinRule and SingRule
        // ordinals and as the restricted-uses index.
        joinRuleNames = getResources().getStringArray(R.array.party_room_limit_whocanjoin);
        singRuleNames = getResources().getStringArray(R.array.party_room_limit_whocansing);
        restrictedUsesNames = getResources().getStringArray(R.array.party_room_manage_restricted_uses);

        initCutTimeOptions();
        // Reads the bean first, so the default below can fall back to its room id.
        roomExtra = getArguments().getParcelable("ktv_room_extra_bean");
        // An explicit "ktv_room_id" argument wins. Otherwise the id comes from the bean's room, or
        // is 0 when there is no bean or room. For example, newInstanceWithExtra with room.id 42
        // gives roomId 42.
        roomId = getArguments().getLong("ktv_room_id", roomExtra == null || roomExtra.room == null ? 0 : roomExtra.room.id);
    }

    /**
     * Fills both arrays in descending order. i runs 4, 3, 2, 1 and writes to index 4 - i, which
     * gives index 0 = 240 s, 1 = 180 s, 2 = 120 s, and index 3 = the "null" label with value 0.
     */
    private void initCutTimeOptions() {
        cutSingTimeNames = new String[4];
        cutSingTimeValues = new int[4];
        for (int i = cutSingTimeNames.length; i > 0; i--) {
            // The last slot (i == 1) gets its own resource label and value 0, not a formatted
            // one-minute entry.
            if (i == 1) {
                cutSingTimeNames[cutSingTimeNames.length - i] = getString(R.string.party_room_info_manage_singing_cut_time_null);
                cutSingTimeValues[cutSingTimeNames.length - i] = 0;
            } else {
                // The label is the resource string formatted with i, and the stored value is i *
                // 60, so i = 3 gives 180.
                String cutSingTimeStr = String.format(getString(R.string.party_room_info_manage_singing_cut_time), i);
                cutSingTimeNames[cutSingTimeNames.length - i] = cutSingTimeStr;
                cutSingTimeValues[cutSingTimeNames.length - i] = i * 60;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_build_modify, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before refreshViews, which writes to the bound views.
        ButterKnife.bind(this, view);
        // INVISIBLE, not GONE, so the icon keeps its space in the title bar.
        mImgSearch.setVisibility(View.INVISIBLE);
        mTxtTitle.setText(R.string.party_room_title_edittheroom);
        // First paint. It does nothing if the fragment was built with a room id only, until
        // onExtraLoaded repaints.
        refreshViews();
    }

    @Override
    public void onUserVisible(boolean firstLoad) {

    }

    @Override
    public void onStop() {
        // Lets the presenter stop its own work before the fragment's stop proceeds.
        getPresenter().onStop();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the cover stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 1 reads the chosen image's Uri from the returned intent. Without an
                // intent, nothing happens.
                case 1:
                    if (data != null) {
                        startCrop(data.getData());
                    }
                    break;
                // Request 2 returns no Uri and crops the file whose path was kept in coverPath.
                case 2:
                    if (!TextUtils.isEmpty(coverPath)) {
                        startCrop(FileUtils.getFileUri(coverPath));
                    }
                    break;
                // 203 is the image-cropper library's request code. The cropped file's path updates
                // the model, the preview and the server through the presenter, in that order.
                case 203:
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    String path = result.getUri().getPath();
                    roomExtra.room.coverImage = path;
                    GlideImageLoader.with(this).load(path).into(mImgCover);
                    getPresenter().setCover(path);
                    break;
            }
        }
    }

    /**
     * A presenter error closes any open text editor, so the user is not left in an editor whose
     * save failed.
     */
    @Override
    public void onError() {
        removeEditFragment();
    }

    @Override
    public void onSettingChanged(@StringRes int msgRes) {
        ToastUtilsKt.showToastResId(msgRes);
    }

    /**
     * Repaints from the new bean, then opens any sub-page asked for by the host intent. Sub-pages
     * get the loaded data because this runs after loading.
     */
    @Override
    public void onExtraLoaded(RoomExtraBean extra) {
        roomExtra = extra;
        refreshViews();
        handleSubPage();
    }

    /**
     * Swaps in the new album list and repaints. This assumes roomExtra and its room are already
     * set.
     */
    @Override
    public void onPhotosLoaded(List<UserAlbum.UserAlbumPhoto> photoInfoList) {
        roomExtra.room.albums = photoInfoList;
        refreshViews();
    }

    @OnClick(R2.id.lyt_cover)
    public void clickCover(View v) {
        // Only users the server marked as able to edit basic info can change the cover. For others
        // the row does nothing.
        if (roomExtra.canEditBasic) {
            showCoverPicker();
        }
    }

    @OnClick(R2.id.lyt_level)
    public void clickLevel(View v) {
        // Opened for every user, with the slide-in animation.
        showLevelFragment(true);
    }

    @OnClick(R2.id.lyt_name)
    public void clickName(View v) {
        // Opens a text editor seeded with the current name and limited by the integer resource for
        // name length. nameListener decides on back or confirm whether to save, discard or ask.
        if (roomExtra.canEditBasic) {
            editFragment = EditTextFragment.Companion.newInstance(
                    getString(R.string.party_room_info_roomname), mTxtName.getText()
                            .toString(), "",
                    getResources().getInteger(R.integer.max_length_ktv_name)
            );
            editFragment.setCallback(nameListener);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_left_enter, 0);
            // Replaces whatever child page is in the container and tags it "name". commit() is
            // used here, unlike the sub-page helpers below.
            ft.replace(R.id.stb_fragment, editFragment, "name");
            ft.commit();
        }
    }

    @OnClick(R2.id.stb_backward)
    public void clickBack(View v) {
        // Finishes the host activity directly, without checking for unsaved edits.
        closePage();
    }

    @OnClick(R2.id.lyt_sing_rule)
    public void clickSingrule(View v) {
        // Rule edits are gated by the server flag canEditRule, not by the local role checks.
        if (roomExtra.canEditRule) {
            showSingRuleDialog();
        }
    }

    @OnClick(R2.id.lyt_manage_singing_time)
    public void clickSwMicTime(View v) {
        Log.d(TAG, "clickSwMicTime: ");
        // Allowed for the creator, for users in the admin list (isCoOwnerRole) and for users in
        // the co-owner list (isOwnerRole).
        if (isManager() || isCoOwnerRole() || isOwnerRole()) {
            showCutTimeDialog();
        }
    }

    @OnClick(R2.id.lyt_manage_restricted_uses)
    public void clickSwMicLimit(View v) {
        Log.d(TAG, "clickSwMicLimit: ");
        if (isManager() || isCoOwnerRole() || isOwnerRole()) {
            showRestrictedUsesDialog();
        }
    }

    @OnClick(R2.id.lyt_roommodetype)
    public void clickRoomMode(View v) {
        Log.d(TAG, "clickRoomMode: ");
        // Only the creator may switch room mode. It also needs the "ktv_room_mode" preference,
        // which is false when unset, and otherwise shows a toast instead.
        if (isManager()) {
            boolean isSupportMultiVoice = AppConfig.LanguagePrefs.getInstance().getBoolean("ktv_room_mode", false);
            if (isSupportMultiVoice) {
                showRoomModeDialog();
            } else {
                ToastUtilsKt.showLongToastResId(R.string.party_multi_voice_tips_feature_not_open);
            }
        }
    }

    @OnClick(R2.id.lyt_join_rule)
    public void clickJoinRule(View v) {
        if (roomExtra.canEditRule) {
            showJoinRuleDialog();
        }
    }

    @OnClick(R2.id.lyt_song)
    public void clickSongs(View v) {
        showSongsFragment(true);
    }

    @OnClick(R2.id.lyt_language)
    public void clickLanguage(View v) {
        final Activity activity = getActivity();
        // Guards against clicks after detach, when getActivity would be null.
        if (!isAdded() || activity == null) {
            return;
        }
        // Creator or co-owner-list members only. The current code is passed on, and "" when the
        // room is missing. A new language is applied only through the LanguageChangedEvent
        // subscription in subscribeEvents.
        if (isManager() || isOwnerRole()) {
            String curr = roomExtra != null && roomExtra.room != null ? roomExtra.room.languageCode : "";
            LanguageSelector.open(getActivity(), curr);
        }
    }

    @OnClick(R2.id.lyt_broad)
    public void clickBroad(View v) {
        showBroadsFragment(true);
    }

    @OnClick(R2.id.lyt_admin)
    public void clickAdmin(View v) {
        showAdminsFragment(true);
    }

    @OnClick(R2.id.lyt_cowner)
    public void clickCoOwner(View v) {
        showCoOwnersFragment(true);
    }

    @OnClick(R2.id.lyt_blocklist)
    public void clickBlockList(View v) {
        showBlockListFragment(true);
    }

    @OnClick(R2.id.lyt_owner)
    public void clickOwner(View v) {
        // Opens a profile sheet for the owner with this fragment as the RoomActionUser. Nothing
        // happens while the room has no owner.
        RoomBean.RoomUserModel user = roomExtra.room.getOwner();
        if (user != null) {
            UserInfoAdvanceFragment.show(getChildFragmentManager(), this, user, getPageName(), "roominfo");
        }
    }

    @OnClick(R2.id.lyt_announce)
    public void clickAnnounce(View v) {
        // Same flow as clickName, but uses the announcement length limit, the "announce" tag and
        // announceListener.
        if (roomExtra.canEditBasic) {
            editFragment = EditTextFragment.Companion.newInstance(
                    getString(R.string.party_room_info_announcement),
                    mTxtAnnounce.getText().toString(), "",
                    getResources().getInteger(R.integer.max_length_ktv_announcement)
            );
            editFragment.setCallback(announceListener);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_left_enter, 0);
            ft.replace(R.id.stb_fragment, editFragment, "announce");
            ft.commit();
        }
    }

    @OnClick(R2.id.lyt_album)
    public void clickAlbum(View v) {
        showAlbumFragment(true);
    }

    @Override
    public boolean isManager() {
        // True when the current user id equals the room's creatorId written as a decimal string.
        // creatorId 1001 matches "1001", and a null current id never matches.
        return TextUtils.equals(UserManager.INSTANCE.getCurrentUserId(), String.valueOf(roomExtra.room.creatorId));
    }

    @Override
    public boolean isOwnerRole() {
        // Despite its name, this checks membership in the co-owner list. It compares each userID
        // as a string with the current user id, and gives false when the room, the current id or
        // the list is null.
        boolean ret = false;
        if (roomExtra.room != null && UserManager.INSTANCE.getCurrentUserId() != null) {
            if (roomExtra.room.getCoOwners() != null){
               List<RoomBean.RoomUserModel> mCoOwners = roomExtra.room.getCoOwners();
                for (RoomBean.RoomUserModel mCoOwner : mCoOwners) {
                    if (TextUtils.equals(String.valueOf(mCoOwner.userID), UserManager.INSTANCE.getCurrentUserId())) {
                        ret = true;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public boolean isCoOwnerRole() {
        // Despite its name, this checks the admin list. List.contains matches by the elements'
        // equals against the object returned by getCurrentUser.
        List<RoomBean.RoomUserModel> mAdmins = roomExtra.room.getAdmins();
        return mAdmins != null && mAdmins.contains(UserManager.INSTANCE.getCurrentUser());
    }

    @Override
    public long getRoomId() {
        // Read from the bean's room rather than from the roomId field, so it needs roomExtra
        // loaded.
        return roomExtra.room.id;
    }

    @Override
    public void removeUser(String userID) {

    }

    @Override
    public boolean isAudience() {
        // This screen always reports itself as an audience context to the profile sheet.
        return true;
    }

    @Override
    public long getMemberCount() {
        // Answers with room.level, the same field refreshViews uses to decide whether the co-owner
        // row shows.
        return roomExtra.room.level;
    }

    @Override
    public int getRoomType() {
        // Compared with the requested mode in confirmRoomModeChange, so an unchanged mode skips
        // the dialog.
        return roomExtra.room.roomMode;
    }

    private void refreshViews() {
        // Skips work while detached or before data arrives. Past this point, room and the bound
        // views are used without further null checks.
        if (!isAdded() || roomExtra == null) return;
        mTxtName.setText(roomExtra.room.name);
        mTxtRoomID.setText(getString(R.string.numeric, roomExtra.room.index));
        if (roomExtra.room.roomMode == PartyConstants.ROOM_MODE_MULTI_VOICE) {//多人
            mTxtRoomModeType.setText(R.string.party_room_info_room_mode_type_multi);
        } else {
            mTxtRoomModeType.setText(R.string.party_room_info_room_mode_type_solo);
        }
        // Decoded as a bitmap and set by hand, with no placeholder or error image, so a failed
        // load keeps whatever image was there.
        GlideImageLoader.with(this)
                .asBitmap()
                .load(roomExtra.room.levelImage)
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        mImgLevel.setImageBitmap(resource);
                    }
                });
        GlideImageLoader.with(this)
                .load(roomExtra.room.coverImage)
                .error(R.drawable.place_holder_ktv_room_cover)
                .into(mImgCover);
        // All slots are hidden first and then shown by list size, so a shorter list leaves no
        // stale thumbnails. With two photos, slots 0 and 1 show and slot 2 stays hidden.
        mLytAlbum0.setVisibility(View.GONE);
        mLytAlbum1.setVisibility(View.GONE);
        mLytAlbum2.setVisibility(View.GONE);
        if (roomExtra.room.albums != null) {
            int size = roomExtra.room.albums.size();
            if (size > 0) {
                mLytAlbum0.setVisibility(View.VISIBLE);
                GlideImageLoader.with(this)
                        .load(roomExtra.room.albums.get(0).cloudUrl)
                        .into(mImgAlbum0);
            }

            if (size > 1) {
                mLytAlbum1.setVisibility(View.VISIBLE);
                GlideImageLoader.with(this)
                        .load(roomExtra.room.albums.get(1).cloudUrl)
                        .into(mImgAlbum1);
            }

            if (size > 2) {
                mLytAlbum2.setVisibility(View.VISIBLE);
                GlideImageLoader.with(this)
                        .load(roomExtra.room.albums.get(2).cloudUrl)
                        .into(mImgAlbum2);
            }
        }
        mTxtAnnounce.setText(roomExtra.room.getAnnouncement());
        // With no owner, the previous avatar (if any) is left as it is.
        if (roomExtra.room.getOwner() != null) {
            GlideImageLoader.with(this)
                    .load(roomExtra.room.getOwner().avatar)
                    .error(R.drawable.singer_place_holder)
                    .dontAnimate()
                    .into(mImgOwner);
        }
        // Same hide-then-reveal pattern as the albums, applied to admin avatars.
        mImgAdmin0.setVisibility(View.GONE);
        mImgAdmin1.setVisibility(View.GONE);
        mImgAdmin2.setVisibility(View.GONE);
        if (roomExtra.room.getAdmins() != null) {
            List<RoomBean.RoomUserModel> admins = roomExtra.room.getAdmins();
            int size = admins.size();
            if (size > 0) {
                mImgAdmin0.setVisibility(View.VISIBLE);
                GlideImageLoader.with(this)
                        .load(admins.get(0).avatar)
                        .into(mImgAdmin0);
            }

            if (size > 1) {
                mImgAdmin1.setVisibility(View.VISIBLE);
                GlideImageLoader.with(this)
                        .load(admins.get(1).avatar)
                        .into(mImgAdmin1);
            }

            if (size > 2) {
                mImgAdmin2.setVisibility(View.VISIBLE);
                GlideImageLoader.with(this)
                        .load(admins.get(2).avatar)
                        .into(mImgAdmin2);
            }
        }

        mImgBlockList0.setVisibility(View.GONE);
        mImgBlockList1.setVisibility(View.GONE);
        mImgBlockList2.setVisibility(View.GONE);
        // The block-list row shows for the creator or for anyone in the admin or co-owner lists.
        if (isOwnerRole() || isCoOwnerRole() || isManager()) {
            mLytBlockList.setVisibility(View.VISIBLE);
        } else {
            mLytBlockList.setVisibility(View.GONE);
        }
        // Co-owners need a room level of at least 2. Level 1 hides the whole row, and level 2
        // shows it and fills up to three avatars.
        if (roomExtra.room.level <= 1) {
            mLytCoOwner.setVisibility(View.GONE);
        } else {
            mLytCoOwner.setVisibility(View.VISIBLE);
            mImgCoOwner0.setVisibility(View.GONE);
            mImgCoOwner1.setVisibility(View.GONE);
            mImgCoOwner2.setVisibility(View.GONE);
            if (roomExtra.room.getCoOwners() != null) {
                List<RoomBean.RoomUserModel> coOwners = roomExtra.room.getCoOwners();
                int size = coOwners.size();
                if (size > 0) {
                    mImgCoOwner0.setVisibility(View.VISIBLE);
                    GlideImageLoader.with(this)
                            .load(coOwners.get(0).avatar)
                            .into(mImgCoOwner0);
                }

                if (size > 1) {
                    mImgCoOwner1.setVisibility(View.VISIBLE);
                    GlideImageLoader.with(this)
                            .load(coOwners.get(1).avatar)
                            .into(mImgCoOwner1);
                }

                if (size > 2) {
                    mImgCoOwner2.setVisibility(View.VISIBLE);
                    GlideImageLoader.with(this)
                            .load(coOwners.get(2).avatar)
                            .into(mImgCoOwner2);
                }
            }
        }

        mImgBroad0.setVisibility(View.GONE);
        mImgBroad1.setVisibility(View.GONE);
        mImgBroad2.setVisibility(View.GONE);
        if (roomExtra.room.getBroads() != null) {
            List<RoomBean.RoomUserModel> broads = roomExtra.room.getBroads();
            int size = broads.size();
            if (size > 0) {
                mImgBroad0.setVisibility(View.VISIBLE);
                GlideImageLoader.with(this)
                        .load(broads.get(0).avatar)
                        .into(mImgBroad0);
            }

            if (size > 1) {
                mImgBroad1.setVisibility(View.VISIBLE);
                GlideImageLoader.with(this)
                        .load(broads.get(1).avatar)
                        .into(mImgBroad1);
            }

            if (size > 2) {
                mImgBroad2.setVisibility(View.VISIBLE);
                GlideImageLoader.with(this)
                        .load(broads.get(2).avatar)
                        .into(mImgBroad2);
            }
        }

        // Maps the limit to a label index: ALL gives 1, and any other value, null included, gives
        // 0. The restricted-uses dialog uses the reverse mapping when it sends a choice.
        int cutSingLimit = roomExtra.room.cutsingLimit == SingCutLimit.ALL ? 1 : 0;
        mTxtManageRestrictedUses.setText(restrictedUsesNames[cutSingLimit]);
        // The cut-time ordinal indexes straight into the four names built by initCutTimeOptions,
        // so cutsingTime must be non-null here.
        mTxtManageSingingTime.setText(cutSingTimeNames[roomExtra.room.cutsingTime.ordinal()]);
        // A null join or sing rule shows the first label.
        mTxtJoinRule.setText(joinRuleNames[roomExtra.room.joinRule != null ? roomExtra.room.joinRule.ordinal() : 0]);
        mTxtSingRule.setText(singRuleNames[roomExtra.room.singRule != null ? roomExtra.room.singRule.ordinal() : 0]);

        // The row shows only when the recommendation has both a title and a url. Its text is a
        // fixed resource, not the bean's title.
        if (roomExtra.recommendations != null && !StringUtils.isEmpty(roomExtra.recommendations.title) && !StringUtils.isEmpty(roomExtra.recommendations.url)) {
            mTxtRecommendations.setText(R.string.party_room_build_modify_recommendation_title);
            mLytRecommendations.setVisibility(View.VISIBLE);
            mLytRecommendations.setOnClickListener(v -> {
                // Only the creator or co-owner-list members can follow the link. The click is
                // logged even if the activity is gone and no page opened.
                if (isManager() || isOwnerRole()) {
                    Activity activity = getActivity();
                    if (ActivityUtils.isActivityAlive(activity)) {
                        DeepLinkHandler.INSTANCE.openUrl(activity, roomExtra.recommendations.url);
                    }
                    EventLogger.getInstance().logClick(getPageName(), "recommend", getSourceName(), null);
                }
            });
        } else {
            mLytRecommendations.setVisibility(View.GONE);
        }

        if (roomExtra.room != null) {
            if (languageHelper == null) {
                languageHelper = new LanguageMapper();
            }
            String langCode = roomExtra.room.languageCode;
            String languageStr = languageHelper.getLanguageFromCode(langCode);
            // An unknown or empty mapping leaves the previous language text as it was.
            if (!TextUtils.isEmpty(languageStr)) {
                mTxtLanguage.setText(languageStr);
            }
        }

        // Always shown. The creator check happens on click, in clickRoomMode.
        mLytRoomMode.setVisibility(View.VISIBLE);

    }

    @Override
    public String getPageName() {
        // Page and source names used for event logging, including the recommendation click.
        return "modify_room";
    }

    @Override
    public String getSourceName() {
        return "party_room";
    }

    /**
     * Opens a sub-page named by the host intent's "sub_page" extra, without animation so it
     * appears at once. Supported values are level, album, admins, broads and songs; anything else
     * is ignored.
     */
    private void handleSubPage() {
        if (getActivity().getIntent() == null) {
            return;
        }
        String sub = getActivity().getIntent().getStringExtra("sub_page");

        if (sub == null) {
            return;
        }

        switch (sub) {
            case "level":
                showLevelFragment(false);
                break;

            case "album":
                showAlbumFragment(false);
                break;

            case "admins":
                showAdminsFragment(false);
                break;

            case "broads":
                showBroadsFragment(false);
                break;

            case "songs":
                showSongsFragment(false);
                break;

            default:
                break;
        }
    }

    /**
     * Each show helper replaces the container's content with a new child page built from
     * roomExtra. commitAllowingStateLoss lets this run from a presenter callback after state was
     * saved, at the cost of the transaction possibly being lost on restore.
     */
    private void showLevelFragment(boolean useAnim) {
        BuildRoomLevelFragment fragment = BuildRoomLevelFragment.newInstance(roomExtra);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(useAnim ? R.anim.slide_left_enter : 0, 0);
        ft.replace(R.id.stb_fragment, fragment, "level");
        ft.commitAllowingStateLoss();
    }

    private void showAlbumFragment(boolean useAnim) {
        BuildAlbumFragment fragment = BuildAlbumFragment.newInstance(roomExtra);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(useAnim ? R.anim.slide_left_enter : 0, 0);
        ft.replace(R.id.stb_fragment, fragment, "album");
        ft.commitAllowingStateLoss();
    }

    private void showAdminsFragment(boolean useAnim) {
        // Opens only when the admin list exists. An empty list still opens the page.
        List<RoomBean.RoomUserModel> admins = roomExtra.room.getAdmins();
        if (admins != null) {
            BuildMemberFragment fragment = BuildMemberFragment.newInstance(
                    getString(R.string.party_room_info_admin), roomExtra, admins);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(useAnim ? R.anim.slide_left_enter : 0, 0);
            ft.replace(R.id.stb_fragment, fragment, "admins");
            ft.commitAllowingStateLoss();
        }
    }

    private void showCoOwnersFragment(boolean useAnim) {
        // Shares BuildMemberFragment with admins and broads, and differs only in title, list and
        // tag.
        List<RoomBean.RoomUserModel> coOwners = roomExtra.room.getCoOwners();
        if (coOwners != null) {
            BuildMemberFragment fragment = BuildMemberFragment.newInstance(
                    getString(R.string.party_room_info_founder_co_owner), roomExtra, coOwners);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(useAnim ? R.anim.slide_left_enter : 0, 0);
            ft.replace(R.id.stb_fragment, fragment, "coOwners");
            ft.commitAllowingStateLoss();
        }
    }

    private void showBlockListFragment(boolean useAnim) {
        // Opens for anyone who can click the row, which refreshViews shows only to privileged
        // roles.
        BuildBlockListFragment fragment = BuildBlockListFragment.newInstance(roomExtra);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(useAnim ? R.anim.slide_left_enter : 0, 0);
        ft.replace(R.id.stb_fragment, fragment, "blockList");
        ft.commitAllowingStateLoss();
    }

    private void showBroadsFragment(boolean useAnim) {
        // Opens only when the broads list exists.
        List<RoomBean.RoomUserModel> broads = roomExtra.room.getBroads();
        if (broads != null) {
            BuildMemberFragment fragment = BuildMemberFragment.newInstance(
                    getString(R.string.party_room_info_contractsinger), roomExtra, broads);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(useAnim ? R.anim.slide_left_enter : 0, 0);
            ft.replace(R.id.stb_fragment, fragment, "broads");
            ft.commitAllowingStateLoss();
        }
    }

    private void showSongsFragment(boolean useAnim) {
        // The jukebox page gets the whole room bean.
        BuildJukeboxFragment fragment = BuildJukeboxFragment.newInstance(roomExtra);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(useAnim ? R.anim.slide_left_enter : 0, 0);
        ft.replace(R.id.stb_fragment, fragment, "songs");
        ft.commitAllowingStateLoss();
    }

    private void subscribeEvents() {
        // Keeps the three role lists and the owner in roomExtra.room in sync with role changes
        // from elsewhere, then repaints. Unlike the language subscription, this one does not
        // switch to the main thread, so it runs on the thread that delivers the event.
        addDisposable(
                EventBus.getInstance()
                        .observe(MemberRoleChangedEvent.class)
                        .subscribe(
                                new Consumer<MemberRoleChangedEvent>() {
                                    @Override
                                    public void accept(MemberRoleChangedEvent event) throws Exception {
                                        if (roomExtra != null) {
                                            RoomBean.RoomUserModel user = event.getUserBean();
                                            // owner
                                            if (TextUtils.equals(user.userID, String.valueOf(roomExtra.room.creatorId))) {
                                                roomExtra.room.setOwner(user);
                                            }
                                            // co-owner
                                            List<RoomBean.RoomUserModel> mCoOwners = roomExtra.room.getCoOwners();
                                            if (mCoOwners == null) {
                                                mCoOwners = new ArrayList<>();
                                                roomExtra.room.setCoOwners(mCoOwners);
                                            }

                                            // Added when the flag is set, with contains preventing
                                            // duplicates, and removed by equals when it is
                                            // cleared. Admins and broads below follow the same
                                            // pattern.
                                            if (user.isCoOwner) {
                                                if (!mCoOwners.contains(user)) {
                                                    mCoOwners.add(user);
                                                }
                                            } else {
                                                mCoOwners.remove(user);
                                            }
                                            // admin
                                            List<RoomBean.RoomUserModel> mAdmins = roomExtra.room.getAdmins();
                                            if (mAdmins == null) {
                                                mAdmins = new ArrayList<>();
                                                roomExtra.room.setAdmins(mAdmins);
                                            }

                                            if (user.isAdmin) {
                                                if (!mAdmins.contains(user)) {
                                                    mAdmins.add(user);
                                                }
                                            } else {
                                                mAdmins.remove(user);
                                            }
                                            // broads
                                            List<RoomBean.RoomUserModel> mBroads = roomExtra.room.getBroads();
                                            if (mBroads == null) {
                                                mBroads = new ArrayList<>();
                                                roomExtra.room.setBroads(mBroads);
                                            }

                                            if (user.isBroad) {
                                                if (!mBroads.contains(user)) {
                                                    mBroads.add(user);
                                                }
                                            } else {
                                                mBroads.remove(user);
                                            }

                                            // Lets the room bean settle its roles after the manual
                                            // edits, before repainting.
                                            roomExtra.room.fixRoleManual();
                                            refreshViews();
                                        }
                                    }
                                }
                        ));

        addDisposable(EventBus.getInstance()
                .observe(LanguageChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(languageChangedEvent -> {
                    if (!TextUtils.isEmpty(languageChangedEvent.getLanguageCode())) {
                        getPresenter().setLanguage(languageChangedEvent.getLanguageCode());
                    }
                }));
    }

    private void showCoverPicker() {
        // The camera path is kept for request 2 in onActivityResult. Picking returns its Uri in
        // the result intent, so nothing needs storing.
        String title = ResourceUtils.getString2(R.string.change_my_cover);
        new CoverPickerDialog(getActivity(), title, new CoverPickerDialog.Listener() {
            @Override
            public void onTakePhoto() {
                coverPath = PhotoPicker.takePhoto(BuildModifyFragment.this);
            }

            @Override
            public void onPickPhoto() {
                PhotoPicker.pickPhoto(BuildModifyFragment.this);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    /**
     * Asks whether to save before leaving the editor. The same SaveConfirmListener gets both
     * buttons and tells them apart by the button constant in its onClick.
     */
    private void showUnsavedDialog(DialogInterface.OnClickListener listener) {
        Context ctx = getContext();
        AlertDialog alertDialog = DialogUtils.showConfirmDialog(
                ctx,
                null,
                getString(R.string.party_myroom_modify_not_saving),
                getString(R.string.save),
                listener,
                getString(R.string.exit),
                listener,
                null
        );
        // Shown only while the context's activity is alive, so a closed screen gets no dialog.
        if (alertDialog != null && ActivityUtils.isActivityAlive(ctx)) {
            alertDialog.show();
        }
    }

    /**
     * The tapped position is used as the JoinRule ordinal. The label changes at once, before the
     * presenter hears of it.
     */
    private void showJoinRuleDialog() {
        Activity activity = getActivity();
        AlertDialog alertDialog = DialogUtils.showListDialog(activity,
                getString(R.string.party_room_info_whocanjoin),
                joinRuleNames
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTxtJoinRule.setText(joinRuleNames[which]);
                        getPresenter().setJoinRule(JoinRule.values()[which]);
                    }
                }, null
        );
        if (alertDialog != null && ActivityUtils.isActivityValid(activity)) {
            alertDialog.show();
        }
    }

    /**
     * Builds its list from the same resource array as singRuleNames, and uses the tapped position
     * as the SingRule ordinal.
     */
    private void showSingRuleDialog() {
        Activity activity = getActivity();
        AlertDialog alertDialog = DialogUtils.showListDialog(activity,
                getString(R.string.party_room_info_whocansing),
                getResources().getStringArray(R.array.party_room_limit_whocansing)
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTxtSingRule.setText(singRuleNames[which]);
                        getPresenter().setSingRule(SingRule.values()[which]);
                    }
                }, null
        );
        if (alertDialog != null && ActivityUtils.isActivityValid(activity)) {
            alertDialog.show();
        }
    }

    /**
     * Reuses the open dialog if there is one. Position 0 stands for ORDINARY and 1 for ALL, and a
     * null current limit sends nothing and only closes the dialog.
     */
    private void showRestrictedUsesDialog() {
        Activity activity = getActivity();
        if (activity != null) {
            if (restrictedUsesDialog == null) {
                STBaseDialogView view = new STBaseDialogView.Builder(activity)
                        .setTitleEnable(true)
                        .setTitleText(R.string.party_room_info_manage_singing_restricte_title)
                        .setTitleGravity(Gravity.CENTER)
                        .setTitleFakeBold(true)
                        .setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        .setListAdapter(new StringListAdapter(restrictedUsesNames, activity))
                        .setOnItemClickListener((parent, view1, position, id) -> {
                            if (roomExtra.room.cutsingLimit != null && roomExtra.room.cutsingLimit != (position == 0 ? SingCutLimit.ORDINARY : SingCutLimit.ALL)) {// 防止重复点击造成多余请求
                                mTxtManageRestrictedUses.setText(restrictedUsesNames[position]);
                                // list positions are in reverse order of SingCutLimit
                                getPresenter().setSingCutLimit(SingCutLimit.values()[1 - position]);
                            }
                            if (restrictedUsesDialog != null) {
                                restrictedUsesDialog.dismiss();
                            }
                        })
                        .build();
                // The dismiss listener clears the cache, so each later click rebuilds the dialog
                // with the current state.
                restrictedUsesDialog = DialogUtils.showCustomDialog(activity, view, true);
                if (restrictedUsesDialog != null) {
                    restrictedUsesDialog.setOnDismissListener(dialog -> {
                        restrictedUsesDialog = null;
                    });
                }
            }
            if (ActivityUtils.isActivityValid(activity) && restrictedUsesDialog != null) {
                restrictedUsesDialog.show();
            }
        }
    }

    /**
     * Positions match SingCutTime ordinals one to one. Tapping index 0, the 240-second entry,
     * sends SingCutTime.values()[0], and tapping the current ordinal sends nothing.
     */
    private void showCutTimeDialog() {
        Activity activity = getActivity();
        if (activity != null) {
            if (cutTimeDialog == null) {
                STBaseDialogView view = new STBaseDialogView.Builder(activity)
                        .setTitleEnable(true)
                        .setTitleGravity(Gravity.CENTER)
                        .setTitleFakeBold(true)
                        .setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        .setTitleText(R.string.party_room_info_manage_singing_cut_time_title)
                        .setListAdapter(new StringListAdapter(cutSingTimeNames, activity))
                        .setOnItemClickListener((parent, view1, position, id) -> {
                            // This compares with cutsingTime.ordinal(), so it needs a non-null cut
                            // time, as refreshViews does.
                            if (position != roomExtra.room.cutsingTime.ordinal()) {// 防止重复点击
                                mTxtManageSingingTime.setText(cutSingTimeNames[position]);
                                getPresenter().setSingCutTime(SingCutTime.values()[position]);
                            }
                            if (cutTimeDialog != null) {
                                cutTimeDialog.dismiss();
                            }
                        })
                        .build();
                cutTimeDialog = DialogUtils.showCustomDialog(activity, view, true);
                if (cutTimeDialog != null) {
                    cutTimeDialog.setOnDismissListener(dialog -> {
                        cutTimeDialog = null;
                    });
                }
            }
            if (ActivityUtils.isActivityValid(activity) && cutTimeDialog != null) {
                cutTimeDialog.show();
            }
        }
    }

    /**
     * Crops to a 1:1 area at 640x640 in ClipImageActivity. Started with this fragment, so the
     * result comes back as request 203 here. A null Uri starts nothing.
     */
    private void startCrop(Uri uri) {
        if (uri != null) {
            CropImage.activity(uri)
                    .setAspectRatio(1, 1)
                    .setRequestedSize(640, 640)
                    .start(getActivity(), this, ClipImageActivity.class);
        }
    }

    /**
     * Only acts on an attached editor. Clearing the callback and the field makes later confirm or
     * back events through checkAndSave do nothing.
     */
    private void removeEditFragment() {
        if (editFragment != null && editFragment.isAdded()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(0, R.anim.slide_right_exit);
            ft.remove(editFragment);
            ft.commit();
            editFragment.setCallback((EditTextFragment.Callback) null);
            editFragment = null;
        }
    }

    private SaveConfirmListener nameListener = new SaveConfirmListener() {
        @Override
        boolean hasChanges() {
            // A plain string compare, so even whitespace-only edits count as changes.
            return !TextUtils.equals(roomExtra.room.name, editFragment.getContent());
        }

        @Override
        void save() {
            getPresenter().setName(editFragment.getContent());
        }
    };

    private SaveConfirmListener announceListener = new SaveConfirmListener() {
        @Override
        boolean hasChanges() {
            // A null announcement counts as "", so an empty editor on a room with no announcement
            // is not seen as a change.
            final String old = roomExtra.room.getAnnouncement() == null ? "" : roomExtra.room.getAnnouncement();
            return !TextUtils.equals(old, editFragment.getContent());
        }

        @Override
        void save() {
            getPresenter().setAnnouncement(editFragment.getContent());
        }
    };

    private void closePage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Bottom sheet with solo, multi and cancel options. Each mode option passes its message
     * resource to confirmRoomModeChange, which also reads the target mode from it, and then closes
     * the sheet.
     */
    private void showRoomModeDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_ktv_room_info_room_mode_select, null);
        final View soloModeTxt = dialogView.findViewById(R.id.tv_mode_solo);
        final View multiModeTxt = dialogView.findViewById(R.id.tv_mode_multi);
        final View cancelTxt = dialogView.findViewById(R.id.tv_cancel);
        soloModeTxt.setOnClickListener(view -> {
            confirmRoomModeChange(R.string.party_room_info_room_mode_change_dialog_content_change_to_solo);
            bottomSheetDialog.cancel();
        });
        multiModeTxt.setOnClickListener(view -> {
            confirmRoomModeChange(R.string.party_room_info_room_mode_change_dialog_content_change_to_multi);
            bottomSheetDialog.cancel();
        });
        cancelTxt.setOnClickListener(view -> bottomSheetDialog.cancel());
        bottomSheetDialog.setContentView(dialogView);
        // Makes the sheet's own container transparent, so only the inflated layout's background
        // shows.
        bottomSheetDialog.getDelegate()
                .findViewById(android.support.design.R.id.design_bottom_sheet)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent));
        bottomSheetDialog.show();
    }

    private void confirmRoomModeChange(@StringRes int roomModeResId) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // The multi message resource selects MULTI_VOICE, and any other resource gives NORMAL.
        int roomMode = PartyConstants.ROOM_MODE_NORMAL;
        if (roomModeResId == R.string.party_room_info_room_mode_change_dialog_content_change_to_multi) {
            roomMode = PartyConstants.ROOM_MODE_MULTI_VOICE;
        }
        // Choosing the current mode shows no dialog and sends nothing. Otherwise OK sends the new
        // mode together with the failure message resource for the presenter to use.
        if (getRoomType() != roomMode) {
            String showMsg = ResourceUtils.getString2(roomModeResId);
            String titleMsg = ResourceUtils.getString2(R.string.party_room_info_room_mode_change_dialog_title);
            final int finalRoomMode = roomMode;
            AlertDialog dialog = DialogUtils.showSimpleConfirmDialog(
                    activity,
                    titleMsg,
                    showMsg,
                    getString(R.string.OK),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getPresenter().setRoomMode(finalRoomMode, R.string.party_myroom_modify_failed);
                            dialog.cancel();
                        }
                    },
                    getString(R.string.Cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }
            );
            dialog.show();
        }
    }

    /**
     * Serves as both the editor's callback and the unsaved-changes dialog listener, so one
     * subclass per edited field handles every way out of the editor.
     */
    abstract class SaveConfirmListener implements DialogInterface.OnClickListener, EditTextFragment.Callback {
        @Override
        public void onResult(EditTextFragment fragment, int which) {
            // which 0 means leaving the editor: unchanged content just closes it, and changed
            // content asks first. which 1 tries to save.
            switch (which) {
                case 0:
                    if (hasChanges()) {
                        showUnsavedDialog(this);
                    } else {
                        removeEditFragment();
                    }
                    break;

                case 1:
                    checkAndSave();
                    break;
            }
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // Exit discards the edit by removing the editor, and Save runs the same length
                // check as a direct confirm.
                case DialogInterface.BUTTON_NEGATIVE:
                    removeEditFragment();
                    break;

                case DialogInterface.BUTTON_POSITIVE:
                    checkAndSave();
                    break;
            }
        }

        abstract boolean hasChanges();

        private void checkAndSave() {
            // A max length of 0 means no limit. Over-long content is not saved and the editor
            // stays open: with a limit of 20, a 21-character text sends nothing.
            if (editFragment != null
                    && (editFragment.getMaxLength() == 0 || editFragment.getContent().length() <= editFragment.getMaxLength())) {
                save();
            }
        }

        abstract void save();
    }
}
