/*
 * Shows a bottom sheet with two singers: the lead singer is taken from the Singer given to show,
 * and the chorus partner is looked up in UserInfoCache by the queue extra's chorus_uid.
 * onViewCreated binds the avatar and name of each singer, loads both avatars through Glide and
 * gives each avatar a part "a" or part "b" ring, chosen by sing_part. A tap on either singer hands
 * that user's uid to the selection callback and then closes the sheet. The Singer must be set
 * through the three-argument show before the view is created. Without it, both avatars show the
 * placeholder, neither name is set and a tap reports 0.
 */
package com.lorrenia.ktvlib.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.glidesdk.GlideRequest;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.PropertiesKt;

public final class ChorusSingerDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
	/**
	 * This value is held only in this field, not in the arguments or in saved state. It is
	 * therefore present only when the sheet is opened through the three-argument show.
	 */
	private Singer singer;
	private CircleImageView avatarSinger0, avatarSinger1;
	private TextView nameSinger0, nameSinger1;

	/**
	 * Receives the chosen uid. When no callback is set, a tap only dismisses the sheet.
	 */
	private Function1<? super Long, Unit> chorusSelectedCallback;

	public final void setChorusSelectedCallback(Function1<? super Long, Unit> callback) {
		chorusSelectedCallback = callback;
	}

	public final void show(FragmentManager manager, String tag, Singer singer) {
		this.singer = singer;
		show(manager, tag);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ktv_gift_receiver, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		View avatarSinger0View = view.findViewById(R.id.img_chorus_singer_0);
		avatarSinger0 = (CircleImageView) avatarSinger0View;
		View nameSinger0View = view.findViewById(R.id.txt_chorus_singer_0);
		nameSinger0 = (TextView) nameSinger0View;
		View avatarSinger1View = view.findViewById(R.id.img_chorus_singer_1);
		avatarSinger1 = (CircleImageView) avatarSinger1View;
		View nameSinger1View = view.findViewById(R.id.txt_chorus_singer_1);
		nameSinger1 = (TextView) nameSinger1View;
		// This runs before the fragment becomes the click listener below, so it does not reach
		// onClick.
		nameSinger1.performClick();

		avatarSinger0.setOnClickListener(this);
		nameSinger0.setOnClickListener(this);

		avatarSinger1.setOnClickListener(this);
		nameSinger1.setOnClickListener(this);

		Context context = getContext();
		// getContext is null when the fragment is not attached, and the avatar load is skipped in
		// that case.
		if (context != null) {
			UserInfo singerInfo = singer != null ? singer.getUserInfo() : null;
			// A missing profile image gives a null model. The placeholder and the error drawable
			// are the same here, so either path shows the default singer image.
			GlideRequest<Drawable> avatar0Request = GlideImageLoader.with(context)
					.load(singerInfo != null ? singerInfo.profile_image : null)
					.placeholder(R.drawable.singer_place_holder)
					.error(R.drawable.singer_place_holder)
					.dontAnimate();
			avatar0Request.into(avatarSinger0);
		}

		// The lead singer sings part "a" when sing_part is 1, the chorus singer the other part
        PropertiesKt.setBackgroundDrawable(avatarSinger0, singer != null && singer.queueExtra != null && singer.queueExtra.sing_part == 1 ?
                ResourceUtils.getDrawable(R.drawable.bg_circle_record_lyric_select_a) : ResourceUtils.getDrawable(R.drawable.bg_circle_record_lyric_select_b));
		UserInfo singerNameInfo = singer != null ? singer.getUserInfo() : null;
		nameSinger0.setText(singerNameInfo != null ? singerNameInfo.nickName : null);

        // With no singer or no queue extra, the lookup key is null. The code allows chorus to be
        // null: the avatar then falls back to the placeholder and the name is set to null.
        UserInfo chorus = UserInfoCache.getInstance().getUserInfo(singer != null && singer.queueExtra != null ? singer.queueExtra.chorus_uid : null);
		Context context2 = getContext();
		if (context2 != null) {
			GlideRequest<Drawable> avatar1Request = GlideImageLoader.with(context2)
					.load(chorus != null ? chorus.profile_image : null)
					.placeholder(R.drawable.singer_place_holder)
					.error(R.drawable.singer_place_holder)
					.dontAnimate();
			avatar1Request.into(avatarSinger1);
		}

        // This mirrors the lead's ring. With sing_part 1 the lead gets ring a and the chorus gets
        // ring b. With any other value, or with no queue extra, the lead gets b and the chorus
        // gets a.
        PropertiesKt.setBackgroundDrawable(avatarSinger1, singer != null && singer.queueExtra != null && singer.queueExtra.sing_part == 1 ?
                ResourceUtils.getDrawable(R.drawable.bg_circle_record_lyric_select_b) : ResourceUtils.getDrawable(R.drawable.bg_circle_record_lyric_select_a));
		nameSinger1.setText(chorus != null ? chorus.nickName : null);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
        // The avatar and the name of a singer share one branch, so tapping either one reports the
        // same user.
        if (viewId == R.id.img_chorus_singer_0 || viewId == R.id.txt_chorus_singer_0) {
            if (chorusSelectedCallback != null) {
                UserInfo userInfo = singer != null ? singer.getUserInfo() : null;
                // 0 is sent when the lead singer's info is missing.
                chorusSelectedCallback.invoke(userInfo != null ? userInfo.uid : 0L);
            }
            dismiss();
        } else if (viewId == R.id.img_chorus_singer_1 || viewId == R.id.txt_chorus_singer_1) {
            if (chorusSelectedCallback != null) {
                // Reports the chorus partner's uid, or 0 when there is no queue extra.
                chorusSelectedCallback.invoke(singer != null && singer.queueExtra != null ? singer.queueExtra.chorus_uid : 0L);
            }
            dismiss();
        }
	}

	private HashMap cache;
	public void clearCache() {
		if(cache != null) {
			cache.clear();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		clearCache();
	}
}
