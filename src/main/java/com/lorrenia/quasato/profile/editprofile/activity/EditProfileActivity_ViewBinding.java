/*
 * Looks up every view that the edit-profile screen uses by resource id and writes each one into
 * the matching field of EditProfileActivity. All binding happens at construction. The one-argument
 * constructor searches the window's decor view, and the two-argument one accepts any root view.
 * unbind only drops this object's link to the activity, and calling it a second time throws.
 */
package com.lorrenia.quasato.profile.editprofile.activity;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class EditProfileActivity_ViewBinding implements Unbinder {

    /**
     * Kept only so that unbind can tell whether it has already run; unbind sets it to null.
     */
    private EditProfileActivity target;

    /**
     * Uses the window's decor view as the search root, which covers the whole activity layout. The
     * activity's content view must already be set, or the required lookups below fail.
     */
    public EditProfileActivity_ViewBinding(EditProfileActivity target) {
        this(target, target.getWindow()
                           .getDecorView());
    }

    public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws IllegalStateException, naming the field in its
        // quoted text, when the id is missing under source or the view is not of the given class.
        // The first failure stops binding, and the fields after it stay unset.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mBtnDone = Utils.findRequiredViewAsType(source, R.id.edit_profile_done, "field 'mBtnDone'", TextView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
        target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mEtDesc'", EditText.class);
        target.mHometown = Utils.findRequiredViewAsType(source, R.id.et_hometown, "field 'mHometown'", EditText.class);
        target.mBtnReplaceAvatar = Utils.findRequiredViewAsType(source, R.id.btn_replace_avatar, "field 'mBtnReplaceAvatar'", TextView.class);
        target.mBtnCHooseAlbum = Utils.findRequiredViewAsType(source, R.id.btn_choose_album, "field 'mBtnCHooseAlbum'", TextView.class);
        target.mVgAlbum = Utils.findRequiredViewAsType(source, R.id.vg_album, "field 'mVgAlbum'", LinearLayout.class);
        // findRequiredView returns a plain View with no class check, so here only a missing id can
        // throw.
        target.mItemAlbum = Utils.findRequiredView(source, R.id.item_album, "field 'mItemAlbum'");
        target.mBirthdayView = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'mBirthdayView'", TextView.class);
        target.mGenderLayout = Utils.findRequiredView(source, R.id.fl_gender_layout, "field 'mGenderLayout'");
        target.mBirthdayLayout = Utils.findRequiredView(source, R.id.fl_birthday_layout, "field 'mBirthdayLayout'");
        target.mMaritalStatusLayout = Utils.findRequiredView(source, R.id.fl_marital_status_layout, "field 'mMaritalStatusLayout'");
        // These ids must resolve to AppCompatTextView (or a subclass); a plain TextView in the
        // layout makes binding throw.
        target.mGenderTextView = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mGenderTextView'", AppCompatTextView.class);
        target.mMaritalStatus = Utils.findRequiredViewAsType(source, R.id.tv_marital_status, "field 'mMaritalStatus'", AppCompatTextView.class);
        target.mEducation = Utils.findRequiredViewAsType(source, R.id.et_education, "field 'mEducation'", AppCompatTextView.class);
        target.mCareer = Utils.findRequiredViewAsType(source, R.id.et_career, "field 'mCareer'", AppCompatTextView.class);
        target.mAddEducation = Utils.findRequiredViewAsType(source, R.id.et_education_add, "field 'mAddEducation'", AppCompatTextView.class);
        target.mBottomAddEducation = Utils.findRequiredViewAsType(source, R.id.fl_education_bottom_add, "field 'mBottomAddEducation'", FrameLayout.class);
        target.mAddCareer = Utils.findRequiredViewAsType(source, R.id.et_career_add, "field 'mAddCareer'", AppCompatTextView.class);
        target.mBottomAddCareer = Utils.findRequiredViewAsType(source, R.id.fl_career_bottom_add, "field 'mBottomAddCareer'", FrameLayout.class);
        target.mEducationRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_education, "field 'mEducationRecycleView'", RecyclerView.class);
        target.mCareerRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_career, "field 'mCareerRecycleView'", RecyclerView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mHometownLayout = Utils.findRequiredViewAsType(source, R.id.fl_hometown_layout, "field 'mHometownLayout'", FrameLayout.class);
        target.mEducationLayout = Utils.findRequiredViewAsType(source, R.id.fl_education_layout, "field 'mEducationLayout'", RelativeLayout.class);
        target.mCareerLayout = Utils.findRequiredViewAsType(source, R.id.fl_career_layout, "field 'mCareerLayout'", RelativeLayout.class);
        target.mHometownTextCount = Utils.findRequiredViewAsType(source, R.id.tv_hometown_text_count, "field 'mHometownTextCount'", AppCompatTextView.class);
        target.mDescTextCount = Utils.findRequiredViewAsType(source, R.id.tv_desc_text_count, "field 'mDescTextCount'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind call fails loudly instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Only this reference is cleared; the view fields already written into the activity keep
        // their values.
        target = null;
    }
}
