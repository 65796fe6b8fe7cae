/*
 * Plays the shared player's video on a TextureView. When the surface texture becomes available, a
 * Surface wrapping it is handed to the player, and that Surface is detached and released when the
 * texture is destroyed. Between onStart and onStop the activity listens for player state changes,
 * forces looping on and calls prepare, then restores the looping flag it found. State changes
 * drive a loading view, a media image and keep-screen-on. Tapping the video toggles pause or
 * prepare, and the close button goes back.
 */
package com.lorrenia.quasato.detail;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.player.Player2;
import com.lorrenia.quasato.player.PlayerManagerHolder;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class VideoActivity extends BaseActivity2 implements TextureView.SurfaceTextureListener, Player2.StateListener {

    /**
     * Each view is resolved by id through a delegate from findView, and the getters below read it
     * with the matching $$delegatedProperties entry.
     */
    private final ReadOnlyProperty ttrVideo$delegate = ViewFinderKt.findView(this, R.id.ttr_video);

    private final ReadOnlyProperty imbClose$delegate = ViewFinderKt.findView(this, R.id.imb_close);

    private final ReadOnlyProperty imgMedia$delegate = ViewFinderKt.findView(this, R.id.img_media);

    private final ReadOnlyProperty csmLoading$delegate = ViewFinderKt.findView(this, R.id.csm_loading);

    /**
     * Created in onSurfaceTextureAvailable and released in onSurfaceTextureDestroyed; it is null
     * until the texture first becomes available.
     */
    private Surface surface;

    /**
     * The looping flag the player had at onStart, written back in onStop so the forced looping
     * does not outlive this screen.
     */
    private boolean wasLooping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_video);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Listeners are attached here because onContentChanged runs after setContentView, so the
        // views exist by then.
        getTtrVideo().setSurfaceTextureListener(this);
        // The shared stateless toggle pauses when the player is playing and otherwise calls
        // prepare.
        getTtrVideo().setOnClickListener(PlayToggleListener.instance);
        getImbClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Order matters: the listener is registered before prepare, so state changes that follow
        // prepare reach onStateChanged, and the old looping flag is saved before it is overwritten
        // with true.
        PlayerManagerHolder.getPlayerManager().addStateListener(this);
        wasLooping = PlayerManagerHolder.getPlayerManager().isLooping();
        PlayerManagerHolder.getPlayerManager().setLooping(true);
        PlayerManagerHolder.getPlayerManager().prepare();
    }

    @Override
    protected void onStop() {
        // Undoes onStart: it restores the saved looping flag, then stops listening for state
        // changes.
        PlayerManagerHolder.getPlayerManager().setLooping(wasLooping);
        PlayerManagerHolder.getPlayerManager().removeStateListener(this);
        super.onStop();
    }

    @Override
    public void onStateChanged(Player2 mp, int state) {
        // State 11 shows the loading view and hides the media image, state 23 does the opposite,
        // and any other state hides both; for example, state 5 leaves neither visible.
        switch (state) {
            case 11:
                getCsmLoading().setVisibility(View.VISIBLE);
                getImgMedia().setVisibility(View.INVISIBLE);
                break;
            case 23:
                getCsmLoading().setVisibility(View.INVISIBLE);
                getImgMedia().setVisibility(View.VISIBLE);
                break;
            default:
                getCsmLoading().setVisibility(View.INVISIBLE);
                getImgMedia().setVisibility(View.INVISIBLE);
        }
        // Keep-screen-on is recomputed on every state change from whether the player is playing.
        DeviceUtils.setKeepScreenOn(getWindow(), PlayerManagerHolder.getPlayerManager().isPlaying());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A new Surface is built each time the texture becomes available; the field keeps it so
        // that the destroy callback detaches and releases this same object.
        surface = new Surface(texture);
        PlayerManagerHolder.getPlayerManager().setSurface(surface);
    }

    /**
     * Size changes and frame updates need no handling here.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Detaches the surface from the player before releasing it; returning true tells
        // TextureView that it may release the SurfaceTexture itself.
        PlayerManagerHolder.getPlayerManager().detachSurface(surface);
        surface.release();
        return true;
    }

    /**
     * Each getter reads its delegate with the metadata at the same index: 0 is the video, 1 the
     * close button, 2 the media image and 3 the loading view.
     */
    private final TextureView getTtrVideo() {
        return (TextureView) ttrVideo$delegate.getValue(this, $$delegatedProperties[0]);
    }

    private final ImageButton getImbClose() {
        return (ImageButton) imbClose$delegate.getValue(this, $$delegatedProperties[1]);
    }

    private final ImageView getImgMedia() {
        return (ImageView) imgMedia$delegate.getValue(this, $$delegatedProperties[2]);
    }

    private final STLoadingView getCsmLoading() {
        return (STLoadingView) csmLoading$delegate.getValue(this, $$delegatedProperties[3]);
    }

    // Property metadata handed to the view delegates
    static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VideoActivity.class), "ttrVideo", "getTtrVideo()Landroid/view/TextureView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VideoActivity.class), "imbClose", "getImbClose()Landroid/widget/ImageButton;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VideoActivity.class), "imgMedia", "getImgMedia()Landroid/widget/ImageView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VideoActivity.class), "csmLoading", "getCsmLoading()Lcom/lorrenia/common/view/STLoadingView;"))};
}
