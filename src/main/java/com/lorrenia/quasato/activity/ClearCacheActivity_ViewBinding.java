/*
 * Connects the ClearCacheActivity layout to its view fields and click methods, and undoes that
 * link on unbind. The constructor looks up each required view under the given root and stores it
 * on the activity. For the four rows and the back button it also keeps its own reference, so each
 * click listener can be removed later. Each click goes through a debouncing listener to the
 * matching activity method. unbind nulls every activity field and listener once; a second call
 * throws.
 */
package com.lorrenia.quasato.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class ClearCacheActivity_ViewBinding implements Unbinder {
  private ClearCacheActivity activityTarget;

  private View videoAudioView;

  private View accompanyView;

  private View playCacheView;

  private View draftsView;

  private View backView;

  /**
   * With no root given, the activity's window decor view is searched, so setContentView must
   * already have run.
   */
  public ClearCacheActivity_ViewBinding(ClearCacheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClearCacheActivity_ViewBinding(final ClearCacheActivity target, View source) {
    this.activityTarget = target;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is missing from the layout or the view has the wrong type. Each of these ids must therefore
    // stay in activity_clear_cache.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTvTitle'", TextView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mIvSearch'", ImageView.class);
    // Each row is both a field and a click target, so the view is fetched once untyped, cast for
    // the field and kept here for the listener.
    View view = Utils.findRequiredView(source, R.id.rl_videoandaudio_activity_clear_cache,
        "field 'mRlVideoAndAudio' and method 'clickVideoAndAudio'");
    target.mRlVideoAndAudio = Utils.castView(view, R.id.rl_videoandaudio_activity_clear_cache,
        "field 'mRlVideoAndAudio'", RelativeLayout.class);
    this.videoAudioView = view;
    // DebouncingOnClickListener drops further clicks until it is re-enabled on the main thread, so
    // a fast double tap on a row calls clickVideoAndAudio once.
    this.videoAudioView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickVideoAndAudio();
          }
        });
    target.mTvVideoAndAudioNum = Utils.findRequiredViewAsType(source, R.id.tv_num_videoandaudio_activity_clear_cache,
        "field 'mTvVideoAndAudioNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_accompany_activity_clear_cache,
        "field 'mRlAccompany' and method 'clickAccompany'");
    target.mRlAccompany = Utils.castView(view, R.id.rl_accompany_activity_clear_cache, "field 'mRlAccompany'",
        RelativeLayout.class);
    this.accompanyView = view;
    this.accompanyView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickAccompany();
          }
        });
    target.mTvAccompanyNum = Utils.findRequiredViewAsType(source, R.id.tv_num_accompany_activity_clear_cache,
        "field 'mTvAccompanyNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_playcache_activity_clear_cache,
        "field 'mRlPlayCache' and method 'clickPlayCache'");
    target.mRlPlayCache = Utils.castView(view, R.id.rl_playcache_activity_clear_cache, "field 'mRlPlayCache'",
        RelativeLayout.class);
    this.playCacheView = view;
    this.playCacheView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickPlayCache();
          }
        });
    target.mTvPlayCacheNum = Utils.findRequiredViewAsType(source, R.id.tv_num_playcache_activity_clear_cache,
        "field 'mTvPlayCacheNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_drafts_activity_clear_cache,
        "field 'mRlDrafts' and method 'clickDrafts'");
    target.mRlDrafts = Utils.castView(view, R.id.rl_drafts_activity_clear_cache, "field 'mRlDrafts'",
        RelativeLayout.class);
    this.draftsView = view;
    this.draftsView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickDrafts();
          }
        });
    target.mTvDraftsNum = Utils.findRequiredViewAsType(source, R.id.tv_num_drafts_activity_clear_cache,
        "field 'mTvDraftsNum'", TextView.class);
    // The back button is bound only to clearBack and has no activity field, so only this class
    // holds a reference to it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'clearBack'");
    this.backView = view;
    this.backView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clearBack();
          }
        });
  }

  @Override
  public void unbind() {
    // Reading and then nulling activityTarget makes this single-use: a second call finds null and
    // throws.
    ClearCacheActivity target = this.activityTarget;
    if (target != null) {
      this.activityTarget = null;
      target.mTvTitle = null;
      target.mIvSearch = null;
      target.mRlVideoAndAudio = null;
      target.mTvVideoAndAudioNum = null;
      target.mRlAccompany = null;
      target.mTvAccompanyNum = null;
      target.mRlPlayCache = null;
      target.mTvPlayCacheNum = null;
      target.mRlDrafts = null;
      target.mTvDraftsNum = null;
      // Removing the listeners drops the anonymous classes' references to the activity, not just
      // the fields.
      this.videoAudioView.setOnClickListener(null);
      this.videoAudioView = null;
      this.accompanyView.setOnClickListener(null);
      this.accompanyView = null;
      this.playCacheView.setOnClickListener(null);
      this.playCacheView = null;
      this.draftsView.setOnClickListener(null);
      this.draftsView = null;
      this.backView.setOnClickListener(null);
      this.backView = null;
      return;
    } else {
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
