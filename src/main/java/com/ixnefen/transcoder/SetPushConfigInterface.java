/*
 * Java side of a native object that adds, removes, resets, pauses and queries push configurations
 * keyed by psl_id. The native create() returns an instance. CppProxy keeps the native handle and
 * forwards each abstract call, with that handle first, to a matching native method. moreOps
 * arguments take NO_MORE_OPS or MORE_OPS, and the enable arguments take DISABLED or ENABLED. After
 * destroy, further calls are guarded only by assertions.
 */
package com.ixnefen.transcoder;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("ALL")
public abstract class SetPushConfigInterface {

    /**
     * Values for the moreOps argument that every mutating call takes.
     */
    public static final int NO_MORE_OPS = 0;

    public static final int MORE_OPS = 1;

    /**
     * Values for the enable arguments of enableVideo and usEnablePush.
     */
    public static final int DISABLED = 0;

    public static final int ENABLED = 1;

    /**
     * Native factory. Nothing in the Java shown here calls the private CppProxy constructor.
     */
    public static native SetPushConfigInterface create();

    public abstract void add(int psl_id, PushConfig pushConfig, int moreOps);

    public abstract void remove(int psl_id, int moreOps);

    public abstract void reset(int psl_id, PushConfig pushConfig, int moreOps);

    public abstract void enableVideo(int psl_id, int enable, int moreOps);

    public abstract void resetTargetDelay(int psl_id, int delay, int moreOps);

    public abstract void usEnablePush(int psl_id, int enable, int moreOps);

    public abstract void pause(int psl_id, int pause, int moreOps);

    /**
     * The only query call; it returns the int state that native code reports for psl_id.
     */
    public abstract int usGetState(int psl_id);

    /**
     * Wraps one native handle. The destroyed flag makes sure that handle is released at most once.
     */
    private static final class CppProxy extends SetPushConfigInterface {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is rejected with a RuntimeException, so no proxy exists without a
            // non-zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            long nativeRef;
            // getAndSet flips the flag atomically. Calling destroy twice, or racing destroy
            // against finalize, therefore calls nativeDestroy only once.
            if (!this.destroyed.getAndSet(true)) {
                nativeRef = this.nativeRef;
                this.nativeDestroy(nativeRef);
            }

        }

        /**
         * Releases the native object when the proxy is garbage collected without an explicit
         * destroy. When that happens is up to the collector.
         */
        protected void finalize() throws Throwable {
            this.destroy();
            super.finalize();
        }

        public void add(int psl_id, PushConfig pushConfig, int moreOps) {
            // Java assertions are off unless the JVM is started with -ea, so this check only runs
            // in that case.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_add(this.nativeRef, psl_id, pushConfig, moreOps);
        }

        public void remove(int psl_id, int moreOps) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_remove(this.nativeRef, psl_id, moreOps);
        }

        public void reset(int psl_id, PushConfig pushConfig, int moreOps) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_reset(this.nativeRef, psl_id, pushConfig, moreOps);
        }

        public void enableVideo(int psl_id, int enable, int moreOps) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_enableVideo(this.nativeRef, psl_id, enable, moreOps);
        }

        public void resetTargetDelay(int psl_id, int delay, int moreOps) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_resetTargetDelay(this.nativeRef, psl_id, delay, moreOps);
        }

        public void usEnablePush(int psl_id, int enable, int moreOps) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_usEnablePush(this.nativeRef, psl_id, enable, moreOps);
        }

        public void pause(int psl_id, int pause, int moreOps) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_pause(this.nativeRef, psl_id, pause, moreOps);
        }

        public int usGetState(int psl_id) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_usGetState(this.nativeRef, psl_id);
        }

        /**
         * Each native method takes the handle first and then the Java arguments in the same order
         * as the public method that calls it.
         */
        private native void nativeDestroy(long _nativeRef);

        private native void native_add(long _nativeRef, int psl_id, PushConfig pushConfig, int moreOps);

        private native void native_remove(long _nativeRef, int psl_id, int moreOps);

        private native void native_reset(long _nativeRef, int psl_id, PushConfig pushConfig, int moreOps);

        private native void native_enableVideo(long _nativeRef, int psl_id, int enable, int moreOps);

        private native void native_resetTargetDelay(long _nativeRef, int psl_id, int delay, int moreOps);

        private native void native_usEnablePush(long _nativeRef, int psl_id, int enable, int moreOps);

        private native void native_pause(long _nativeRef, int psl_id, int pause, int moreOps);

        private native int native_usGetState(long _nativeRef, int psl_id);
    }
}
