/*
 * Shows the broadcaster's level card, which has a tier background, level text, an experience bar,
 * an avatar, a next-privilege icon and a rotating sunshine image. The constructor loads three
 * color arrays from resources, inflates the layout into this view and binds its children with
 * ButterKnife. It then draws the current user's level if one is known. setData later repaints
 * everything from a server response. Both paths go through updateLevel, which picks a tier from
 * the level and restyles the background, the bar colors and the animation.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.UserLevelResponse;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.level.UserExperienceBar;
import com.lorrenia.quasato.user.model.AnchorLevelModel;

public class BrocasterLevelHeaderView extends RelativeLayout {

    private String levelTextColor ="#FAFAFA";
    private String secondaryTextColor="#C8CDE9";
    private String accentColor="#EFC15E";
    private String translucentBlackColor ="#4C000000";
    private String highlightColor="#26FFFFFF"; // alpha is 15%
    /**
     * Tier color lists read from string-array resources and indexed 0 to 4 by updateLevel;
     * levelShadowColors is only ever read at index 0.
     */
    private String[] experienceStartColors;
    private String[] experienceEndColors;
    private String[] levelShadowColors;

    @BindView(R.id.container)
    View mView;
    @BindView(R.id.img_sunshine)
    ImageView mImgSunShine;
    @BindView(R.id.user_avatar)
    BadgeAvatarView mUserLevelAvatar;
    @BindView(R.id.tv_level)
    TextView mTxtLevel;
    @BindView(R.id.tv_experience)
    TextView mTxtExp;
    @BindView(R.id.view_experience)
    UserExperienceBar mUserExperienceBar;
    @BindView(R.id.img_next_level)
    ImageView mIconNextLevel;

    public BrocasterLevelHeaderView(Context context) {
        this(context, null);
    }

    public BrocasterLevelHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrocasterLevelHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BrocasterLevelHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // These arrays must be loaded before setupViews runs, because setupViews parses the first
        // start and end colors straight away.
        experienceStartColors = ResourceUtils.getStringArray2(R.array.live_level_experience_start_color);
        experienceEndColors = ResourceUtils.getStringArray2(R.array.live_level_experience_end_color);
        levelShadowColors = ResourceUtils.getStringArray2(R.array.user_level_shadow_color);
        inflateLayout();
        setupViews();
    }

    private void inflateLayout() {
        // Passing this as the root attaches the inflated children directly to this RelativeLayout,
        // so ButterKnife can find them by id from this view.
        View.inflate(getContext(), getLayoutResId(), this);
    }

    /**
     * A subclass may return a different layout, but it must still contain every id bound here or
     * binding fails.
     */
    protected int getLayoutResId() {
        return R.layout.live_broadcaster_level_header;
    }

    protected void setupViews() {
        ButterKnife.bind(this, this);

        // Applies the tier-0 bar colors first, so the bar is styled even when no level model is
        // available below.
        mUserExperienceBar.setBarStyle(Color.parseColor(experienceStartColors[0]),
                Color.parseColor(experienceEndColors[0]),
                Color.parseColor("#33000000"),
                ResourceUtils.dipToPx(10f));

        // The level comes from the signed-in user's model; when that model is null the view keeps
        // the tier-0 styling until setData runs.
        AnchorLevelModel model = UserManager.INSTANCE.getCurrentUser().anchorLevelModel;
        if(model!=null) {
            updateLevel(model.level);
        }
    }

    /**
     * Restyles the card for a level in five tiers of three levels each, with everything above 12
     * in the last tier. For level 7 the third branch picks header_bg_3 and index 2, so the bar
     * uses the third start and end colors.
     */
    private void updateLevel(int level){
        mTxtLevel.setTextColor(Color.parseColor(levelTextColor));
        mTxtLevel.setText(ResourceUtils.getFormattedString(R.string.user_text_level, level));

        mTxtLevel.setShadowLayer(ResourceUtils.dipToPx(6f), ResourceUtils.dipToPx(0f), ResourceUtils.dipToPx(4f),Color.parseColor(levelShadowColors[0]));

        // These defaults match the first branch, which already covers 3 and below, including zero
        // and negative levels.
        int res = R.drawable.live_broadcaster_level_header_bg_1;
        int index = 0;
        if(level <=3) {
            res = R.drawable.live_broadcaster_level_header_bg_1;
            index=0;
        }else if(level >3 && level<=6){
            res = R.drawable.live_broadcaster_level_header_bg_2;
            index=1;
        }else if(level >6 && level<=9){
            res = R.drawable.live_broadcaster_level_header_bg_3;
            index=2;
        }else if(level >9 && level<=12){
            res = R.drawable.live_broadcaster_level_header_bg_4;
            index=3;
        }else if(level >12){
            res = R.drawable.live_broadcaster_level_header_bg_5;
            index=4;
        }
        mView.setBackgroundResource(res);

        LogUtils2.log("", "LiveLevelBean level=" + level + "; index=" + index);
        mUserExperienceBar.setBarStyle(Color.parseColor(experienceStartColors[index]),
                Color.parseColor(experienceEndColors[index]),
                Color.parseColor("#33000000"),
                ResourceUtils.dipToPx(10f));

        // 阳光旋转
        RotateAnimation ra = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A linear interpolator with infinite repeats keeps the spin at a steady speed of one full
        // turn every 10 seconds around the image center. Each call starts a fresh animation on the
        // image, which replaces the one already running.
        ra.setInterpolator(new LinearInterpolator());
        ra.setRepeatCount(Animation.INFINITE);
        ra.setDuration(10000);
        mImgSunShine.startAnimation(ra);
    }

    /**
     * Fills the card from a level response; if any link from data down to anchorLevelModel is
     * null, the call does nothing.
     */
    public void setData(UserLevelResponse data){
        if(data!=null && data.data!=null && data.data.user!=null && data.data.user.anchorLevelModel!=null){
            LogUtils2.log("","LiveLevelBean="+ JsonUtils.toJson(data.data.user.anchorLevelModel));

            if (data.data.user.portraitPendantInfo != null) {

                // With pendant info, the avatar is drawn with its pendant url and type; without
                // it, only the plain avatar is set.
                mUserLevelAvatar.setAvatar(data.data.user.avatar, -1, data.data.user.portraitPendantInfo.url, data.data.user.portraitPendantInfo.type);

            }else {
                mUserLevelAvatar.setAvatar(data.data.user.avatar, -1);

            }
            updateLevel(data.data.user.anchorLevelModel.level);
            mTxtExp.setText(ResourceUtils.getFormattedString(R.string.live_broadcaster_level_exp_process,
                    data.data.user.anchorLevelModel.curExp,
                    data.data.user.anchorLevelModel.nextLevelExp));

            // The default icon is set first so it shows while the privilege icon loads, and it
            // stays if the url is empty or the load fails.
            mIconNextLevel.setImageResource(R.drawable.icon_next_level_two);
            if(!TextUtils.isEmpty(data.data.user.anchorLevelModel.nextPrivilegeIconUrl)){
                GlideImageLoader.with(getContext().getApplicationContext())
                        .load(data.data.user.anchorLevelModel.nextPrivilegeIconUrl)
                        .placeholder(R.drawable.icon_next_level_two)
                        .error(R.drawable.icon_next_level_two)
                        .dontAnimate()
                        .into(mIconNextLevel);
            }

            mUserExperienceBar.setMax(100);
            if(data.data.user.anchorLevelModel.nextLevelExp>0) {
                // Progress is a percentage of the next-level threshold, and multiplying by 100L
                // does the arithmetic in long so large experience values do not overflow. For
                // curExp 250 and nextLevelExp 1000 this gives 25. When nextLevelExp is zero or
                // less, the bar is left as it was and no division by zero occurs.
                int progress = (int)(data.data.user.anchorLevelModel.curExp*100L/data.data.user.anchorLevelModel.nextLevelExp);
                mUserExperienceBar.setProgressWithAnim(progress);
            }
        }
    }
}
