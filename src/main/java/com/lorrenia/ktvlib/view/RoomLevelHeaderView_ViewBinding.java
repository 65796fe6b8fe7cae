/*
 * Fills each annotated view field of RoomLevelHeaderView by looking up its id in a source view,
 * and clears the fields again in unbind. Every lookup is required, so a missing id or a view of
 * the wrong type fails at bind time with a message that names the field. unbind works once: it
 * nulls target, and a second call throws IllegalStateException.
 */
package com.lorrenia.ktvlib.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.SquareLayout;

public class RoomLevelHeaderView_ViewBinding implements Unbinder {
    /**
     * The view whose fields are filled. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private RoomLevelHeaderView target;

    public RoomLevelHeaderView_ViewBinding(RoomLevelHeaderView target) {
        // Uses the view as its own source, which matches the ButterKnife.bind(this, this) call in
        // RoomLevelHeaderView.
        this(target, target);
    }

    /**
     * findRequiredViewAsType finds the view by id under source and casts it to the given class.
     * The quoted description identifies the field in the error when the lookup fails.
     */
    public RoomLevelHeaderView_ViewBinding(RoomLevelHeaderView target, View source) {
        this.target = target;

        target.mSqlLevelHeader = Utils.findRequiredViewAsType(source, R.id.rlyt_level_header, "field 'mSqlLevelHeader'", SquareLayout.class);
        target.mTxvLevel = Utils.findRequiredViewAsType(source, R.id.txv_room_level, "field 'mTxvLevel'", TextView.class);
        target.mIgvLevelIconLarger = Utils.findRequiredViewAsType(source, R.id.igv_room_level_icon_larger, "field 'mIgvLevelIconLarger'", ImageView.class);
        target.mLevelProgressBar = Utils.findRequiredViewAsType(source, R.id.lgb_room_level_rate, "field 'mLevelProgressBar'", LevelProgressbar.class);
        target.mIgvLevelIcon = Utils.findRequiredViewAsType(source, R.id.igv_room_level_icon, "field 'mIgvLevelIcon'", ImageView.class);
        target.mTxvProgressScale = Utils.findRequiredViewAsType(source, R.id.txv_room_level_progress_scale, "field 'mTxvProgressScale'", TextView.class);
        target.mGtiCoverPhoto = Utils.findRequiredViewAsType(source, R.id.gti_cover_photo, "field 'mGtiCoverPhoto'", GuideTaskItem.class);
        target.mGtiRoomName = Utils.findRequiredViewAsType(source, R.id.gti_room_name, "field 'mGtiRoomName'", GuideTaskItem.class);
        target.mGtiRoomAnnouncement = Utils.findRequiredViewAsType(source, R.id.gti_room_announcement, "field 'mGtiRoomAnnouncement'", GuideTaskItem.class);
        target.mGtiAlbumPhoto = Utils.findRequiredViewAsType(source, R.id.gti_album_photo, "field 'mGtiAlbumPhoto'", GuideTaskItem.class);
        // These three fields are declared as plain View, so findRequiredView only requires that
        // the id exists and does no cast.
        target.mLayoutlightingGuide = Utils.findRequiredView(source, R.id.rlyt_level_unlight_guide, "field 'mLayoutlightingGuide'");
        target.mLayoutUnlight = Utils.findRequiredView(source, R.id.llyt_room_level_unlight, "field 'mLayoutUnlight'");
        target.mLayoutLight = Utils.findRequiredView(source, R.id.cv_room_level_light, "field 'mLayoutLight'");
        target.mFlashBg = Utils.findRequiredViewAsType(source, R.id.igv_room_level_flash_bg, "field 'mFlashBg'", ImageView.class);
        target.mTxvExpRule = Utils.findRequiredViewAsType(source, R.id.txv_experience_rule, "field 'mTxvExpRule'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local and clearing the field first makes any later unbind fail fast
        // instead of nulling again.
        RoomLevelHeaderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, RoomLevelHeaderView methods that touch the fields, such as
        // bindData, would throw NullPointerException.
        target.mSqlLevelHeader = null;
        target.mTxvLevel = null;
        target.mIgvLevelIconLarger = null;
        target.mLevelProgressBar = null;
        target.mIgvLevelIcon = null;
        target.mTxvProgressScale = null;
        target.mGtiCoverPhoto = null;
        target.mGtiRoomName = null;
        target.mGtiRoomAnnouncement = null;
        target.mGtiAlbumPhoto = null;
        target.mLayoutlightingGuide = null;
        target.mLayoutUnlight = null;
        target.mLayoutLight = null;
        target.mFlashBg = null;
        target.mTxvExpRule = null;
    }
}
