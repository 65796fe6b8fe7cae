/*
 * Cross-fades between two stacked ImageViews. Each round loads a randomly chosen path through the
 * image provider into the hidden view, then animates it in while the visible one animates out.
 * Playback cannot begin until the layout listener has measured the view and built the slide
 * animations from its size, so start() either begins at once or sets startWhenReady for the
 * listener to act on. A round is showNext, a 2500 ms transition, a swap of the incoming and
 * outgoing roles, and a 5000 ms wait on the main-thread handler before the next showNext. pause
 * and resume act on this cycle through the paused flag, the handler and the running AnimatorSet.
 */
package com.lorrenia.quasato.general.album.mv;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.general.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Slideshow that shows randomly picked images, switching them with a fade combined
 * with a randomly picked slide animation.
 */

public class AlbumMvSlideshow extends AlbumMvBase {
  private List<String> paths = new ArrayList<>();
  /**
   * -1 means nothing has been shown yet, so pickNextIndex accepts any index for the first image.
   */
  private int currentIndex = -1;
  /**
   * Slide choices built by setupAnimators once the view size is known; the list stays empty before
   * the first layout.
   */
  private List<AnimPair> animPairs = new ArrayList<>();
  private ImageView frontImage, backImage;
  /**
   * Role pointers into frontImage and backImage: incomingView receives the next image and
   * outgoingView holds the one on screen; they swap after each transition.
   */
  private ImageView outgoingView, incomingView;
  private AnimatorSet animatorSet;
  private boolean startWhenReady;
  /**
   * Measured size used as the slide distance; 0 until the first layout with a positive size.
   */
  private int viewWidth = 0, viewHeight = 0;
  private Handler handler = new Handler(Looper.getMainLooper());
  private Random random = new Random();
  /**
   * Posted after each transition and on resume; exceptions from picking or loading are logged here
   * instead of reaching the main looper.
   */
  private Runnable advanceTask = new Runnable(){
    @Override
    public void run() {
      try {
        showNext();
      }catch (Exception e){
        LogUtils2.e("album", "showNext: " + e.getMessage());
      }

    }
  };
  /**
   * Alpha holders shared by every transition: the incoming view goes from 0.1 to 1 and the
   * outgoing view from 1 to 0.
   */
  private AnimPair fadeHolders;

  private boolean layoutReady, running, paused;

  /**
   * Matching holders for one slide direction: inHolder drives the incoming view and outHolder the
   * outgoing one.
   */
  private class AnimPair {
    public PropertyValuesHolder inHolder;
    public PropertyValuesHolder outHolder;
  }

  public AlbumMvSlideshow(Context context, ImageProvider imageProvider) {
    super(context, imageProvider);
    this.fadeHolders = new AnimPair();
    fadeHolders.inHolder = PropertyValuesHolder.ofFloat("alpha", 0.1f, 1.0f);
    fadeHolders.outHolder = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
  }

  @Override
  protected View createView(ViewGroup parent) {
    final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_album_mv_default, parent, false);
    backImage = (ImageView)view.findViewById(R.id.album_back_img);
    frontImage = (ImageView)view.findViewById(R.id.album_front_img);
    // Sizes can be 0 on early layout passes, so the listener waits for positive ones and then
    // removes itself, which makes the setup run once.
    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        if ((view.getMeasuredWidth() > 0) && (view.getMeasuredHeight() > 0)) {
          view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          viewWidth = view.getMeasuredWidth();
          viewHeight = view.getMeasuredHeight();
          setupAnimators();
          layoutReady = true;
          // start() was called before layout finished; playback begins now that the slide
          // distances exist.
          if (startWhenReady) {
            beginPlayback();
          }
        }
      }
    });
    return view;
  }

  @Override protected void clearState() {
    paths.clear();
    animPairs.clear();
    handler.removeCallbacksAndMessages(null);
    handler = null;
  }

  /**
   * Returns the path count after adding; a repeated path is kept as a separate entry.
   */
  @Override public int addPath(String path) {
    paths.add(path);
    return paths.size();
  }

  private void setupAnimators() {
    LogUtils2.d("album", "setupAnimators......");
    // empty
    PropertyValuesHolder noneIn = PropertyValuesHolder.ofFloat("empty", 0f, 0f);
    PropertyValuesHolder noneOut = PropertyValuesHolder.ofFloat("empty", 0f, 0f);
    addAnimPair(noneIn, noneOut);

    // slide from right to left
    PropertyValuesHolder moveRightIn = PropertyValuesHolder.ofFloat("translationX", viewWidth, 0f);
    PropertyValuesHolder moveRightOut = PropertyValuesHolder.ofFloat("translationX", 0f, -viewWidth);
    addAnimPair(moveRightIn, moveRightOut);

    // slide from left to right
    PropertyValuesHolder moveLeftIn = PropertyValuesHolder.ofFloat("translationX", -viewWidth, 0f);
    PropertyValuesHolder moveLeftOut = PropertyValuesHolder.ofFloat("translationX", 0f, viewWidth);
    addAnimPair(moveLeftIn, moveLeftOut);

    // slide from top to bottom
    PropertyValuesHolder moveTopIn = PropertyValuesHolder.ofFloat("translationY", -viewHeight, 0f);
    PropertyValuesHolder moveTopOut = PropertyValuesHolder.ofFloat("translationY", 0f, viewHeight);
    addAnimPair(moveTopIn, moveTopOut);

    // slide from bottom to top
    PropertyValuesHolder moveDownIn = PropertyValuesHolder.ofFloat("translationY", viewHeight, 0f);
    PropertyValuesHolder moveDownOut = PropertyValuesHolder.ofFloat("translationY", 0f, -viewHeight);
    addAnimPair(moveDownIn, moveDownOut);
  }

  private void addAnimPair(PropertyValuesHolder inHolder, PropertyValuesHolder outHolder) {
    AnimPair v = new AnimPair();
    v.inHolder = inHolder;
    v.outHolder = outHolder;
    animPairs.add(v);
  }

  /**
   * running is set first so the guard in showNext passes; before layout the call only records the
   * request.
   */
  @Override public void start() {
    running = true;
    if (layoutReady) {
      startWhenReady = false;
      beginPlayback();
    } else {
      startWhenReady = true;
    }
  }

  /**
   * The roles are reset on every start, so playback begins with frontImage incoming whatever roles
   * the last round left.
   */
  private void beginPlayback() {
    outgoingView = backImage;
    incomingView = frontImage;
    this.showNext();
  }

  private void showNext() {
    // Stopped or paused rounds end here; resume schedules advanceTask again.
    if (!isRunning() || paused) return;

    // reset the invisible image initial values
    resetViews();

    // set next image (not facing the user)
    int nextIndex = pickNextIndex(currentIndex);
    String nextPath = paths.get(nextIndex);
    // The drawable is loaded synchronously inside showNext, before the transition starts.
    Drawable d = getImageProvider().loadDrawable(nextPath);
    incomingView.setImageDrawable(d);
    currentIndex = nextIndex;

    // pick random combo of animation properties
    int pairIndex = random.nextInt(animPairs.size());
    AnimPair animPair = animPairs.get(pairIndex);

    // animate 2 views: image moves in one direction and new image fades in
    // pick a random image anim but always fade in/out
    ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(incomingView, animPair.inHolder, fadeHolders.inHolder);
    ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(outgoingView, animPair.outHolder, fadeHolders.outHolder);
    animatorSet = new AnimatorSet();
    // Both animators share this 2500 ms duration and easing; the 5000 ms hold is added only after
    // the end.
    animatorSet.setDuration(2500).setInterpolator(new AccelerateDecelerateInterpolator());
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        LogUtils2.d("album", "onAnimationEnd......" + this);
        // incomingView is null until beginPlayback has run.
        if (incomingView == null) return;
        // Posting defers the swap to a later main-thread message, after the animation callbacks
        // have returned.
        incomingView.post(new Runnable() {
          @Override
          public void run() {
            if (isRunning()) {//在stop时被关闭了，所以start时走的是beginPlay
              // The view that just faded in becomes the outgoing one, and the other view will
              // receive the next image.
              outgoingView = incomingView;
              incomingView = (incomingView == frontImage) ? backImage : frontImage;
              // wait in pause before switching images
              handler.removeCallbacks(advanceTask);
              handler.postDelayed(advanceTask, 5000L);
            }
          }
        });
      }
    });
    animatorSet.playTogether(anim1, anim2);
    animatorSet.start();
  }

  /**
   * Draws again until the index differs from the current one, so with a single path that image
   * repeats. For example, with 3 paths and current 1, draws of 1 are rejected until 0 or 2 comes
   * up. paths must be non-empty, since Random.nextInt(0) throws IllegalArgumentException.
   */
  private int pickNextIndex(int currentIndex) {
    int nextIndex;
    do {
      nextIndex = random.nextInt(paths.size());
    } while (paths.size() > 1 && nextIndex == currentIndex);
    return nextIndex;
  }

  /**
   * The last transition left the outgoing view at alpha 0 and shifted by up to a full width or
   * height; both views return to full opacity at the origin before the next one.
   */
  private void resetViews() {
    frontImage.setAlpha(1f);
    frontImage.setTranslationX(0f);
    frontImage.setTranslationY(0f);
    backImage.setAlpha(1f);
    backImage.setTranslationX(0f);
    backImage.setTranslationY(0f);
  }

  @Override public void pause() {
    // Before layout there is no animation or scheduled advance to hold.
    if (!isRunning() || !layoutReady) return;

    LogUtils2.d("album", "pause......" + this);
    paused = true;
    handler.removeCallbacks(advanceTask);
    // AnimatorSet.pause exists only from API 19. On older versions the transition finishes and its
    // end callback still queues the 5000 ms advance, but showNext then returns because paused is
    // set.
    if (animatorSet != null && animatorSet.isRunning() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      animatorSet.pause();
    }
  }

  @Override public void resume() {
    if (!isRunning() || !layoutReady) return;

    LogUtils2.d("album", "resume......" + this);
    paused = false;
    // A paused transition continues and its end callback schedules the next round; otherwise the
    // next image comes 3000 ms after resume.
    if (animatorSet != null && animatorSet.isRunning() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      animatorSet.resume();
    } else {
      handler.removeCallbacks(advanceTask);
      handler.postDelayed(advanceTask, 3000L);
    }
  }

  @Override public void stop() {
    // Clearing running makes showNext and any posted swap return; paths must be added again before
    // the next start.
    running = false;
    paths.clear();
    handler.removeCallbacks(advanceTask);
    if (animatorSet != null) {
      // cancel also fires onAnimationEnd, whose posted swap is skipped because running is already
      // false.
      animatorSet.cancel();
      animatorSet = null;
    }
  }

  @Override public boolean isRunning() {
    return running;
  }
}
