/*
 * Renders a room's level header in one of two modes that bindData picks from the level. The lit
 * mode (level above 0) shows the level title, a gradient background, a progress bar, icons and an
 * endlessly rotating flash image. The unlit mode shows a task checklist, but only to users who can
 * edit the room. The constructor inflates and binds the child views, and bindData stores both
 * beans in fields that the show methods and the icon loader read later. flashAnimator is shared
 * across calls: showLitState creates it, showUnlitState and detach cancel it, and attach restarts
 * it.
 */
package com.lorrenia.ktvlib.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ScreenUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.bean.RoomExtraBean;
import com.lorrenia.ktvlib.bean.RoomLevelBean;
import com.lorrenia.quasato.general.view.SquareLayout;

import java.util.Locale;

public class RoomLevelHeaderView extends RelativeLayout {

    @BindView(R2.id.rlyt_level_header)
    SquareLayout mSqlLevelHeader;
    // Light state level area view
    @BindView(R2.id.txv_room_level)
    TextView mTxvLevel;
    @BindView(R2.id.igv_room_level_icon_larger)
    ImageView mIgvLevelIconLarger;
    @BindView(R2.id.lgb_room_level_rate)
    LevelProgressbar mLevelProgressBar;
    @BindView(R2.id.igv_room_level_icon)
    ImageView mIgvLevelIcon;
    @BindView(R2.id.txv_room_level_progress_scale)
    TextView mTxvProgressScale;
    // Unlight state level area view
    @BindView(R2.id.gti_cover_photo)
    GuideTaskItem mGtiCoverPhoto;
    @BindView(R2.id.gti_room_name)
    GuideTaskItem mGtiRoomName;
    @BindView(R2.id.gti_room_announcement)
    GuideTaskItem mGtiRoomAnnouncement;
    @BindView(R2.id.gti_album_photo)
    GuideTaskItem mGtiAlbumPhoto;
    @BindView(R2.id.rlyt_level_unlight_guide)
    View mLayoutlightingGuide;
    @BindView(R2.id.llyt_room_level_unlight)
    View mLayoutUnlight;
    @BindView(R2.id.cv_room_level_light)
    View mLayoutLight;

    @BindView(R2.id.igv_room_level_flash_bg)
    ImageView mFlashBg;
    @BindView(R2.id.txv_experience_rule)
    TextView mTxvExpRule;

    /**
     * Stays null until setRoomLevelHeaderListener is called; clickListener checks for null before
     * forwarding.
     */
    private LevelHeaderListener listener;

    private RoomExtraBean roomExtra;
    private RoomLevelBean levelData;

    /**
     * Non-null only after showLitState has run; showUnlitState sets it back to null, so
     * onAttachedToWindow does not restart a rotation in unlit mode.
     */
    private ObjectAnimator flashAnimator;

    /**
     * All four guide tasks share this one listener, so onAction does not say which task was
     * tapped.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onAction();
            }
        }
    };

    public RoomLevelHeaderView(Context context) {
        this(context, null);
    }

    public RoomLevelHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomLevelHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Inflation must come before binding, because bindViews looks up children that inflateLayout
     * adds to this view.
     */
    private void init() {
        inflateLayout();
        bindViews();
    }

    private void inflateLayout() {
        inflate(getContext(), getLayoutResId(), this);
    }

    /**
     * A subclass may return another layout, but that layout must contain every id that the binding
     * looks up.
     */
    protected int getLayoutResId() {
        return R.layout.ktv_room_level_header;
    }

    protected void bindViews() {
        ButterKnife.bind(this, this);
    }

    /**
     * levelBean must be non-null. A level of 0 or below selects the unlit mode. Both fields are
     * stored before the dispatch because the show methods read them.
     */
    public void bindData(RoomExtraBean data, RoomLevelBean levelBean) {
        this.roomExtra = data;
        this.levelData = levelBean;
        if (levelData.level > 0) {
            showLitState();
        } else {
            showUnlitState();
        }
    }

    private void showUnlitState() {
        if (flashAnimator != null) {
            flashAnimator.cancel();
            flashAnimator = null;
        }
        mLayoutUnlight.setVisibility(VISIBLE);
        mLayoutLight.setVisibility(GONE);

        // Each task is marked done from the current room data: a non-empty cover image, a
        // non-empty name, an announcement of at least 30 characters, and more than 2 album photos.
        if (roomExtra.canEditBasic) {
            mLayoutlightingGuide.setVisibility(VISIBLE);

            mGtiCoverPhoto.setTaskState(!TextUtils.isEmpty(roomExtra.room.coverImage));
            mGtiCoverPhoto.setExecuteClickListener(clickListener);

            mGtiRoomName.setTaskState(!TextUtils.isEmpty(roomExtra.room.name));
            mGtiRoomName.setExecuteClickListener(clickListener);

            // For example, a 29-character announcement counts as not done and a 30-character one
            // as done.
            mGtiRoomAnnouncement.setTaskState(!TextUtils.isEmpty(roomExtra.room.getAnnouncement()) && roomExtra.room.getAnnouncement().length() >= 30);
            mGtiRoomAnnouncement.setExecuteClickListener(clickListener);

            // A null album list counts as not done, and so do 2 photos; 3 or more count as done.
            mGtiAlbumPhoto.setTaskState(roomExtra.room.albums != null && roomExtra.room.albums.size() > 2);
            mGtiAlbumPhoto.setExecuteClickListener(clickListener);

        } else {
            mLayoutlightingGuide.setVisibility(GONE);
        }
        mTxvExpRule.setText(!TextUtils.isEmpty(levelData.experienceRule) ? Html.fromHtml(levelData.experienceRule) : "");

    }

    private void showLitState() {
        mLayoutUnlight.setVisibility(GONE);
        mLayoutlightingGuide.setVisibility(GONE);
        mLayoutLight.setVisibility(VISIBLE);

        mTxvLevel.setText(ResourceUtils.getFormattedString(R.string.party_room_level_title_prefix, levelData.level));
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The text
        // shadow uses the gradient's end colour.
        mTxvLevel.setShadowLayer(DensityUtils.dipToPx(4), 0, DensityUtils.dipToPx(1), Color.parseColor(levelData.backgroundColorEnd));

        loadLargerIcon();
        int[] colors = {Color.parseColor(levelData.backgroundColorStart), Color.parseColor(levelData.backgroundColorEnd)};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        drawable.setCornerRadius(DensityUtils.dipToPx(4));
        mSqlLevelHeader.setBackground(drawable);

        // A zero experience skips the progress colours and the division. Otherwise the float cast
        // keeps the fraction: 250/1000 gives 0.25, where integer division would give 0.
        if (levelData.currentExperience != 0) {
            mLevelProgressBar.setProgressColors(Color.parseColor(levelData.progressColorStart), Color.parseColor(levelData.progressColorEnd));
            mLevelProgressBar.setPercent((float) levelData.currentExperience / levelData.totalExperience);
        } else {
            mLevelProgressBar.setPercent(0);
        }
        GlideImageLoader.with(getContext())
                .load(levelData.levelIcon)
                .error(R.drawable.icon_level_unknown)
                .placeholder(R.drawable.icon_level_unknown)
                .dontAnimate()
                .into(mIgvLevelIcon);
        // 经验值在RTL模式下，需要双向展示
        if(ResourceUtils.isRtlLayout()){
            // In RTL layout the separator is a single backslash, giving "250\1000"; LTR gives
            // "250/1000". Locale.US keeps the digits ASCII in both cases.
            mTxvProgressScale.setText(String.format(Locale.US, "%d\\%d", levelData.currentExperience, levelData.totalExperience));
        }else{
            mTxvProgressScale.setText(String.format(Locale.US, "%d/%d", levelData.currentExperience, levelData.totalExperience));
        }
        // Cancelling the previous animator before replacing it stops repeated bindData calls from
        // leaving two rotations running on mFlashBg.
        if (flashAnimator != null) {
            flashAnimator.cancel();
        }
        // One full turn every 4.5 seconds, repeated forever; the linear interpolator keeps the
        // speed constant.
        flashAnimator = ObjectAnimator.ofFloat(mFlashBg, "rotation", 0, 360);
        flashAnimator.setDuration(4500);
        flashAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        flashAnimator.setInterpolator(new LinearInterpolator());
        flashAnimator.start();

        mTxvExpRule.setText(!TextUtils.isEmpty(levelData.experienceRule) ? Html.fromHtml(levelData.experienceRule) : "");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (flashAnimator != null && !flashAnimator.isStarted()) {
            flashAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (flashAnimator != null) {
            flashAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setRoomLevelHeaderListener(LevelHeaderListener listener) {
        this.listener = listener;
    }

    public interface LevelHeaderListener {

        void onAction();

    }

    /**
     * Loads the large icon as a Bitmap and resizes the ImageView to match it. An Exception or
     * OutOfMemoryError thrown while the load starts is caught and printed, and OutOfMemoryError
     * also requests garbage collection.
     */
    private void loadLargerIcon() {
        try {
            GlideImageLoader
                .with(getContext()).asBitmap().load(levelData.levelIconLarger)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        // Scale the icon to a third of the screen width, keeping its aspect ratio
                        final float scale = ((float) bitmap.getWidth() / (float) bitmap.getHeight());
                        final int width = (int) (ScreenUtils.getScreenWidth() * 0.33d);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIgvLevelIconLarger.getLayoutParams();
                        lp.width = width;
                        // Worked example: a 200x100 bitmap gives scale 2.0. On a 1080 px screen
                        // the width is (int) 356.4 = 356 and the height is 356 / 2 = 178.
                        lp.height = (int) (width / scale);

                        mIgvLevelIconLarger.setLayoutParams(lp);
                        mIgvLevelIconLarger.setImageBitmap(bitmap);
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            System.gc();
        }
    }
}
