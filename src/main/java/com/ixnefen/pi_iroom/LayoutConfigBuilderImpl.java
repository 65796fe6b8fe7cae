package com.ixnefen.pi_iroom;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixnefen.pi_iroom.window.UserWindow;
import com.ixnefen.pi_iroom.window.UserWindowUpdateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Builds a PSiRoom.LayoutConfig; the activity and root layout are required. */
class LayoutConfigBuilderImpl extends PSiRoom.LayoutConfig.Builder {
  private Activity activity;
  private ViewGroup rootLayout;
  private List<UserWindow> initWindows = Collections.emptyList();
  private UserWindowUpdateListener listener;

  @Override
  public PSiRoom.LayoutConfig.Builder activity(Activity activity) {
    this.activity = activity;
    return this;
  }

  @Override
  public PSiRoom.LayoutConfig.Builder rootLayout(ViewGroup rootLayout) {
    this.rootLayout = rootLayout;
    return this;
  }

  @Override
  public PSiRoom.LayoutConfig.Builder initWindows(List<UserWindow> initWindows) {
    this.initWindows = initWindows;
    return this;
  }

  @Override
  public PSiRoom.LayoutConfig.Builder userWindowUpdateListener(UserWindowUpdateListener listener) {
    this.listener = listener;
    return this;
  }

  @Override
  public PSiRoom.LayoutConfig build() {
    if (activity == null || rootLayout == null) {
      throw new IllegalStateException("LayoutConfig needs an activity and a root layout");
    }
    final Activity activity = this.activity;
    final ViewGroup rootLayout = this.rootLayout;
    final List<UserWindow> initWindows =
        Collections.unmodifiableList(new ArrayList<>(this.initWindows));
    final UserWindowUpdateListener listener = this.listener;
    return new PSiRoom.LayoutConfig() {
      @Override
      public Activity activity() {
        return activity;
      }

      @Override
      public ViewGroup rootLayout() {
        return rootLayout;
      }

      @Override
      public List<UserWindow> initWindows() {
        return initWindows;
      }

      @Override
      public UserWindowUpdateListener userWindowUpdateListener() {
        return listener;
      }
    };
  }
}
