/*
 * Connects the views of a room-settings layout to fields of a BuildModifyFragment and sends taps
 * on eighteen views to the fragment's click methods. The constructor finds each view by id inside
 * the source view. Where the field has a widget type, it casts the view to that type. For each
 * clickable view, it attaches a debouncing listener and keeps the view in a private field of its
 * own. unbind reverses all of this once: it drops the target, nulls every bound field on the
 * fragment, and then detaches each stored listener. A second unbind throws IllegalStateException.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class BuildModifyFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind. Once unbind has run it is null, and unbind uses that null
     * to detect that the bindings were already cleared.
     */
    private BuildModifyFragment target;

    /**
     * Each private view field keeps a clickable view that unbind must reach after the fragment's
     * own fields are nulled. This matters most for the language row, which has no fragment field
     * at all.
     */
    private View viewBack;

    private View viewName;

    private View viewLevel;

    private View viewCover;

    private View viewAlbum;

    private View viewAnnounce;

    private View viewOwner;

    private View viewCoOwner;

    private View viewAdmin;

    private View viewBlockList;

    private View viewBroad;

    private View viewSongs;

    private View viewManageSingingTime;

    private View viewManageRestrictedUsers;

    private View viewRoomMode;

    private View viewJoinRule;

    private View viewSingRule;

    private View viewLanguage;

    /**
     * The source view must contain every id used below. findRequiredView fails with an exception
     * if one is missing, and its message is built from the description string, which names the
     * field, the method or both.
     */
    public BuildModifyFragment_ViewBinding(final BuildModifyFragment target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the click method, so a missing back_iv reports
        // both uses of it.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'mImgBackward' and method 'clickBack'");
        // castView checks that the view found is an ImageView before it is stored in the typed
        // field.
        target.mImgBackward = Utils.castView(view, R.id.back_iv, "field 'mImgBackward'", ImageView.class);
        viewBack = view;
        // The debouncing listener drops rapid repeat taps, then passes the view on to the
        // fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack(p0);
            }
        });
        // The search icon and the title are bound for the fragment to use, but no listener is
        // attached here.
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mImgSearch'", ImageView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTxtTitle'", TextView.class);
        // The row containers are bound as plain View with no cast, because the fragment field and
        // the click handler only need a View.
        view = Utils.findRequiredView(source, R.id.lyt_name, "field 'mLytName' and method 'clickName'");
        target.mLytName = view;
        viewName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickName(p0);
            }
        });
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
        target.mTxtRoomID = Utils.findRequiredViewAsType(source, R.id.txt_roomid, "field 'mTxtRoomID'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lyt_level, "field 'mLytLevel' and method 'clickLevel'");
        target.mLytLevel = view;
        viewLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLevel(p0);
            }
        });
        target.mImgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'mImgLevel'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lyt_cover, "field 'mLytCover' and method 'clickCover'");
        target.mLytCover = view;
        viewCover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCover(p0);
            }
        });
        target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lyt_album, "field 'mLytAlbum' and method 'clickAlbum'");
        target.mLytAlbum = view;
        viewAlbum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAlbum(p0);
            }
        });
        // The three album slots and their images have no listener. Only the lyt_album container
        // above reacts to taps.
        target.mLytAlbum0 = Utils.findRequiredView(source, R.id.lyt_album0, "field 'mLytAlbum0'");
        target.mImgAlbum0 = Utils.findRequiredViewAsType(source, R.id.img_album0, "field 'mImgAlbum0'", ImageView.class);
        target.mLytAlbum1 = Utils.findRequiredView(source, R.id.lyt_album1, "field 'mLytAlbum1'");
        target.mImgAlbum1 = Utils.findRequiredViewAsType(source, R.id.img_album1, "field 'mImgAlbum1'", ImageView.class);
        target.mLytAlbum2 = Utils.findRequiredView(source, R.id.lyt_album2, "field 'mLytAlbum2'");
        target.mImgAlbum2 = Utils.findRequiredViewAsType(source, R.id.img_album2, "field 'mImgAlbum2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lyt_announce, "field 'mLytAnnounce' and method 'clickAnnounce'");
        target.mLytAnnounce = view;
        viewAnnounce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAnnounce(p0);
            }
        });
        target.mTxtAnnounce = Utils.findRequiredViewAsType(source, R.id.txt_announce, "field 'mTxtAnnounce'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lyt_owner, "field 'mLytOwner' and method 'clickOwner'");
        target.mLytOwner = view;
        viewOwner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOwner(p0);
            }
        });
        target.mImgOwner = Utils.findRequiredViewAsType(source, R.id.img_owner, "field 'mImgOwner'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lyt_co_owner, "field 'mLytCoOwner' and method 'clickCoOwner'");
        target.mLytCoOwner = view;
        viewCoOwner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCoOwner(p0);
            }
        });
        // Co-owner, admin, block-list and broad rows each get three image slots, numbered 0 to 2.
        // Only the row container receives the click.
        target.mImgCoOwner0 = Utils.findRequiredViewAsType(source, R.id.img_co_owner0, "field 'mImgCoOwner0'", ImageView.class);
        target.mImgCoOwner1 = Utils.findRequiredViewAsType(source, R.id.img_co_owner1, "field 'mImgCoOwner1'", ImageView.class);
        target.mImgCoOwner2 = Utils.findRequiredViewAsType(source, R.id.img_co_owner2, "field 'mImgCoOwner2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lyt_admin, "field 'mLytAdmin' and method 'clickAdmin'");
        target.mLytAdmin = view;
        viewAdmin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAdmin(p0);
            }
        });
        target.mImgAdmin0 = Utils.findRequiredViewAsType(source, R.id.img_admin0, "field 'mImgAdmin0'", ImageView.class);
        target.mImgAdmin1 = Utils.findRequiredViewAsType(source, R.id.img_admin1, "field 'mImgAdmin1'", ImageView.class);
        target.mImgAdmin2 = Utils.findRequiredViewAsType(source, R.id.img_admin2, "field 'mImgAdmin2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lyt_block_list, "field 'mLytBlockList' and method 'clickBlockList'");
        target.mLytBlockList = view;
        viewBlockList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBlockList(p0);
            }
        });
        target.mImgBlockList0 = Utils.findRequiredViewAsType(source, R.id.img_block_list0, "field 'mImgBlockList0'", ImageView.class);
        target.mImgBlockList1 = Utils.findRequiredViewAsType(source, R.id.img_block_list1, "field 'mImgBlockList1'", ImageView.class);
        target.mImgBlockList2 = Utils.findRequiredViewAsType(source, R.id.img_block_list2, "field 'mImgBlockList2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lyt_broad, "field 'mLytBroad' and method 'clickBroad'");
        target.mLytBroad = view;
        viewBroad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBroad(p0);
            }
        });
        target.mImgBroad0 = Utils.findRequiredViewAsType(source, R.id.img_broad0, "field 'mImgBroad0'", ImageView.class);
        target.mImgBroad1 = Utils.findRequiredViewAsType(source, R.id.img_broad1, "field 'mImgBroad1'", ImageView.class);
        target.mImgBroad2 = Utils.findRequiredViewAsType(source, R.id.img_broad2, "field 'mImgBroad2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lyt_songs, "field 'mLytSongs' and method 'clickSongs'");
        target.mLytSongs = view;
        viewSongs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSongs(p0);
            }
        });
        // mTxtLanguage is bound from the id txt_lanaguage_text, spelled as it stands. Its row,
        // lyt_language, is bound separately at the end, only for its click.
        target.mTxtLanguage = Utils.findRequiredViewAsType(source, R.id.txt_lanaguage_text, "field 'mTxtLanguage'", TextView.class);
        // The singing-time row is wired to clickSwMicTime. The fragment field and the private view
        // field both point to the same view.
        view = Utils.findRequiredView(source, R.id.lyt_manage_singing_time, "field 'mLytManageSingingTime' and method 'clickSwMicTime'");
        target.mLytManageSingingTime = view;
        viewManageSingingTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSwMicTime(p0);
            }
        });
        target.mTxtManageSingingTime = Utils.findRequiredViewAsType(source, R.id.txt_manage_singing_time, "field 'mTxtManageSingingTime'", TextView.class);
        // The fragment field is mLytManageRestrictedUses, while the private copy used in unbind is
        // viewManageRestrictedUsers. Both hold the same row.
        view = Utils.findRequiredView(source, R.id.lyt_manage_restricted_users, "field 'mLytManageRestrictedUses' and method 'clickSwMicLimit'");
        target.mLytManageRestrictedUses = view;
        viewManageRestrictedUsers = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSwMicLimit(p0);
            }
        });
        target.mTxtManageRestrictedUses = Utils.findRequiredViewAsType(source, R.id.txt_manage_restricted_users, "field 'mTxtManageRestrictedUses'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lyt_room_mode, "field 'mLytRoomMode' and method 'clickRoomMode'");
        target.mLytRoomMode = view;
        viewRoomMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRoomMode(p0);
            }
        });
        target.mTxtRoomModeType = Utils.findRequiredViewAsType(source, R.id.txt_room_mode_type, "field 'mTxtRoomModeType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lyt_joinrule, "field 'mLytJoinRule' and method 'clickJoinRule'");
        target.mLytJoinRule = view;
        viewJoinRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickJoinRule(p0);
            }
        });
        target.mTxtJoinRule = Utils.findRequiredViewAsType(source, R.id.txt_joinrule, "field 'mTxtJoinRule'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lyt_singrule, "field 'mLytSingRule' and method 'clickSingrule'");
        target.mLytSingRule = view;
        viewSingRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSingrule(p0);
            }
        });
        target.mTxtSingRule = Utils.findRequiredViewAsType(source, R.id.txt_singrule, "field 'mTxtSingRule'", TextView.class);
        // The recommendations row and its text are bound without a click handler.
        target.mLytRecommendations = Utils.findRequiredView(source, R.id.lyt_recommendations, "field 'mLytRecommendations'");
        target.mTxtRecommendations = Utils.findRequiredViewAsType(source, R.id.txt_recommendations, "field 'mTxtRecommendations'", TextView.class);
        // The description names only the method. That is because lyt_language is stored in no
        // fragment field, so viewLanguage is the only reference kept for unbind.
        view = Utils.findRequiredView(source, R.id.lyt_language, "method 'clickLanguage'");
        viewLanguage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLanguage(p0);
            }
        });
    }

    /**
     * unbind must run at most once per binding. It clears the fragment's references first and only
     * then removes the click listeners.
     */
    @Override
    public void unbind() {
        BuildModifyFragment target = this.target;
        // A null target means unbind has already run, so a repeated call fails here instead of
        // nulling the fields again.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The local copy of target lets the field be cleared up front while the fragment's fields
        // are still reset below.
        this.target = null;
        target.mImgBackward = null;
        target.mImgSearch = null;
        target.mTxtTitle = null;
        target.mLytName = null;
        target.mTxtName = null;
        target.mTxtRoomID = null;
        target.mLytLevel = null;
        target.mImgLevel = null;
        target.mLytCover = null;
        target.mImgCover = null;
        target.mLytAlbum = null;
        target.mLytAlbum0 = null;
        target.mImgAlbum0 = null;
        target.mLytAlbum1 = null;
        target.mImgAlbum1 = null;
        target.mLytAlbum2 = null;
        target.mImgAlbum2 = null;
        target.mLytAnnounce = null;
        target.mTxtAnnounce = null;
        target.mLytOwner = null;
        target.mImgOwner = null;
        target.mLytCoOwner = null;
        target.mImgCoOwner0 = null;
        target.mImgCoOwner1 = null;
        target.mImgCoOwner2 = null;
        target.mLytAdmin = null;
        target.mImgAdmin0 = null;
        target.mImgAdmin1 = null;
        target.mImgAdmin2 = null;
        target.mLytBlockList = null;
        target.mImgBlockList0 = null;
        target.mImgBlockList1 = null;
        target.mImgBlockList2 = null;
        target.mLytBroad = null;
        target.mImgBroad0 = null;
        target.mImgBroad1 = null;
        target.mImgBroad2 = null;
        target.mLytSongs = null;
        target.mTxtLanguage = null;
        target.mLytManageSingingTime = null;
        target.mTxtManageSingingTime = null;
        target.mLytManageRestrictedUses = null;
        target.mTxtManageRestrictedUses = null;
        target.mLytRoomMode = null;
        target.mTxtRoomModeType = null;
        target.mLytJoinRule = null;
        target.mTxtJoinRule = null;
        target.mLytSingRule = null;
        target.mTxtSingRule = null;
        target.mLytRecommendations = null;
        target.mTxtRecommendations = null;

        // Listeners are removed through the private copies because the fragment's own fields are
        // already null. Setting a null listener stops taps from reaching the fragment after
        // unbind.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewName.setOnClickListener(null);
        viewName = null;
        viewLevel.setOnClickListener(null);
        viewLevel = null;
        viewCover.setOnClickListener(null);
        viewCover = null;
        viewAlbum.setOnClickListener(null);
        viewAlbum = null;
        viewAnnounce.setOnClickListener(null);
        viewAnnounce = null;
        viewOwner.setOnClickListener(null);
        viewOwner = null;
        viewCoOwner.setOnClickListener(null);
        viewCoOwner = null;
        viewAdmin.setOnClickListener(null);
        viewAdmin = null;
        viewBlockList.setOnClickListener(null);
        viewBlockList = null;
        viewBroad.setOnClickListener(null);
        viewBroad = null;
        viewSongs.setOnClickListener(null);
        viewSongs = null;
        viewManageSingingTime.setOnClickListener(null);
        viewManageSingingTime = null;
        viewManageRestrictedUsers.setOnClickListener(null);
        viewManageRestrictedUsers = null;
        viewRoomMode.setOnClickListener(null);
        viewRoomMode = null;
        viewJoinRule.setOnClickListener(null);
        viewJoinRule = null;
        viewSingRule.setOnClickListener(null);
        viewSingRule = null;
        viewLanguage.setOnClickListener(null);
        viewLanguage = null;
    }
}
