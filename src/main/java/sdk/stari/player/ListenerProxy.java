/*
 * Forwards each player callback to one optional listener and silently drops events while no
 * listener is set.
 */
package sdk.stari.player;

/**
 * Forwards player callbacks to an optional listener.
 */
public class ListenerProxy implements PlayerCallbacks.Listener {
    /**
     * Null until setListener is called, and each callback checks it before forwarding.
     */
    private PlayerCallbacks.Listener listener;

    /**
     * Passing null stops forwarding, and a replacement listener receives the next callback.
     */
    void setListener(PlayerCallbacks.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onFirstFrame(boolean video) {
        if (listener != null) {
            listener.onFirstFrame(video);
        }
    }

    @Override
    public void onCompletion() {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public void onError(int framework_err, int impl_err) {
        if (listener != null) {
            listener.onError(framework_err, impl_err);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (listener != null) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onPrepared() {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onSeekComplete() {
        if (listener != null) {
            listener.onSeekComplete();
        }
    }

    @Override
    public void onSourceChanged(String source) {
        if (listener != null) {
            listener.onSourceChanged(source);
        }
    }
}
