/*
 * Connects a DisconnectDialog to its inflated layout. The constructor fills the icon and title
 * fields and wires the two buttons to the dialog's cancel and disconnect methods; unbind clears
 * all of it again.
 */
package com.lorrenia.quasato.connect.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.R;

public class DisconnectDialog_ViewBinding implements Unbinder {
	private DisconnectDialog target;

	private View cancelView;
	private View disconnectView;

	public DisconnectDialog_ViewBinding(final DisconnectDialog target, View source) {
		this.target = target;

		View view;
		// The required lookups fail with an error naming the field or method when the layout lacks
		// that id.
		target.mImgDisconnectIcon = Utils.findRequiredViewAsType(
				source, R.id.img_disconnect, "field 'mImgDisconnectIcon'", ImageView.class
		);
		target.mTvDisconnectTitle = Utils.findRequiredViewAsType(
				source, R.id.tv_disconnect_title, "field 'mTvDisconnectTitle'", TextView.class
		);
		view = Utils.findRequiredView(source, R.id.tv_disconnect_cancel, "method 'cancel'"
		);
		// The click views are kept so that unbind can remove their listeners later.
		cancelView = view;
		// Clicks go through DebouncingOnClickListener, so rapid repeat taps do not call the dialog
		// method twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.cancel();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_disconnect, "method 'disconnect'"
		);
		disconnectView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.disconnect();
			}
		});
	}

	@Override
	public void unbind() {
		DisconnectDialog target = this.target;
		// Clearing target at the end makes a second unbind throw instead of touching the views
		// again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");


		target.mImgDisconnectIcon = null;
		target.mTvDisconnectTitle = null;

		cancelView.setOnClickListener(null);
		cancelView = null;
		disconnectView.setOnClickListener(null);
		disconnectView = null;


		this.target = null;
	}
}
