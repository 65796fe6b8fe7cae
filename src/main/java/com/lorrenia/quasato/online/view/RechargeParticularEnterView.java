/*
 * Shows an animated entry icon, loaded as an SVGA file from a URL in RechargeParticularData, and
 * controls when it may appear. showEntry remembers the data and starts an asynchronous parse; the
 * completion callback shows the view and starts the animation, and an error hides it. A
 * forceHidden flag, set by hide(true), blocks any later request to make the view visible until
 * refresh or reset clears it. The view starts hidden, and refresh replays the last stored data.
 */
package com.lorrenia.quasato.online.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorrenia.quasato.online.bean.RechargeParticularData;

import java.net.URL;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RechargeParticularEnterView extends FrameLayout {
   /**
    * Created on first lookup; maps a view id to the view found for it, so repeated lookups skip
    * findViewById.
    */
   private HashMap _$_findViewCache;
   private RechargeParticularData enterData;
   /**
    * The SVGA parser is built on first use with this view's context and reused for every later
    * parse.
    */
   private final Lazy parserLazy = LazyKt.lazy((Function0)(new Function0() {
      public Object invoke() {
         return this.createParser();
      }

      public final SVGAParser createParser() {
         Context context = RechargeParticularEnterView.this.getContext();
         return new SVGAParser(context);
      }
   }));
   private boolean forceHidden;

   private SVGAParser getMParser() {
      Lazy lazy = this.parserLazy;
      return (SVGAParser)lazy.getValue();
   }

   public View _$_findCachedViewById(int id) {
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
      // A miss, including a stored null, calls findViewById again and stores its result.
      if(view == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   public final boolean showEntry(RechargeParticularData data) {
      try {
         // The data is stored before the URL check, so refresh can retry it even when this call
         // returns false.
         this.enterData = data;
         String url = data.getEntryIcon();
         // An empty or null icon URL returns false and leaves the visibility as it was.
         if(TextUtils.isEmpty((CharSequence)url)) {
            return false;
         } else {
            // Parsing runs asynchronously, so the true below only means it started; a malformed
            // URL throws from new URL and the catch rethrows it unchanged.
            this.getMParser().parse(new URL(data.getEntryIcon()), new SVGAParser.ParseCompletion() {
               @Override
               public void onComplete(SVGAVideoEntity videoItem) {
                  // forceHidden is read when the parse finishes, so a hide(true) made while
                  // loading still keeps the view hidden; 0 is View.VISIBLE.
                  if(!RechargeParticularEnterView.this.forceHidden) {
                     RechargeParticularEnterView.this.setVisibility(0);
                     SVGADrawable drawable = new SVGADrawable(videoItem);
                     SVGAImageView imageView = (SVGAImageView)RechargeParticularEnterView.this._$_findCachedViewById(com.lorrenia.quasato.onlinelib.R.id.svga_image);
                     imageView.setImageDrawable((Drawable)drawable);
                     SVGAImageView animationView = (SVGAImageView)RechargeParticularEnterView.this._$_findCachedViewById(com.lorrenia.quasato.onlinelib.R.id.svga_image);
                     animationView.startAnimation();
                  }

               }

               @Override
               public void onError() {
                  // 8 is View.GONE, so a failed load hides the entry.
                  RechargeParticularEnterView.this.setVisibility(8);
               }
            });
            return true;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void refresh() {
      // Clearing the flag first lets the reload make the view visible again.
      this.forceHidden = false;
      RechargeParticularData data = this.enterData;
      if(data != null) {
         this.showEntry(data);
      }

   }

   @Override
   public void setVisibility(int visibility) {
      // While forceHidden is set, only VISIBLE requests are refused; hiding calls always go
      // through.
      if(!this.forceHidden || visibility != 0) {
         super.setVisibility(visibility);
      }

   }

   /**
    * Bit 1 of mask makes forceHide default to false, whatever value was passed in.
    */
   public static void hide$default(RechargeParticularEnterView view, boolean forceHide, int mask, Object marker) {
      if((mask & 1) != 0) {
         forceHide = false;
      }

      view.hide(forceHide);
   }

   public final void hide(boolean forceHide) {
      this.forceHidden = forceHide;
      this.setVisibility(8);
      ((SVGAImageView)this._$_findCachedViewById(com.lorrenia.quasato.onlinelib.R.id.svga_image)).stopAnimation();
   }

   public final void reset() {
      this.enterData = (RechargeParticularData)null;
      this.forceHidden = false;
      // mask 1 forces forceHide to false, so the view is hidden and its animation stopped without
      // locking it hidden.
      hide$default(this, false, 1, (Object)null);
   }

   /**
    * Mask bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0; e.g. mask 6 from
    * the one-argument constructor applies both.
    */
   public RechargeParticularEnterView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? (AttributeSet)null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public RechargeParticularEnterView(Context context) {
      this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
   }

   public RechargeParticularEnterView(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public RechargeParticularEnterView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      // Runs the overridden setVisibility; forceHidden is still false here, so GONE applies and
      // the view stays hidden until a parse completes.
      this.setVisibility(8);
      LayoutInflater.from(this.getContext()).inflate(com.lorrenia.quasato.onlinelib.R.layout.recharge_particular_enter_view, (ViewGroup)this);
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Never returns normally; the RuntimeException return type only lets the caller write throw
      // so the compiler sees the branch end.
      throw (T) thrown;
   }
}
