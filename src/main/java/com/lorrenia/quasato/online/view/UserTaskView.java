/*
 * Shows a task animation with a tappable box. playTask hands the url to playSvga, which picks one
 * of two loading routes by boxType. Load, parse and memory failures go to
 * svgaCallback.onFinished(), apart from synchronous parse exceptions, which are only logged. A tap
 * on viewBox, wired by UserTaskView_ViewBinding, hides the player and forwards the click to the
 * registered OnBoxClickListener.
 */
package com.lorrenia.quasato.online.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.live.module.gift.loader.GiftSvgaLoader;
import com.lorrenia.quasato.onlinelib.R;

public class UserTaskView extends RelativeLayout {
    @BindView(R.id.task_svg_layout)
    SVGAImageView mSVGAImageView;
    @BindView(R.id.view_box)
    public View viewBox;
    /**
     * Null until setSvgaCallback runs; it is read at failure time, so replacing it also affects
     * loads already in flight.
     */
    private SVGACallback svgaCallback;
    private OnBoxClickListener listener;

    public UserTaskView(Context context) {
        this(context, (AttributeSet) null);
    }

    public UserTaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public UserTaskView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflation must precede binding, since ButterKnife looks up task_svg_layout and view_box
        // among the inflated children and registers onClickBox on view_box.
        inflateLayout();
        bindViews();
    }

    private void inflateLayout() {
        inflate(getContext(), getLayoutResId(), this);
    }

    protected int getLayoutResId() {
        return R.layout.user_room_task_layout;
    }

    protected void bindViews() {
        ButterKnife.bind((View) this, (View) this);
        // svgaCallback is still null during construction, so the player has no callback until
        // setSvgaCallback runs.
        this.mSVGAImageView.setCallback(this.svgaCallback);
    }

    public void setSvgaCallback(SVGACallback svgaCallback) {
        this.svgaCallback = svgaCallback;
        this.mSVGAImageView.setCallback(svgaCallback);
    }

    public void onSvgaFinished() {
        // INVISIBLE keeps the layout space; playSvga sets the player VISIBLE again on the next
        // successful start.
        this.mSVGAImageView.setVisibility(View.INVISIBLE);
        Log.e("live_guard", "mSVGAImageView onFinished->");
    }

    public void playTask(String url, int boxType) {
        this.playSvga(url, boxType);
    }

    // boxType 0 loads through the gift loader; otherwise the parser reads url directly and keeps the last frame.
    private void playSvga(String url, int boxType) {
        if (boxType == 0) {
            GiftSvgaLoader.INSTANCE.loadSvga(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    try {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                        // No dynamic entries are filled, so the animation plays as stored, and
                        // clearing after stop blanks it when it ends.
                        mSVGAImageView.setClearsAfterStop(true);
                        mSVGAImageView.setImageDrawable(drawable);
                        mSVGAImageView.startAnimation();
                        mSVGAImageView.setVisibility(VISIBLE);
                    } catch (OutOfMemoryError outOfMemoryError) {
                        // A memory failure while building the drawable is reported through
                        // onFinished just like a load error.
                        outOfMemoryError.printStackTrace();
                        if (svgaCallback != null) {
                            svgaCallback.onFinished();
                        }
                    }
                }

                @Override
                public void onError() {
                    if (svgaCallback != null) {
                        svgaCallback.onFinished();
                    }
                }
            });
        } else {
            SVGAParser parser = GiftSvgaLoader.INSTANCE.getParser();

            try {
                parser.parse(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                        mSVGAImageView.setClearsAfterStop(false);
                        mSVGAImageView.setImageDrawable(drawable);
                        mSVGAImageView.startAnimation();
                        mSVGAImageView.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onError() {
                        if (svgaCallback != null) {
                            svgaCallback.onFinished();
                        }
                    }
                });
            } catch (Exception e) {
                // Only synchronous exceptions from parse reach this catch; they are logged without
                // calling svgaCallback.
                LogUtils2.e("UserTaskView", "" + e);
            }
        }
    }

    public void setListener(OnBoxClickListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.view_box})
    public void onClickBox(View view) {
        // The player is hidden before the listener runs, and it is hidden even when no listener is
        // set.
        this.mSVGAImageView.setVisibility(View.INVISIBLE);
        if (this.listener != null) {
            this.listener.onClick(view);
        }

    }

    public interface OnBoxClickListener {
        void onClick(View view);
    }

}
