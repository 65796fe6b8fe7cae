/*
 * Confirmation dialog for unlinking one account. It reads the account type from its arguments and
 * shows that account's connected icon and a title with its app name. On confirm it reports the
 * type to an optional DisconnectListener and then dismisses; cancel only dismisses.
 */
package com.lorrenia.quasato.connect.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.common.view.dialog.BaseDialogFragment;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.user.connect.ThirdPartyConstant;

public class DisconnectDialog extends BaseDialogFragment {
	private ThirdPartyConstant.TYPE_ACCOUNT accountType;
	private DisconnectListener listener;
	@BindView(R.id.img_disconnect) protected ImageView mImgDisconnectIcon;
	@BindView(R.id.tv_disconnect_title) protected TextView mTvDisconnectTitle;

	@OnClick(R.id.tv_disconnect_cancel)
	void cancel() {
		dismiss();
	}

	@OnClick(R.id.tv_disconnect)
	void disconnect() {
		// Without a listener the click still dismisses, so no disconnect is requested.
		if (listener != null) {
			listener.onDisconnect(accountType);
		}
		dismiss();
	}

	/**
	 * The listener is held only in this field, not in the arguments bundle.
	 */
	public void setListener(DisconnectListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		// The arguments must hold a TYPE_ACCOUNT under "type". A missing bundle makes this line
		// throw, and a missing value makes updateContent throw.
		accountType = (ThirdPartyConstant.TYPE_ACCOUNT) getArguments().getSerializable("type");
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_disconnect, null
		);
		builder.setView(view);
		// Binding must come before updateContent, because updateContent writes to the bound icon
		// and title views.
		ButterKnife.bind(this, view);
		updateContent();
		return builder.create();
	}

	private void updateContent() {
		mImgDisconnectIcon.setImageResource(accountType.getConnectedIcon());
		mTvDisconnectTitle.setText(
				getString(R.string.title_disconnect_dialog, accountType.getAppName())
		);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	public interface DisconnectListener {
		void onDisconnect(ThirdPartyConstant.TYPE_ACCOUNT type);
	}
}
