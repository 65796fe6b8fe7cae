package com.lorrenia.quasato.user.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A user's name in one line with what goes with it: the level badge, the VIP badge and the noble
 * badge. A privileged name is drawn in a gradient of two colours once the colour animation is
 * started; otherwise in the plain text colour.
 */
public class UserNameView extends LinearLayout {

    private final TextView nameView;
    private final TextView levelView;
    private final TextView vipView;
    private final ImageView nobleView;

    private String nobleUserImg;
    private int baseColor;
    private int lightColor;
    private boolean hasNameColors;
    private boolean colorAnimationStart;
    private int[] plainColors;

    public UserNameView(Context context) {
        this(context, null);
    }

    public UserNameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        nameView = new TextView(context);
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f));
        levelView = badge(context, 0xFF43A047);
        vipView = badge(context, 0xFFF9A825);
        nobleView = new ImageView(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LayoutParams lp = new LayoutParams(size, size);
        lp.leftMargin = size / 4;
        nobleView.setVisibility(GONE);
        addView(nobleView, lp);
    }

    private TextView badge(Context context, int color) {
        TextView badge = new TextView(context);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(color);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        badge.setPadding(pad, 0, pad, 0);
        badge.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = pad;
        addView(badge, lp);
        return badge;
    }

    public CharSequence getText() {
        return nameView.getText();
    }

    public CharSequence getName() {
        return nameView.getText();
    }

    public void setName(CharSequence name) {
        nameView.setText(name);
        applyNameColors();
    }

    public void setName(CharSequence name, int level, int vipLevel) {
        setUserInfo(name, level, vipLevel);
    }

    /**
     * The name with its level and VIP badges; a level or VIP level of 0 or less hides its badge.
     */
    public void setUserInfo(CharSequence name, int level, int vipLevel) {
        setName(name);
        setLevel(level);
        setVipLevel(vipLevel);
    }

    public void setNameWithLevel(CharSequence name, int level, int vipLevel) {
        setUserInfo(name, level, vipLevel);
    }

    public void setNameWithVipLevel(CharSequence name, int level, int vipLevel) {
        setUserInfo(name, level, vipLevel);
    }

    public void setUserName(CharSequence name, int level, int vipLevel) {
        setUserInfo(name, level, vipLevel);
    }

    public void setUserLevels(CharSequence name, int level, int vipLevel) {
        setUserInfo(name, level, vipLevel);
    }

    public void setLevelInfo(CharSequence name, int level, int vipLevel) {
        setUserInfo(name, level, vipLevel);
    }

    public void setLevel(int level) {
        showBadge(levelView, level > 0 ? "Lv" + level : null);
    }

    public void setVipLevel(int vipLevel) {
        showBadge(vipView, vipLevel > 0 ? "VIP" + vipLevel : null);
        if (plainColors != null) {
            nameView.setTextColor(vipLevel > 0 ? plainColors[1] : plainColors[0]);
        }
    }

    /**
     * The plain colour of the name for a user without and with a VIP level, applied as the VIP
     * level is set.
     */
    public void setNameColor(int normalColor, int vipColor) {
        plainColors = new int[]{normalColor, vipColor};
        nameView.setTextColor(vipView.getVisibility() == VISIBLE ? vipColor : normalColor);
    }

    private static void showBadge(TextView badge, String text) {
        badge.setText(text);
        badge.setVisibility(text == null ? GONE : VISIBLE);
    }

    public void setTextColor(int color) {
        nameView.setTextColor(color);
    }

    public String getNobleUserImg() {
        return nobleUserImg;
    }

    /**
     * The noble badge's image; an empty or null URL hides the badge.
     */
    public void setNobleUserImg(String url) {
        nobleUserImg = url;
        if (TextUtils.isEmpty(url)) {
            nobleView.setVisibility(GONE);
            nobleView.setImageDrawable(null);
        } else {
            nobleView.setVisibility(VISIBLE);
            Glide.with(getContext()).load(url).into(nobleView);
        }
    }

    /**
     * The two colours of a privileged name ("#RRGGBB"); with either missing or unreadable the name
     * keeps its plain colour.
     */
    public void setNameColors(String base, String light) {
        hasNameColors = false;
        if (!TextUtils.isEmpty(base) && !TextUtils.isEmpty(light)) {
            try {
                baseColor = Color.parseColor(base);
                lightColor = Color.parseColor(light);
                hasNameColors = true;
            } catch (IllegalArgumentException ignored) {
                hasNameColors = false;
            }
        }
        applyNameColors();
    }

    public void setNameColor(String base, String light) {
        setNameColors(base, light);
    }

    public void setGradientColor(String base, String light) {
        setNameColors(base, light);
    }

    public void setAnimationColors(String base, String light) {
        setNameColors(base, light);
    }

    public boolean getColorAnimationStart() {
        return colorAnimationStart;
    }

    public void setColorAnimationStart(boolean start) {
        colorAnimationStart = start;
        applyNameColors();
    }

    private void applyNameColors() {
        if (colorAnimationStart && hasNameColors) {
            float width = nameView.getPaint().measureText(String.valueOf(nameView.getText()));
            nameView.getPaint().setShader(new LinearGradient(0, 0, Math.max(width, 1f), 0,
                    baseColor, lightColor, Shader.TileMode.MIRROR));
        } else {
            nameView.getPaint().setShader(null);
        }
        nameView.invalidate();
    }
}
