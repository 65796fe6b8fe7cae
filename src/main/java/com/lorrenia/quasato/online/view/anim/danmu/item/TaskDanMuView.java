/*
 * Renders a task-reward danmu item. createView inflates the task layout into this view, and
 * bindView hands the inflated root to a new TaskViewHolder that fills it. The holder sets the
 * avatar, loads a background image through Glide, and writes one spannable line: a formatted
 * title, an inline reward image, then a bold count or day suffix. Child views are found lazily, on
 * first access, through Kotlin Lazy delegates. If binding throws, the comment text falls back to
 * the plain title.
 */
package com.lorrenia.quasato.online.view.anim.danmu.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ScreenUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.online.bean.TaskEnergyReward;
import com.lorrenia.quasato.online.bean.danmu.DanMuBean;
import com.lorrenia.quasato.onlinelib.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class TaskDanMuView extends BaseDanmuView {

  public TaskDanMuView(Context context) {
    super(context);
  }

  @Override public View createView(DanMuBean danMuBean) {
    return inflate(getContext(), R.layout.layout_hold_danmu_item_task, this);
  }

  @Override public void bindView(View rootView, DanMuBean danMuBean) {
    new TaskViewHolder(danMuBean, rootView).bindData(danMuBean);
  }

  /**
   * ImageSpan that can centre its drawable vertically on the text line and reports a line height
   * equal to the drawable's height.
   */
  public static final class CenterImageSpan extends ImageSpan {
    private final int alignment;

    public CenterImageSpan(Drawable drawable, int verticalAlignment) {
      super(drawable, verticalAlignment);
      // Fixed at 2, so draw uses the centring branch only for spans built with vertical alignment
      // 2, which is the value buildSpannedText passes.
      this.alignment = 2;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
      Drawable drawable = getDrawable();
      canvas.save();

      Paint.FontMetricsInt fm = paint.getFontMetricsInt();

      //图片居中
      int transY = bottom - drawable.getBounds().bottom;
      // By default the drawable's bottom sits on the line bottom, and baseline alignment lifts it
      // by the descent. Centring puts the drawable's middle at the midpoint of y+ascent and
      // y+descent: with y=40, ascent=-30, descent=8 and a drawable 20 high, (48+10)/2=29 and
      // 29-10=19, so it spans 19 to 39.
      if (this.mVerticalAlignment == ImageSpan.ALIGN_BASELINE) {
        transY -= fm.descent;
      } else if (this.mVerticalAlignment == this.alignment) {
        transY = (y + fm.descent + (y + fm.ascent)) / 2 - drawable.getBounds().bottom / 2;
      }
      canvas.translate(x, transY);
      drawable.draw(canvas);
      canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
      Drawable d = getDrawable();
      Rect rect = d.getBounds();

      // Rewrites the line metrics so that ascent plus descent equals the drawable height, split
      // around the baseline by a quarter of the font height. With a drawable 40 high and a font 20
      // high, top=15 and bottom=25, giving ascent -25 and descent 15, which is 40 in total. The
      // returned width is bounds.right, which equals the width because the bounds start at 0.
      if(fm != null) {
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        int fontHeight = fmPaint.bottom - fmPaint.top;
        int drHeight = rect.bottom - rect.top;
        int top = drHeight / 2 - fontHeight / 4;
        int bottom = drHeight / 2 + fontHeight / 4;
        fm.ascent = -bottom;
        fm.top = -bottom;
        fm.bottom = top;
        fm.descent = top;
      }

      return rect.right;
    }
  }

  public static final class TaskViewHolder extends BaseDanMuHolder {
    /**
     * Each delegate runs findViewById on the root view the first time its getter is called, then
     * returns the cached view.
     */
    private final Lazy rootLayout$delegate;
    private final Lazy commentView$delegate;
    private final Lazy avatarView$delegate;

    @SuppressLint
    (
        {"SetTextI18n"}
    )
    public void bindData(DanMuBean danMuBean) {
      // The catch is reachable only after the null check has passed, so buildTitle there always
      // gets a non-null bean.
      try {
        if (danMuBean != null) {
          Bitmap bitmap = danMuBean.getBitmap();
          // Falls back to the default avatar when the bean has no bitmap or the bitmap has been
          // recycled, since a recycled bitmap cannot be drawn.
          if (danMuBean.getBitmap() == null || bitmap == null || bitmap.isRecycled()) {
            bitmap = ResourceUtils.getBitmap2(R.drawable.icon_avatar);
          }
          getAvatarView().getAvatarImage().setImageBitmap(bitmap);

          // 背景
          loadBackground(getRootLayout(), R.drawable.bg_danmu_task);

          // 文字
          buildSpannedText(danMuBean);
        }
      } catch (Exception e) {
        getCommentView().setText(buildTitle(danMuBean));
        LogUtils2.error("TaskDanMuAnimView  Exception:" + e.getMessage());
      }
    }

    private final void buildSpannedText(DanMuBean danMuBean) {
      String title = buildTitle(danMuBean);

      // Placeholder characters that the image span below covers, so the reward image is drawn in
      // their place.
      String realContent = "[bitmap]";
      String formatContent = title + realContent;

      TaskEnergyReward taskEnergyReward = danMuBean.getTaskEnergyReward();
      Integer rewardCount = taskEnergyReward != null ? taskEnergyReward.getRewardCount() : null;
      // A missing reward or a null count is treated as 0.
      int count = rewardCount != null ? rewardCount : 0;
      String day = ResourceUtils.getQuantityString2(R.plurals.party_room_day, count);
      TaskEnergyReward taskEnergyReward1 = danMuBean.getTaskEnergyReward();
      String showText;
      // Reward types 1 and 2 show the number; any other type, or no reward at all, shows the
      // plural day string. For example, type 3 with count 3 gives the title, the image, then " X "
      // and the day string for 3.
      if (taskEnergyReward1 != null && taskEnergyReward1.getRewardType() == 1) {
        showText = formatContent + " X " + count;
      } else {
        TaskEnergyReward taskEnergyReward2 = danMuBean.getTaskEnergyReward();
        if (taskEnergyReward2 != null && taskEnergyReward2.getRewardType() == 2) {
          showText = formatContent + " X " + count;
        } else {
          showText = formatContent + " X " + day;
        }
      }


      Resources resources = App.INSTANCE.getResources();
      Bitmap bitmap = danMuBean.getRewardBitmap();
      Drawable drawable = new BitmapDrawable(resources, bitmap);
      // The bounds use the bitmap's intrinsic size, which is what CenterImageSpan reads for width
      // and vertical offset.
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      SpannableString spannableString = new SpannableString(showText);
      CenterImageSpan centerImageSpan = new CenterImageSpan(drawable, 2);
      // The image span starts where the title ends and ends where the placeholder ends, so it
      // covers exactly "[bitmap]".
      spannableString.setSpan(centerImageSpan, title != null ? title.length() : 0, formatContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
      // Bold covers only the " X ..." suffix after the image.
      spannableString.setSpan(boldSpan, formatContent.length(), showText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      getCommentView().setText(spannableString);
    }

    /**
     * User names longer than 12 characters are cut to 12 and "..." is appended, so a 15-character
     * name shows its first 12 characters plus "...". The round may be null and is passed to the
     * format string unchanged.
     */
    private final String buildTitle(DanMuBean danMuBean) {
      String userName = null;
      TaskEnergyReward taskEnergyReward = danMuBean.getTaskEnergyReward();
      if (taskEnergyReward != null) {
        userName = taskEnergyReward.getUserName();
      }
      String showUserName = userName;
      int length = userName != null ? userName.length() : 0;
      if (length > 12) {
        showUserName = StringUtils.subString(userName, 0, 12) + "...";
      }
      int resId = R.string.task_energy_reward2;
      Object[] arg = new Object[2];
      arg[0] = showUserName;
      TaskEnergyReward taskEnergyReward1 = danMuBean.getTaskEnergyReward();
      arg[1] = taskEnergyReward1 != null ? taskEnergyReward1.getRound() : null;
      return ResourceUtils.getFormattedString(resId, arg);
    }

    /**
     * Glide loads asynchronously into BackgroundTarget, which also resizes the view. If starting
     * the load throws, the drawable is set directly instead, with no resize.
     */
    private final void loadBackground(ViewGroup viewGroup, int resId) {
      try {
        GlideImageLoader.with(App.INSTANCE).asBitmap()
            .load(Integer.valueOf(resId)).into(new BackgroundTarget(viewGroup));
      } catch (Exception e) {
        if (viewGroup != null) {
          viewGroup.setBackground(ResourceUtils.getDrawable2(resId));
        }
      }
    }

    private final LinearLayout getRootLayout() {
      Lazy rootLayout = this.rootLayout$delegate;
      return (LinearLayout)rootLayout.getValue();
    }

    private final TextView getCommentView() {
      Lazy commentView = this.commentView$delegate;
      return (TextView)commentView.getValue();
    }

    private final AvatarView getAvatarView() {
      Lazy avatarView = this.avatarView$delegate;
      return (AvatarView)avatarView.getValue();
    }

    public TaskViewHolder(DanMuBean danMuBean, final View rootView) {
      super(danMuBean, rootView);
      this.rootLayout$delegate = LazyKt.lazy(new TaskDanMuView.TaskViewHolder.RootLayoutLookup(rootView));
      this.commentView$delegate = LazyKt.lazy(new TaskDanMuView.TaskViewHolder.CommentViewLookup(rootView));
      this.avatarView$delegate = LazyKt.lazy(new TaskDanMuView.TaskViewHolder.AvatarViewLookup(rootView));
    }

    /**
     * Function0 passed to LazyKt.lazy; invoke runs only once, when the lazy value is first read.
     */
    static final class RootLayoutLookup extends Lambda implements Function0 {
      final View rootView;

      RootLayoutLookup(View rootView) {
        super(0);
        this.rootView = rootView;
      }

      @Override
      public Object invoke() {
        return this.findRootLayout();
      }

      public final LinearLayout findRootLayout() {
        return (LinearLayout)this.rootView.findViewById(com.lorrenia.quasato.onlinelib.R.id.root_view);
      }
    }

    /**
     * Same pattern as RootLayoutLookup, for the comment text view.
     */
    static final class CommentViewLookup extends Lambda implements Function0 {
      final View rootView;

      CommentViewLookup(View rootView) {
        super(0);
        this.rootView = rootView;
      }

      @Override
      public Object invoke() {
        return this.findCommentView();
      }

      public final TextView findCommentView() {
        return (TextView)this.rootView.findViewById(com.lorrenia.quasato.onlinelib.R.id.tv_comment);
      }
    }

    /**
     * Same pattern as RootLayoutLookup, for the avatar view.
     */
    static final class AvatarViewLookup extends Lambda implements Function0 {
      final View rootView;

      AvatarViewLookup(View rootView) {
        super(0);
        this.rootView = rootView;
      }

      @Override
      public Object invoke() {
        return this.findAvatarView();
      }

      public final AvatarView findAvatarView() {
        return (AvatarView)this.rootView.findViewById(com.lorrenia.quasato.onlinelib.R.id.user_head);
      }
    }

    /**
     * When the bitmap arrives, sets it as the group's background and sets the layout height so the
     * image keeps its aspect ratio at full screen width. With a screen 1080 wide and a 540x60
     * bitmap, 1080*60/540 gives 120. The multiplication happens before the division, so integer
     * division loses less precision. A null group or null layout params skips the matching step.
     */
    public static final class BackgroundTarget extends SimpleTarget<Bitmap> {
      final ViewGroup viewGroup;

      @Override
      public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // 根据图片比例设置大小
        int srcBmpW = resource.getWidth();
        int srcBmpH = resource.getHeight();
        int curH = ScreenUtils.getScreenWidth() * srcBmpH / srcBmpW;

        ViewGroup group = viewGroup;
        if (group != null) {
          group.setBackground(new BitmapDrawable(App.INSTANCE.getResources(), resource));
        }

        group = viewGroup;
        if (group != null) {
          ViewGroup.LayoutParams layoutParams = group.getLayoutParams();
          if (layoutParams != null) {
            layoutParams.height = curH;
          }
        }
      }

      BackgroundTarget(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
      }
    }
  }
}
