/*
 * A bottom-sheet dialog that shows the play list held by PlayListManager. The user can play a row,
 * delete one row or clear them all, and each change is reported to a PlayListListener. The
 * constructor builds the sheet, binds views, hands the manager's list to a MultiTypeAdapter and
 * subscribes to player events. onStop disposes those subscriptions and starts an animation that
 * fades the host activity's window alpha from 0.5 back to 1.0. A row delete removes the song from
 * the manager and then adjusts which index plays, while clear-all slides up to ten rows off screen
 * before emptying the list.
 */
package com.lorrenia.quasato.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.common.view.MusicWaveBar;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.anim.FadeItemAnimator;
import com.lorrenia.quasato.general.dialog.DialogUtils;
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.player.MediaSrc;
import com.lorrenia.quasato.player.PlayListManager;
import com.lorrenia.quasato.player.PlayerFacader;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.player.PlayerStub;
import com.lorrenia.quasato.player.PlayerUpdateEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class TrendPlayListWindow extends BottomSheetDialog {

	/**
	 * Host activity, used for resources, foreground checks, the confirm dialog and the window
	 * whose alpha is animated.
	 */
	private Activity activity;

	@BindView(R.id.popwindow_play_list)
	TypeRecyclerView recyclerView;
	@BindView(R.id.popwindow_play_list_title)
	TextView title;

	private MultiTypeAdapter adapter;
	/**
	 * Both subscriptions are made only in subscribeEvents, which only the constructor calls, and
	 * both are disposed in onStop.
	 */
	private Disposable playEventSubscription;
	private Disposable playUpdateSubscription;
	/**
	 * List taken from PlayListManager in bindViews. Its size feeds the title count and the
	 * branching after a delete.
	 */
	private List<MediaSrc> playList;
	private PlayListListener itemListener;
	/**
	 * Runs from 0.5 to 1.0 each time onStop fires, writing every frame to the activity window
	 * alpha. When it ends, it posts the empty-state callback.
	 */
	private ValueAnimator alphaAnimator;
	/**
	 * Built on Looper.myLooper() at construction, so posted work runs on the thread that created
	 * the dialog.
	 */
	private Handler handler;

	public interface PlayListListener {
		void onEmptyStateChanged(boolean empty);

		void onItemDeleted(int position);

		void onAllDeleted();

		void onItemClicked(int position);
	}

	/**
	 * In dp; setupBottomSheet converts it to pixels for the sheet's peek height.
	 */
	private int peekHeight = 384;
	/**
	 * Last adapter position swept by clearAllItems. It starts at -1 so that value 0 counts as a
	 * change on the first frame.
	 */
	private int highlightedIndex = -1;

	/**
	 * Pixel width shared by the song and singer texts in bindItem. For example, a 1080 px screen
	 * at density 3 gives 1080 - 300 = 780.
	 */
	private int maxTitleWidth = 0;


	public TrendPlayListWindow(Activity activity) {
		super(activity, R.style.AppBottomSheetDialogTheme);

		this.activity = activity;
		handler = new Handler(Looper.myLooper());

		final Resources resources = activity.getResources();
		maxTitleWidth = (int) (DeviceUtils.getScreenWidth() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, resources.getDisplayMetrics()));

		// Inflated without a parent; setContentView in setupBottomSheet supplies one.
		final View dialogView = activity.getLayoutInflater().inflate(R.layout.popwindow_play_list, null, false);
		dialogView.setBackgroundColor(ResourceUtils.getColor2(R.color.bottom_sheet_list_background_color));
		setupBottomSheet(dialogView);
		bindViews(dialogView);
		subscribeEvents();
	}


	private void subscribeEvents() {
		playEventSubscription = EventBus.getDefault().toObservable(PlayerStub.class)
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(event -> {
			// On any PlayerStub event, the sheet closes if the host activity is no longer in the
			// foreground.
			if (!ActivityUtils.isForeground(activity)) {
				dismiss();
			}
		});

		playUpdateSubscription = EventBus.getDefault().toObservable(PlayerUpdateEvent.class)
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(event -> {
			LogUtils2.debug("onPlayUpdateEvent");
			// Rows are rebound 500 ms after the update, and bindItem then reads each row's playing
			// state afresh.
			handler.postDelayed(()-> {
				adapter.notifyDataSetChanged();
			}, 500);
		});
	}

	private void setupBottomSheet(View dialogView) {
		setContentView(dialogView);
		// The behavior is looked up on the container the dialog wrapped the content in, so
		// setContentView has to run first.
		final BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
		mBehavior.setPeekHeight(ResourceUtils.dipToPxInt(peekHeight));
	}

	private void bindViews(View popMenuView) {
		ButterKnife.bind(this, popMenuView);
		playList = PlayListManager.INSTANCE.getPlayList();
		// Title is the localized label followed by the count, for example " (3)" for three songs.
		// onDeleteClicked applies the same format again after each removal.
		title.setText(String.format(activity.getResources().getString(R.string.trend_control_play_list) + " (%d)", playList.size()));

		adapter = new MultiTypeAdapter(playList);
		adapter.register(MediaSrc.class, new PlayListItemBinder());
		recyclerView.setAdapter(adapter);
		recyclerView.setItemAnimator(new FadeItemAnimator());
		// Row removals fade out over 300 ms.
		recyclerView.getItemAnimator().setRemoveDuration(300);
		recyclerView.disableRefresh();
		recyclerView.disableLoadMore();


		alphaAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
		alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setWindowAlpha(activity, (float) animation.getAnimatedValue());
			}
		});
		alphaAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// The empty-state callback fires only if the dialog is no longer showing when the
				// posted runnable runs. It reports true only for a non-null, empty list.
				if (recyclerView != null)
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (itemListener != null && !isShowing())
								itemListener.onEmptyStateChanged(playList != null && playList.isEmpty());
						}
					});
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStop runs whenever the sheet is hidden, so every close restores the activity window's
		// opacity and leads to the empty-state report.
		alphaAnimator.start();

		// 取消事件的监听
		if (!playEventSubscription.isDisposed()) {
			playEventSubscription.dispose();
		}
		if (!playUpdateSubscription.isDisposed()) {
			playUpdateSubscription.dispose();
		}
	}

	private void setWindowAlpha(Activity context, float bgAlpha) {
		// Changes the activity's window, not this dialog's, and adds FLAG_DIM_BEHIND on every
		// frame.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}


	/**********************************************************************************************************/
	//  ###View Events

	@OnClick(R.id.popwindow_play_list_close)
	void onClickClose() {
		this.dismiss();
	}
	@OnClick(R.id.popwindow_play_list_delete_all)
	void onClickDeleteAll() {
		// Confirm runs clearAllItems; cancel only closes the prompt. The prompt is shown only when
		// it was created and the activity is valid.
		AlertDialog dialog = DialogUtils.createDialog(activity, null, ResourceUtils.getString2(R.string.trend_control_playlist_delete_all_dialog_msg),
		ResourceUtils.getString2(R.string.txt_confirm), (DialogInterface.OnClickListener) (dialog1, which) -> {
			clearAllItems();
		}, ResourceUtils.getString2(R.string.Cancel), (DialogInterface.OnClickListener) (dialog12, which) -> {
			dialog12.dismiss();
		});
		if (dialog != null && ActivityUtils.isValid(activity)) {
			dialog.show();
		}
	}

	private void clearAllItems() {
		// Ticks 0 through min(count, 10) over 500 ms. Each new value slides that row left by its
		// root view's width over 300 ms. With 4 items the values run 0..4, and position 4 has no
		// holder, so it is skipped.
		final ValueAnimator clearAnimator = ValueAnimator.ofInt(0, Math.min(adapter.getItemCount(), 10));
		clearAnimator.setDuration(500);
		clearAnimator.setInterpolator(new LinearInterpolator());
		clearAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int animatorValue = (int) animation.getAnimatedValue();
				// Many frames yield the same integer, so a row is animated only when the value
				// changes.
				if (animatorValue != highlightedIndex) {
					highlightedIndex = animatorValue;
					ItemViewHolder dataHolder = (ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(highlightedIndex);
					if (dataHolder != null) {
						ViewCompat.animate(dataHolder.itemView)
						.translationX(-dataHolder.itemView.getRootView().getWidth())
						.setDuration(300)
						.start();
					}
				}
			}
		});

		clearAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (recyclerView != null)
					recyclerView.post(new Runnable() {
						@Override
						public void run() {
							// Once the sweep ends, the manager is cleared, the sheet closes and
							// only then is onAllDeleted called.
							PlayListManager.INSTANCE.clear();
							dismiss();
							if (itemListener != null)
								itemListener.onAllDeleted();

						}
					});
			}
		});
		clearAnimator.start();
	}


	/**********************************************************************************************************/
	//  ###Interface  to 3rd

	public void setOnItemClickListener(PlayListListener itemDeleteListener) {
		this.itemListener = itemDeleteListener;
	}


	/**********************************************************************************************************/
	//  ###Item View Binder

	private class PlayListItemBinder extends ItemViewBinder {

		@Override
		protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
			bindItem((ItemViewHolder) viewHolder, ((MediaSrc) item));
		}

		@Override
		protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
			return createItemViewHolder(inflater, viewGroup);
		}

		protected ItemViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
			// Inflated against the parent for layout params but not attached; the RecyclerView
			// attaches it.
			final ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_trend_play_list, viewGroup, false));
			holder.setCallback(new ItemActionListener() {
				@Override
				public void onDeleteClicked(int position) {
					// deleteItem
					adapter.notifyItemRemoved(position);
					PlayListManager.INSTANCE.remove(position);
					title.setText(String.format(activity.getResources().getString(R.string.trend_control_play_list) + " (%d)", playList.size()));
					// If no songs remain, the player resets and the sheet closes. If one remains,
					// it plays index 0. Otherwise the current index, read from the manager after
					// the removal, decides what happens.
					if (playList.size() == 0) {
						// 播放状态重置
						PlayerManager.getInstance().reset();
						TrendPlayListWindow.this.dismiss();
					} else if (playList.size() == 1) {
						PlayerManager.getInstance().playAt(0);
					} else {
						int currentIdx = PlayListManager.INSTANCE.getCurrentIndex();
						// If the removed song was the current one, the next song slides into its
						// slot and plays, or play wraps to 0 when the last row was removed. For
						// example, with 5 songs, deleting current index 4 leaves 4 songs, so index
						// 0 plays.
						if (currentIdx == position) {
							if (playList.size() > position)
								PlayerManager.getInstance().playAt(position);
							else
								PlayerManager.getInstance().playAt(0);
						} else if (currentIdx > position) {
							// A removed row before the current song shifts it up, for example
							// current 3 with row 1 deleted becomes 2.
							PlayListManager.INSTANCE.setCurrentIndex(currentIdx - 1);
						}
					}
					if (itemListener != null)
						itemListener.onItemDeleted(position);
				}

				@Override
				public void onItemSelected(MediaSrc item , int position) {
					// Every row is rebound so the playing highlight moves to the tapped row.
					PlayerManager.getInstance().playAt(position);
					adapter.notifyDataSetChanged();
					if (itemListener != null)
						itemListener.onItemClicked(position);
				}
			});

			return holder;
		}

		protected void bindItem(final ItemViewHolder holder, MediaSrc item) {

			// Stored so onClickItem can hand the MediaSrc back to the callback.
			holder.item = item;

			String songName = item.getSongName();
			// Singer name is shown with a leading "-".
			String singerName = String.format("-%s", item.getSingerName());
			holder.songName.setText(songName);
			holder.singerName.setText(singerName);

			final Resources resources = holder.itemView.getResources();
			TextPaint textPaint = holder.songName.getPaint();
			int songNameWidth = (int)textPaint.measureText(songName);
			// If the song name alone exceeds the budget, it is capped and the singer is hidden.
			// Otherwise the song gets its own width and the singer gets the remainder, capped at
			// its own width. For example, with a budget of 780, a 500 px song and a 350 px singer,
			// the singer is capped at 280.
			if (songNameWidth > maxTitleWidth) {
				holder.songName.setMaxWidth(maxTitleWidth);
				holder.singerName.setVisibility(View.GONE);
			} else {
				holder.songName.setMaxWidth(songNameWidth);
				holder.singerName.setVisibility(View.VISIBLE);
				int leftTitleWidth = maxTitleWidth - songNameWidth;
				int singerWidth = (int)holder.singerName.getPaint().measureText(singerName);
				if (leftTitleWidth < singerWidth)
					holder.singerName.setMaxWidth(leftTitleWidth);
				else
					holder.singerName.setMaxWidth(singerWidth);
			}

			// handle playing status
			if (PlayerFacader.isRecordingPlaying(item.getMediaId())) {
				holder.musicWaveBar.start();
				holder.singerName.setTextColor(resources.getColor(R.color.effect_select_color));
				holder.songName.setTextColor(resources.getColor(R.color.effect_select_color));
			} else {
				holder.musicWaveBar.hide();
				holder.songName.setTextColor(resources.getColor(R.color.st_light_black));
				holder.singerName.setTextColor(resources.getColor(R.color.follow_text_des));
			}
		}

	}

	interface ItemActionListener {
		void onDeleteClicked(int position);
		void onItemSelected(MediaSrc item , int position);
	}

	/**
	 * Its view fields are filled by ButterKnife.bind in the constructor, and its click handlers
	 * call whatever callback the binder set.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.item_trend_play_list_song_name)
		TextView songName;
		@BindView(R.id.item_trend_play_list_song_auth)
		TextView singerName;
		@BindView(R.id.item_trend_play_list_wave_bar)
		MusicWaveBar musicWaveBar;

		MediaSrc item;

		ItemActionListener callback;

		ItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void setCallback(ItemActionListener callback) {
			this.callback = callback;
		}

		@OnClick(R.id.item_trend_play_list_delete)
		void onClickDelete() {
			// Deletes are ignored while getAdapterPosition returns NO_POSITION.
			if(callback != null && getAdapterPosition() != RecyclerView.NO_POSITION)
				callback.onDeleteClicked(getAdapterPosition());
		}

		@OnClick(R.id.item_trend_play_list_root)
		void onClickItem() {
			if(callback != null)
				callback.onItemSelected(item, getAdapterPosition());
		}
	}

}
