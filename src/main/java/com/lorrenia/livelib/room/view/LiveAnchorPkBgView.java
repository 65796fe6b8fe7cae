/*
 * Sizes a background strip to match the anchor's video window. The constructor inflates the layout
 * into this view, then gives the root LinearLayout a top margin equal to the window rectangle's
 * top and a height equal to the rectangle's height.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrenia.framework.utils.extensions.ViewExtKt;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.pk.PkViewUtil;

public final class LiveAnchorPkBgView extends RelativeLayout {

  private LinearLayout rootLayout;

  public LiveAnchorPkBgView(Context context) {
    this(context, null, 0);
  }

  public LiveAnchorPkBgView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LiveAnchorPkBgView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.live_room_pk_anchor_bg, this, true);
    View rootView = findViewById(R.id.llyt_live_pk_anchor_root);
    this.rootLayout = (LinearLayout) rootView;
    // The rectangle is read only once, at construction, so the strip does not follow any later
    // change to the window.
    Rect videoWindowRect = PkViewUtil.INSTANCE.getAnchorWindowRect(context);
    ViewExtKt.setTopMargin((View) this.rootLayout, videoWindowRect.top);
    ViewExtKt.setHeight((View) this.rootLayout, videoWindowRect.height());
  }
}
