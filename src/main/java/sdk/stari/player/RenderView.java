package sdk.stari.player;

import android.view.View;

import sdk.stari.ijk.player.IMediaPlayer;

public interface RenderView {
    /**
     * Set the video size.
     *
     * @param width
     * @param height
     */
    void setVideoSize(int width, int height);

    /**
     * setup the size of video Sample Aspect Ratio.
     *
     * @param num numerator
     * @param den denominator
     */
    void setVideoSampleAspectRatio(int num, int den);

    void setVideoRotation(int degree);

    View getView();

    void setAspectRatio(int aspectMode);

    void addRenderCallback(RenderCallback callback);

    void removeRenderCallback(RenderCallback callback);

    boolean isValid();

    /**
     * Surface lifecycle events from the render view. Register with addRenderCallback and remove
     * with removeRenderCallback.
     */
    interface RenderCallback {
        void onSurfaceCreated(RenderHolder holder);

        void onSurfaceChangedWithFormat(RenderHolder holder, int format, int width, int height);

        void onSurfaceChanged(RenderHolder holder, int width, int height);
    }

    /**
     * Links a render surface to a player through bindPlayer.
     */
    interface RenderHolder {
        RenderView getRenderer();

        void bindPlayer(IMediaPlayer player);
    }

}
