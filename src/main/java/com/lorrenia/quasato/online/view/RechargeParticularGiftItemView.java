/*
 * Builds one vertically stacked, horizontally centred gift entry from a Reward. The constructor
 * inflates the item layout into this LinearLayout. setGift then fills the summary text, the
 * effective-time text and the icon. Every child lookup goes through findCachedView, which keeps a
 * lazily created id-to-view map, so repeated setGift calls on the same item skip findViewById.
 */
package com.lorrenia.quasato.online.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.online.bean.Reward;
import com.lorrenia.quasato.onlinelib.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RechargeParticularGiftItemView extends LinearLayout {
    /**
     * Maps boxed view ids to child views; it is created on the first lookup and never cleared
     * here, so entries stay valid only while the inflated children are not replaced.
     */
    private HashMap _$_findViewCache;

    // Default-argument bridge: mask bit 2 drops attrs, bit 4 drops defStyleAttr.
    public RechargeParticularGiftItemView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // The one-argument constructor passes mask 6: 6 & 2 and 6 & 4 are both non-zero, so attrs
        // becomes null and defStyleAttr 0. The two-argument constructor passes mask 4, which keeps
        // attrs and only zeroes defStyleAttr.
        this(context, (AttributeSet)((mask & 2) != 0 ? (AttributeSet)null : attrs), (int)((mask & 4) != 0 ? 0 : defStyleAttr));
    }

    public void setGift(final Reward data) {
        String giftName = data.getName();
        // TextUtils.isEmpty is true for null as well as an empty string, so a missing name hides
        // the summary with GONE, which also removes its space from the layout.
        if (TextUtils.isEmpty((CharSequence)giftName)) {
            TextView gift_summary = (TextView)this.findCachedView(R.id.gift_summary);
            gift_summary.setVisibility(View.GONE);
        } else {
            TextView gift_summary = (TextView)this.findCachedView(R.id.gift_summary);
            gift_summary.setVisibility(View.VISIBLE);
            gift_summary = (TextView)this.findCachedView(R.id.gift_summary);
            gift_summary.setText((CharSequence)giftName);
        }

        TextView gift_effective_time = (TextView)this.findCachedView(R.id.gift_effective_time);
        gift_effective_time.setText((CharSequence)data.getNum());
        // The icon is requested from data.getIcon() on every call, so binding a different Reward
        // loads the new image into the same cached ImageView.
        GlideImageLoader.with((View)this).load(data.getIcon()).into((ImageView)this.findCachedView(R.id.gift_icon));
    }

    public RechargeParticularGiftItemView(Context context) {
        this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
    }

    public RechargeParticularGiftItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }

    public RechargeParticularGiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The value 1 means LinearLayout.VERTICAL for orientation and Gravity.CENTER_HORIZONTAL
        // for gravity; inflate with attachToRoot true adds the layout's children directly under
        // this view, where findCachedView searches.
        this.setOrientation(1);
        this.setGravity(1);
        LayoutInflater.from(this.getContext()).inflate(R.layout.recharge_particular_gift_item_view, this, true);
    }

    // Looks up a child view by id, caching the result.
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        // A null lookup result is also stored, but get then returns null again, so a missing id is
        // looked up anew on every call.
        if (view == null) {
            HashMap $_findViewCache = this._$_findViewCache;
            view = this.findViewById(id);
            $_findViewCache.put(id, view);
        }

        return view;
    }
}
