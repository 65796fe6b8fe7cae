/*
 * Binds QuicTestActivity's two image views and two buttons under a root view, by default the
 * window's decor view, and sends debounced button clicks to getImageByOkHttp and
 * getImageByConnection. The button views are kept so unbind can remove their listeners after
 * nulling the activity's fields; a second unbind throws IllegalStateException.
 */
package com.lorrenia.quasato.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class QuicTestActivity_ViewBinding implements Unbinder {
  private QuicTestActivity target;

  private View getImageView;

  private View getImage2View;

  public QuicTestActivity_ViewBinding(QuicTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuicTestActivity_ViewBinding(final QuicTestActivity target, View source) {
    this.target = target;

    View view;
    // The image views are found and cast in one step because only their fields are bound, with no
    // click method.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mImageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'mImageView2'", ImageView.class);
    // Each button is looked up once and used for both its field, through castView, and its click
    // listener.
    view = Utils.findRequiredView(source, R.id.getImage, "field 'mGetImage' and method 'getImageByOkHttp'");
    target.mGetImage = Utils.castView(view, R.id.getImage, "field 'mGetImage'", Button.class);
    getImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getImageByOkHttp();
      }
    });
    view = Utils.findRequiredView(source, R.id.getImage2, "field 'mGetImage2' and method 'getImageByConnection'");
    target.mGetImage2 = Utils.castView(view, R.id.getImage2, "field 'mGetImage2'", Button.class);
    getImage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getImageByConnection();
      }
    });
  }

  @Override
  public void unbind() {
    QuicTestActivity target = this.target;
    // Clearing target first makes a repeat call fail here, before the already-nulled listener
    // views are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mImageView2 = null;
    target.mGetImage = null;
    target.mGetImage2 = null;

    getImageView.setOnClickListener(null);
    getImageView = null;
    getImage2View.setOnClickListener(null);
    getImage2View = null;
  }
}
