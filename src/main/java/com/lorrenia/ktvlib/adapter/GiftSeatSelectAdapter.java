/*
 * Fills a RecyclerView with one selectable row per SeatState in items. Each row shows a seat's
 * occupant or, for seat id -10 with no user, a shared all-guests entry. Android's
 * onCreateViewHolder and onBindViewHolder only delegate to createHolder and bindHolder.
 * SeatViewHolder finds each child view once, and bindHolder rewrites those views every time a row
 * is bound or recycled. A tap on a row's root goes to the OnItemClickListener with the row's bound
 * position. The item list can be replaced through setItems and may be null, which counts as an
 * empty list.
 */
package com.lorrenia.ktvlib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.utils.BitmapUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.SeatState;
import com.lorrenia.live.module.effect2.EffectManager;
import com.lorrenia.quasato.general.bean.UserInfoExtraBean;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.seat.SeatItem;
import com.lorrenia.quasato.user.model.EffectModel;
import com.lorrenia.quasato.user.view.UserNameView;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds no selection state of its own; the item list is its only mutable field, and what counts as
 * selected is left to the click listener.
 */
public final class GiftSeatSelectAdapter extends RecyclerView.Adapter<GiftSeatSelectAdapter.SeatViewHolder> {

	/**
	 * Receives the adapter position of the tapped row, which the caller can use to index
	 * getItems().
	 */
	public interface OnItemClickListener {
		public void onItemClick(int position);
	}

	/**
	 * Both listener and items may be null: taps are then ignored and the list shows no rows.
	 */
	public GiftSeatSelectAdapter(Context context, OnItemClickListener listener, List<SeatState> items) {
		this.context = context;
		this.listener = listener;
		this.items = items;
	}

	// Bits 2 and 4 of mask replace listener and items with null.
	public GiftSeatSelectAdapter(Context context, OnItemClickListener listener, List items, int mask, DefaultConstructorMarker marker) {
		// For example, mask 6 sets bits 2 and 4, so the adapter is built with neither a listener
		// nor a list, whatever values were passed.
		this(context, (mask & 2) != 0 ? (OnItemClickListener)null : listener, (mask & 4) != 0 ? (List)null : items);
	}

	private final Context context;
	private final GiftSeatSelectAdapter.OnItemClickListener listener;
	/**
	 * Not final so setItems can swap it; a null list is allowed and counts as empty.
	 */
	private List<SeatState> items;

	public final GiftSeatSelectAdapter.OnItemClickListener getListener() {
		return this.listener;
	}

	/**
	 * Only replaces the reference and does not notify the RecyclerView, so the caller must notify
	 * the adapter before the new rows appear.
	 */
	public final void setItems(List<SeatState> items) {
		this.items = items;
	}

	public final List<SeatState> getItems() {
		return this.items;
	}

	@Override
	public void onBindViewHolder(GiftSeatSelectAdapter.SeatViewHolder viewHolder, int position) {
		this.bindHolder(viewHolder, position);
	}

	@Override
	public GiftSeatSelectAdapter.SeatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return this.createHolder(parent, viewType);
	}

	public GiftSeatSelectAdapter.SeatViewHolder createHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
		// is still passed so the row's layout params resolve against it.
		View view = LayoutInflater.from(this.context).inflate(R.layout.layout_multi_voice_gift_path_select_item, parent, false);
		return new GiftSeatSelectAdapter.SeatViewHolder(view);
	}

	@Override
	public int getItemCount() {
		List<SeatState> items = this.items;
		// Returns 0 rather than failing when no list has been set.
		return items != null ? items.size() : 0;
	}

	/**
	 * Holders are reused across positions, so binding first hides or clears every conditional
	 * view, then fills in only what the current SeatState needs. Finally, it installs a click
	 * handler on the root.
	 */
	public void bindHolder(GiftSeatSelectAdapter.SeatViewHolder holder, int position) {
		// Resetting here means a row that showed, say, an admin tag for one user cannot keep it
		// when it is rebound to a different seat.
		TextView owner = holder.getOwner();
		if (owner != null) {
			owner.setVisibility(View.GONE);
		}
		TextView coOwner = holder.getCoOwner();
		if (coOwner != null) {
			coOwner.setVisibility(View.GONE);
		}
		TextView admin = holder.getAdmin();
		if (admin != null) {
			admin.setVisibility(View.GONE);
		}
		TextView leadSinger = holder.getLeadSinger();
		if (leadSinger != null) {
			leadSinger.setVisibility(View.GONE);
		}
		ImageView nobelLabelReset = holder.getNobelLabel();
		if (nobelLabelReset != null) {
			nobelLabelReset.setVisibility(View.GONE);
		}
		LinearGradientTextView name = holder.getName();
		if (name != null) {
			// Restores the plain colour with no animation and empty text, so no earlier binding's
			// name styling carries over.
			name.setTextColor(ResourceUtils.getColor2(R.color.st_light_black));
		}
		LinearGradientTextView nameTv = holder.getName();
		if (nameTv != null) {
			nameTv.setHasColorAnimation(false);
		}
		LinearGradientTextView nameTv1 = holder.getName();
		if (nameTv1 != null) {
			nameTv1.setText("");
		}

		SeatState seatState;
		UserInfo userInfo;
		List<SeatState> items = this.items;
		// Entries in the list may themselves be null; a null entry is treated like a seat with no
		// user.
		if (items != null && (seatState = items.get(position)) != null) {
			userInfo = seatState.getUserInfo();
		} else {
			userInfo = null;
		}

		SeatItem seatItem;
		// Seat id -10 stands for all guests on seats.
		if (userInfo == null && (items = this.items) != null && (seatState = items.get(position)) != null
				&& (seatItem = seatState.getSeatItem()) != null && seatItem.seatId == -10) {
			TextView seatView = holder.getSeatView();
			if (seatView != null) {
				seatView.setText("");
			}

			LinearLayout labelLayout = holder.getLabelLayout();
			if (labelLayout != null) {
				labelLayout.setVisibility(View.GONE);
			}

			// The all-guests entry uses a fixed string and icon instead of user data, and its
			// label row is hidden.
			LinearGradientTextView allGuestsName = holder.getName();
			if (allGuestsName != null) {
				allGuestsName.setText(ResourceUtils.getString2(R.string.party_all_seat_guests));
			}

			BadgeAvatarView avatar = holder.getAvatar();
			if (avatar != null) {
				avatar.setBadgeData(ResourceUtils.getDrawable2(R.drawable.icon_all_seat_guests));
			}
		} else {
			// Label row is turned back on here because a recycled holder may last have shown the
			// all-guests entry, which hides it.
			LinearLayout labelLayout = holder.getLabelLayout();
			if (labelLayout != null) {
				labelLayout.setVisibility(View.VISIBLE);
			}

			items = this.items;
			if (items != null && (seatState = items.get(position)) != null) {
				userInfo = seatState.getUserInfo();
			} else {
				userInfo = null;
			}

			if (userInfo != null) {
				Integer seatIndex = null;
				items = this.items;
				if (items != null) {
					seatState = items.get(position);
					if (seatState != null) {
						seatItem = seatState.getSeatItem();
						if (seatItem != null) {
							int seatId = seatItem.seatId;
							// Seat id to index conversion is left to MultiVoiceSeatAdapter;
							// seatIndex stays null when the entry or its seat item is missing.
							seatIndex = MultiVoiceSeatAdapter.Companion.toSeatIndex(seatId);
						}
					}
				}

				// -1 marks the host seat. Any other index is shown one-based, so index 0 passes 1
				// to the numbered-seat string; a null index passes null as the format argument.
				if (seatIndex != null && seatIndex == -1) {
					TextView seatView = holder.getSeatView();
					if (seatView != null) {
						seatView.setText(ResourceUtils.getString2(R.string.party_room_host));
					}
				} else {
					TextView seatView = holder.getSeatView();
					if (seatView != null) {
						Object[] formatArgs = new Object[]{seatIndex != null ? seatIndex + 1 : null};
						seatView.setText(ResourceUtils.getFormattedString(R.string.party_room_no, formatArgs));
					}
				}

				// Each role tag is decided on its own, so a user whose roles hold both the Founder
				// and Admin ids shows two tags. With no role list, all four tags are hidden.
				if (userInfo.roles != null) {
					TextView roleView;
					if (userInfo.roles.contains(UserRole.Founder.getId())) {
						roleView = holder.getOwner();
						if (roleView != null) {
							roleView.setVisibility(View.VISIBLE);
						}
					} else {
						roleView = holder.getOwner();
						if (roleView != null) {
							roleView.setVisibility(View.GONE);
						}
					}

					if (userInfo.roles.contains(UserRole.CoFounder.getId())) {
						roleView = holder.getCoOwner();
						if (roleView != null) {
							roleView.setVisibility(View.VISIBLE);
						}
					} else {
						roleView = holder.getCoOwner();
						if (roleView != null) {
							roleView.setVisibility(View.GONE);
						}
					}

					if (userInfo.roles.contains(UserRole.Admin.getId())) {
						roleView = holder.getAdmin();
						if (roleView != null) {
							roleView.setVisibility(View.VISIBLE);
						}
					} else {
						roleView = holder.getAdmin();
						if (roleView != null) {
							roleView.setVisibility(View.GONE);
						}
					}

					if (userInfo.roles.contains(UserRole.ContractSinger.getId())) {
						roleView = holder.getLeadSinger();
						if (roleView != null) {
							roleView.setVisibility(View.VISIBLE);
						}
					} else {
						roleView = holder.getLeadSinger();
						if (roleView != null) {
							roleView.setVisibility(View.GONE);
						}
					}
				} else {
					TextView roleView = holder.getOwner();
					if (roleView != null) {
						roleView.setVisibility(View.GONE);
					}

					roleView = holder.getCoOwner();
					if (roleView != null) {
						roleView.setVisibility(View.GONE);
					}

					roleView = holder.getAdmin();
					if (roleView != null) {
						roleView.setVisibility(View.GONE);
					}

					roleView = holder.getLeadSinger();
					if (roleView != null) {
						roleView.setVisibility(View.GONE);
					}
				}

				LinearGradientTextView nickNameView = holder.getName();
				if (nickNameView != null) {
					nickNameView.setText(userInfo.nickName);
				}

				UserNameView levelView = holder.getLevel();
				if (levelView != null) {
					levelView.setNameWithLevel("", userInfo.level, userInfo.vipLevel);
				}

				// Stays 0 when the user has no verification info or no verification type.
				int verifiedType = 0;

				Integer verifiedTypeValue;
				if (userInfo.extraBean.verifiedInfo != null && userInfo.extraBean.verifiedInfo.verifiedType != null) {
					verifiedTypeValue = userInfo.extraBean.verifiedInfo.verifiedType;
					if (verifiedTypeValue == null) {
						throw new NullPointerException();
					}

					verifiedType = verifiedTypeValue;
				}

				BadgeAvatarView avatar = holder.getAvatar();
				if (avatar != null) {
					// Pendant URL and type fall back to an empty string and 0 when the extra bean
					// carries no pendant info.
					avatar.setAvatar(userInfo.profile_image, verifiedType, getPendantUrl(userInfo.extraBean), getPendantType(userInfo.extraBean));
				}

				String nobleId = userInfo.extraBean.nobelPrivilegeInfoId;
				// The noble label stays hidden from the reset above. It is shown only
				// when the effect lookup returns a model with a non-empty image.
				if (nobleId != null && nobleId.length() != 0) {
					EffectManager effectManager = EffectManager.getInstance();
					nobleId = userInfo.extraBean.nobelPrivilegeInfoId;
					EffectModel mEffectModel = effectManager.getNobleByNobleId(nobleId);
					if (mEffectModel != null) {
						String img = mEffectModel.img;
						// With no matching noble model or an empty image, the label keeps the
						// hidden state from the reset.
						if (img != null && img.length() != 0) {
							Bitmap mBitmap = BitmapUtils.getBitmap(mEffectModel.img, 2);
							ImageView nobelLabel = holder.getNobelLabel();
							if (nobelLabel != null) {
								nobelLabel.setBackground(new BitmapDrawable(mBitmap));
							}

							nobelLabel = holder.getNobelLabel();
							if (nobelLabel != null) {
								nobelLabel.setVisibility(View.VISIBLE);
							}
						}
					}
				} else {
					// Hidden again explicitly when the user has no noble id.
					ImageView nobelLabel = holder.getNobelLabel();
					if (nobelLabel != null) {
						nobelLabel.setVisibility(View.GONE);
					}
				}
			}
		}

		// The handler is set on every bind, so it always replaces the one left by the holder's
		// previous position.
		RelativeLayout rootlayout = holder.getRoot();
		if (rootlayout != null) {
			rootlayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View it) {
					OnItemClickListener listener = GiftSeatSelectAdapter.this.getListener();
					if (listener != null) {
						// Uses the position captured at bind time. It stays correct only until the
						// list changes and the row is bound again.
						listener.onItemClick(position);
					}

				}
			});
		}

	}

	/**
	 * Reads the pendant type from the extra bean. Returns 0 when the bean, its pendant info or the
	 * type is null.
	 */
	private final int getPendantType(UserInfoExtraBean mUserBean) {
		int pendantType = 0;
		if ((mUserBean != null ? mUserBean.portraitPendantInfo : null) != null
				&& mUserBean.portraitPendantInfo.type != null) {
			Integer type = mUserBean.portraitPendantInfo.type;
			if (type == null) {
				throw new NullPointerException();
			}

			pendantType = type;
		}

		return pendantType;
	}

	/**
	 * Reads the pendant URL from the extra bean. Returns an empty string instead of null when the
	 * bean, its pendant info or the URL is missing.
	 */
	private final String getPendantUrl(UserInfoExtraBean mUserBean) {
		String url = "";
		if ((mUserBean != null ? mUserBean.portraitPendantInfo : null) != null
				&& mUserBean.portraitPendantInfo.url != null) {
			url = mUserBean.portraitPendantInfo.url;
			if (url == null) {
				url = "";
			}
		}

		return url;
	}

	/**
	 * Looks up its child views once, in the constructor, so binding does not search the view tree
	 * each time. An id missing from the inflated layout leaves that field null, which is why
	 * bindHolder checks every getter before use.
	 */
	public static final class SeatViewHolder extends RecyclerView.ViewHolder {
		private TextView seatView;
		private RelativeLayout root;
		private BadgeAvatarView avatar;
		private LinearGradientTextView name;
		private UserNameView level;
		private TextView owner;
		private TextView coOwner;
		private TextView admin;
		private TextView leadSinger;
		private ImageView nobelLabel;
		private LinearLayout labelLayout;

		public final LinearGradientTextView getName() {
			return this.name;
		}

		public final TextView getSeatView() {
			return this.seatView;
		}

		public final RelativeLayout getRoot() {
			return this.root;
		}

		public final BadgeAvatarView getAvatar() {
			return this.avatar;
		}

		public final UserNameView getLevel() {
			return this.level;
		}

		public final TextView getOwner() {
			return this.owner;
		}

		public final TextView getCoOwner() {
			return this.coOwner;
		}

		public final TextView getAdmin() {
			return this.admin;
		}

		public final TextView getLeadSinger() {
			return this.leadSinger;
		}

		public final ImageView getNobelLabel() {
			return this.nobelLabel;
		}

		public final LinearLayout getLabelLayout() {
			return this.labelLayout;
		}

		/**
		 * The casts assume each id in the row layout refers to a view of the matching type; any
		 * other type fails with a ClassCastException when the holder is created.
		 */
		public SeatViewHolder(View v) {
			super(v);
			this.seatView = (TextView)v.findViewById(R.id.gift_select_user_seat_tv);
			this.root = (RelativeLayout)v.findViewById(R.id.gift_select_user_root);
			this.avatar = (BadgeAvatarView)v.findViewById(R.id.civ_avatar);
			this.name = (LinearGradientTextView)v.findViewById(R.id.tv_name);
			this.level = (UserNameView)v.findViewById(R.id.user_level);
			this.owner = (TextView)v.findViewById(R.id.tv_owner);
			this.coOwner = (TextView)v.findViewById(R.id.tv_co_owner);
			this.admin = (TextView)v.findViewById(R.id.tv_admin);
			this.leadSinger = (TextView)v.findViewById(R.id.tv_lead_singer);
			this.nobelLabel = (ImageView)v.findViewById(R.id.iv_noble_label);
			this.labelLayout = (LinearLayout)v.findViewById(R.id.label_ll);
		}
	}
}
