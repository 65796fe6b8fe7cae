/*
 * Creates one background HandlerThread when the class loads and exposes its Handler, so callers
 * can run posted work in order on one shared looper thread.
 */
package sdk.stari.net;

import android.os.Handler;
import android.os.HandlerThread;

class MainLoop
{
    private static MainLoop instance = new MainLoop();

    private Handler handler;

    static Handler getHandler()
    {
        return instance.handler;
    }

    private MainLoop()
    {
        HandlerThread handlerThread = new HandlerThread("SoupMainLoop");
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());
    }
}
