/*
 * Binds the publish screen's views from the inflated layout into fields of a SaveLocalPostActivity
 * and routes taps on nine of them to that activity's click methods. The constructor runs once,
 * after the layout is inflated: it looks up every view by id, casts it to the field's type and,
 * for clickable views, keeps the view in a field here and sets a debouncing listener. unbind()
 * undoes this by nulling every activity field, detaching each listener and dropping the target.
 * After that, any further unbind() call throws.
 */
package com.lorrenia.quasato.publish;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.framework.view.EnhancedRelativeLayout;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.recorder.ui.lyric.PlayLyricView;
import com.lorrenia.quasato.view.VideoPlayView;
import com.lorrenia.quasato.view.animView.LoadingView;

/**
 * Holds the activity and the clickable views between binding and unbind(); the activity's fields
 * are written directly, so they must not be private there.
 */
public class SaveLocalPostActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses null here to detect that the
     * bindings were already cleared.
     */
    private SaveLocalPostActivity target;
    /**
     * Each of the view fields below is kept only so unbind() can remove the click listener it set
     * on that view.
     */
    private View viewBack;
    private View viewOpration;
    private View viewPlayArea;
    private View viewUploadMv;
    private View viewAudioPlay;
    private View viewVideoPlay;
    private View viewCover;
    private View viewReRecord;
    private View viewPost;

    /**
     * Uses the window's decor view as the lookup root, so every id is searched across the whole
     * window; the activity's content must already be set or the lookups fail.
     */
    public SaveLocalPostActivity_ViewBinding(SaveLocalPostActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException if the id is absent, and each cast throws
     * if the view has another type, so a layout missing any of these ids fails here rather than
     * later with a null field.
     */
    public SaveLocalPostActivity_ViewBinding(final SaveLocalPostActivity target, View source) {
        this.target = target;
        target.mRLTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_activity_savelocal_post, "field 'mRLTitleBar'", RelativeLayout.class);
        // Clickable views are found and cast in two steps because the same View is also stored
        // locally and given a listener; the description names both the field and the method so a
        // failure message points at both.
        View view = Utils.findRequiredView(source, R.id.iv_back_activity_savelocal_post, "field 'mIvBack' and method 'clickBack'");
        target.mIvBack = Utils.castView(view, R.id.iv_back_activity_savelocal_post, "field 'mIvBack'", ImageView.class);
        this.viewBack = view;
        // ButterKnife's debouncing listener shares one enabled flag across all such listeners and
        // re-enables it on the next main-thread pass, so two taps in the same frame, even on
        // different views here, run only the first handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures the final target, so the activity stays reachable from
                // this view until unbind() clears the listener.
                target.clickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_opration_activity_savelocal_post, "field 'mIvOpration' and method 'clickOpration'");
        target.mIvOpration = Utils.castView(view, R.id.iv_opration_activity_savelocal_post, "field 'mIvOpration'", ImageView.class);
        this.viewOpration = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOpration();
            }
        });
        // Views with no click handler use the combined find-and-cast call and are not kept in this
        // class.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_activity_savelocal_post, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.erl_playarea_activity_savelocal_post, "field 'mErlPlayArea' and method 'clickPreview'");
        target.mErlPlayArea = Utils.castView(view, R.id.erl_playarea_activity_savelocal_post, "field 'mErlPlayArea'", EnhancedRelativeLayout.class);
        this.viewPlayArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPreview();
            }
        });
        target.mRlAudioPlayArea = Utils.findRequiredViewAsType(source, R.id.rl_playarea_audio_activity_savelocal_post, "field 'mRlAudioPlayArea'", RelativeLayout.class);
        target.mIvAudioPlayAreaBg = Utils.findRequiredViewAsType(source, R.id.iv_playarea_background_activity_savelocal_post, "field 'mIvAudioPlayAreaBg'", ImageView.class);
        target.mAivAudioPlayCover = Utils.findRequiredViewAsType(source, R.id.aiv_cover_audio_activity_savelocal_post, "field 'mAivAudioPlayCover'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.abtn_uploadmv_activity_savelocal_post, "field 'mAbtnUploadMv' and method 'clickUploadMv'");
        // Cast to TextView, so any TextView subclass at this id satisfies the check.
        target.mAbtnUploadMv = Utils.castView(view, R.id.abtn_uploadmv_activity_savelocal_post, "field 'mAbtnUploadMv'", TextView.class);
        this.viewUploadMv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUploadMv();
            }
        });
        view = Utils.findRequiredView(source, R.id.tbtn_play_audio_activity_savelocal_post, "field 'mTbtnAudioPlay' and method 'clickAudioPlay'");
        target.mTbtnAudioPlay = Utils.castView(view, R.id.tbtn_play_audio_activity_savelocal_post, "field 'mTbtnAudioPlay'", ToggleButton.class);
        this.viewAudioPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAudioPlay();
            }
        });
        // No cast here, so the field receives the plain View at this id and any view type is
        // accepted.
        target.mVPlayAreaShadow = Utils.findRequiredView(source, R.id.v_shadow_playarea_activity_savelocal_post, "field 'mVPlayAreaShadow'");
        target.mRlVideoPlayArea = Utils.findRequiredViewAsType(source, R.id.rl_playarea_video_activity_savelocal_post, "field 'mRlVideoPlayArea'", RelativeLayout.class);
        target.mVpvVideo = Utils.findRequiredViewAsType(source, R.id.vpv_video_activity_savelocal_post, "field 'mVpvVideo'", VideoPlayView.class);
        target.mAivVideoCover = Utils.findRequiredViewAsType(source, R.id.aiv_cover_video_activity_savelocal_post, "field 'mAivVideoCover'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.tbtn_play_video_activity_savelocal_post, "field 'mTbtnVideoPlay' and method 'clickVideoPlay'");
        target.mTbtnVideoPlay = Utils.castView(view, R.id.tbtn_play_video_activity_savelocal_post, "field 'mTbtnVideoPlay'", ToggleButton.class);
        this.viewVideoPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickVideoPlay();
            }
        });
        target.mNlvLyric = Utils.findRequiredViewAsType(source, R.id.nlv_activity_savelocal_post, "field 'mNlvLyric'", PlayLyricView.class);
        target.mRlSeekbar = Utils.findRequiredViewAsType(source, R.id.rl_seekbar_activity_savelocal_post, "field 'mRlSeekbar'", RelativeLayout.class);
        target.mAtvCurrentTime = Utils.findRequiredViewAsType(source, R.id.atv_current_activity_savelocal_post, "field 'mAtvCurrentTime'", AppCompatTextView.class);
        target.mAtvDurationTime = Utils.findRequiredViewAsType(source, R.id.atv_duration_activity_savelocal_post, "field 'mAtvDurationTime'", AppCompatTextView.class);
        target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress_activity_savelocal_post, "field 'mSbProgress'", SeekBar.class);
        target.mPbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress_activity_savelocal_post, "field 'mPbProgress'", ProgressBar.class);
        // The cover image is clickable as well, bound the same way as the buttons.
        view = Utils.findRequiredView(source, R.id.aiv_cover_activity_savelocal_post, "field 'mAivCover' and method 'clickCover'");
        target.mAivCover = Utils.castView(view, R.id.aiv_cover_activity_savelocal_post, "field 'mAivCover'", AppCompatImageView.class);
        this.viewCover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCover();
            }
        });
        target.mAetDesc = Utils.findRequiredViewAsType(source, R.id.aet_desc_activity_savelocal_post, "field 'mAetDesc'", EditText.class);
        view = Utils.findRequiredView(source, R.id.abtn_rerecord_activity_savelocal_post, "field 'mAbtnReRecord' and method 'clickReRecord'");
        target.mAbtnReRecord = Utils.castView(view, R.id.abtn_rerecord_activity_savelocal_post, "field 'mAbtnReRecord'", AppCompatButton.class);
        this.viewReRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickReRecord();
            }
        });
        view = Utils.findRequiredView(source, R.id.abtn_post_activity_savelocal_post, "field 'mAbtnPost' and method 'clickPost'");
        target.mAbtnPost = Utils.castView(view, R.id.abtn_post_activity_savelocal_post, "field 'mAbtnPost'", AppCompatButton.class);
        this.viewPost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPost();
            }
        });
        // Last binding; if an earlier lookup threw, this and all later fields stay unset and no
        // listener after the failure point is attached.
        target.mLvLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading_activity_savelocal_post, "field 'mLvLoading'", LoadingView.class);
    }

    /**
     * Must be called at most once, after the constructor; a second call throws because target was
     * nulled the first time.
     */
    public void unbind() {
        SaveLocalPostActivity target = this.target;
        if (target != null) {
            // Clearing the target first makes any later call take the throwing branch.
            this.target = null;
            // Nulling the activity's view fields stops it from holding the view tree after
            // unbinding.
            target.mRLTitleBar = null;
            target.mIvBack = null;
            target.mIvOpration = null;
            target.mTvTitle = null;
            target.mErlPlayArea = null;
            target.mRlAudioPlayArea = null;
            target.mIvAudioPlayAreaBg = null;
            target.mAivAudioPlayCover = null;
            target.mAbtnUploadMv = null;
            target.mTbtnAudioPlay = null;
            target.mVPlayAreaShadow = null;
            target.mRlVideoPlayArea = null;
            target.mVpvVideo = null;
            target.mAivVideoCover = null;
            target.mTbtnVideoPlay = null;
            target.mNlvLyric = null;
            target.mRlSeekbar = null;
            target.mAtvCurrentTime = null;
            target.mAtvDurationTime = null;
            target.mSbProgress = null;
            target.mPbProgress = null;
            target.mAivCover = null;
            target.mAetDesc = null;
            target.mAbtnReRecord = null;
            target.mAbtnPost = null;
            target.mLvLoading = null;
            // Removing each listener drops the reference it holds to the activity, so views that
            // outlive the screen do not keep it alive.
            this.viewBack.setOnClickListener((View.OnClickListener)null);
            this.viewBack = null;
            this.viewOpration.setOnClickListener((View.OnClickListener)null);
            this.viewOpration = null;
            this.viewPlayArea.setOnClickListener((View.OnClickListener)null);
            this.viewPlayArea = null;
            this.viewUploadMv.setOnClickListener((View.OnClickListener)null);
            this.viewUploadMv = null;
            this.viewAudioPlay.setOnClickListener((View.OnClickListener)null);
            this.viewAudioPlay = null;
            this.viewVideoPlay.setOnClickListener((View.OnClickListener)null);
            this.viewVideoPlay = null;
            this.viewCover.setOnClickListener((View.OnClickListener)null);
            this.viewCover = null;
            this.viewReRecord.setOnClickListener((View.OnClickListener)null);
            this.viewReRecord = null;
            this.viewPost.setOnClickListener((View.OnClickListener)null);
            this.viewPost = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
