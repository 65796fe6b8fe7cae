package sdk.stari.player;

import android.view.View;
import android.widget.MediaController;

/**
 * Default playing control interface
 */
public interface PlaybackControls {
    /**
     * Show controllers on screen.
     */
    void show();

    /**
     * Show controllers on screen for the given timeout.
     *
     * @param timeout The timeout.
     */
    void show(int timeout);

    /**
     * Remove the controller from the screen.
     */
    void hide();

    /**
     * @return Whether the control is currently showing on screen.
     */
    boolean isShowing();

    /**
     * @param enabled Whether all user interactions will be enabled.
     */
    void setEnabled(boolean enabled);

    /**
     * Set the view that acts as the anchor for the control view.
     *
     * @param view The view to which to anchor the controller when it is visible.
     */
    void setAnchorView(View view);

    /**
     * Sets the player that the controls query and command, such as play, pause and seek.
     */
    void setMediaPlayer(MediaController.MediaPlayerControl player);
}
