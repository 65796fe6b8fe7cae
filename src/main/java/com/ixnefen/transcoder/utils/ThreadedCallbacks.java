package com.ixnefen.transcoder.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps a callback so that each call reaches it on the main thread: a call made on the main
 * thread runs at once, any other is posted. Only void methods are posted; a method with a result
 * runs on the calling thread. Object's own methods (equals, hashCode, toString) go to the
 * wrapped callback directly. A null callback gives null.
 */
public final class ThreadedCallbacks {
  private ThreadedCallbacks() {
  }

  @SuppressWarnings("unchecked")
  public static <T> T create(Class<T> type, final T callback) {
    if (callback == null) {
      return null;
    }
    final Handler handler = new Handler(Looper.getMainLooper());
    InvocationHandler invocationHandler = new InvocationHandler() {
      @Override
      public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class || method.getReturnType() != void.class
            || Looper.myLooper() == Looper.getMainLooper()) {
          return call(callback, method, args);
        }
        handler.post(new Runnable() {
          @Override
          public void run() {
            try {
              call(callback, method, args);
            } catch (Throwable t) {
              throw new RuntimeException(t);
            }
          }
        });
        return null;
      }
    };
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        invocationHandler);
  }

  private static Object call(Object target, Method method, Object[] args) throws Throwable {
    try {
      if (method.isDefault() && !method.getDeclaringClass().isInstance(target)) {
        return null;
      }
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }
}
