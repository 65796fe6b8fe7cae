/*
 * Plays a three-ring halo. When the view becomes visible, the first ring starts at once, and
 * timers start the second ring after 500 ms and the third after 1200 ms, both on the main thread.
 * When the view becomes hidden, pending timers are cancelled and every ring stops and is removed
 * from layout. The animations and the disposable container are created once and reused on each
 * show and hide.
 */
package com.lorrenia.quasato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.quasato.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class HaloFrameView extends VisibilityAwareFrameLayout {

    @BindView(R.id.library_live_halo_1)
    ImageView imageView1;

    @BindView(R.id.library_live_halo_2)
    ImageView imageView2;

    @BindView(R.id.library_live_halo_3)
    ImageView imageView3;

    /**
     * There are three separate Animation objects from one resource, so each ring keeps its own
     * running state.
     */
    Animation animation1;
    Animation animation2;
    Animation animation3;

    /**
     * Holds the pending timers so that onBecomeHidden can cancel them.
     */
    CompositeDisposable disposables;

    public HaloFrameView(Context context) {
        super(context);
        initViews();
    }

    public HaloFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HaloFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setAnimationGravity(int gravity){
        applyGravity(imageView1, gravity);
        applyGravity(imageView2, gravity);
        applyGravity(imageView3, gravity);

        invalidate();
    }

    private void applyGravity(View view, int gravity) {
        // Gravity is written in place into each ring's current layout params. The cast requires
        // those params to be FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = gravity;
    }

    private void initViews() {
        // Inflation comes before binding so the ring ids exist. The animations and the container
        // are made here so the visibility callbacks can use them.
        LayoutInflater.from(getContext()).inflate(R.layout.library_live_halo, this, true);
        ButterKnife.bind(this);

        animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.library_no_live_halo);
        animation2 = AnimationUtils.loadAnimation(getContext(), R.anim.library_no_live_halo);
        animation3 = AnimationUtils.loadAnimation(getContext(), R.anim.library_no_live_halo);

        disposables = new CompositeDisposable();
    }

    @Override
    public void onBecomeVisible() {
        imageView1.startAnimation(animation1);
        imageView1.setVisibility(VISIBLE);

        // The timer waits on the io scheduler and delivers on the main thread, because starting an
        // animation and changing visibility must run on the UI thread.
        disposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer() {

                @Override
                public void accept(Object o) throws Exception {
                    // The Long emitted by timer is passed on but not read.
                    showSecondHalo((Long) o);
                }

                public void showSecondHalo(Long aLong) throws Exception {
                    imageView2.startAnimation(animation2);
                    imageView2.setVisibility(VISIBLE);
                }
            }));

        disposables.add(Observable.timer(1200, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer() {

                @Override
                public void accept(Object o) throws Exception {
                    showThirdHalo((Long) o);
                }

                public void showThirdHalo(Long aLong) throws Exception {
                    imageView3.startAnimation(animation3);
                    imageView3.setVisibility(VISIBLE);
                }
            }));
    }

    @Override
    public void onBecomeHidden() {
        // Cancels any timer still waiting, so a late callback cannot show a ring after hiding.
        // Using clear rather than dispose means later adds still work.
        disposables.clear();

        imageView1.clearAnimation();
        // GONE, not INVISIBLE, so the rings take no space until they are shown again.
        imageView1.setVisibility(GONE);

        imageView2.clearAnimation();
        imageView2.setVisibility(GONE);

        imageView3.clearAnimation();
        imageView3.setVisibility(GONE);
    }
}
