/*
 * ButterKnife binding for the artist search row holder: the constructor finds avatar, name and
 * type views by id and stores them in the holder, and unbind clears them once.
 */
package com.lorrenia.quasato.general.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.user.view.UserNameView;

public final class SearchSingerHorizontalAdapter$ViewHolder_ViewBinding implements Unbinder {
	private SearchSingerHorizontalAdapter.ViewHolder target;

	public SearchSingerHorizontalAdapter$ViewHolder_ViewBinding(SearchSingerHorizontalAdapter.ViewHolder target, View source) {
		this.target = target;

		target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", AvatarView.class);
		target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", UserNameView.class);
		target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
	}

	@Override
	public void unbind() {
		SearchSingerHorizontalAdapter.ViewHolder target = this.target;
		// Throws on a repeated unbind because target was set to null by the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIvIcon = null;
		target.mTvName = null;
		target.mTvType = null;
	}
}
