/*
 * Shows a party room's singing queue: the active singer, when there is one, sits above the waiting
 * queue entries, with a counter and a label saying who may join. New data arrives through
 * onDataChanged, and queue edits such as move, kick and remove singer go to the presenter that the
 * hosting PartyKtvActivity exposes. While a singer is active, a one-second Timer refreshes that
 * singer's remaining time on the UI thread. Users with founder, co-founder or admin rights can tap
 * an entry to open an options dialog. The chosen label, together with the stored selection fields,
 * decides which presenter call runs. onDataChanged does nothing until onViewCreated has set up the
 * list, and onDestroyView stops both the timer and the event subscription.
 */
package com.lorrenia.ktvlib.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.navbar.KeyboardUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.PartyKtvActivity;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomRelationBean;
import com.lorrenia.ktvlib.bean.SingRule;
import com.lorrenia.ktvlib.binder.SingerQueueFirstViewBinder;
import com.lorrenia.ktvlib.binder.SingerQueueViewBinder;
import com.lorrenia.ktvlib.di.DaggerPartyKtvComponent;
import com.lorrenia.ktvlib.di.PartyKtvActivityModule;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.ktvlib.presenter.PartyPresenter;
import com.lorrenia.quasato.general.utils.DialogUtils;
import com.lorrenia.quasato.general.view.dialog.DialogItemAdapter;
import com.lorrenia.quasato.general.view.dialog.STBaseDialogView;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.DefaultTypedItemList;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypedItemList;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PartySingerQueueFragment extends BaseFragment3 {

	@BindView(R.id.queue_recycler_view)
	TypeRecyclerView queueRecyclerView;
	@BindView(R.id.queue_num)
	TextView tvQueueNum;
	@BindView(R.id.queue_info)
	TextView tvQueueInfo;

    /**
     * Created in onViewCreated and disposed in onDestroyView.
     */
    Disposable subscription;

	/**
	 * Holds a Singer section followed by a QueueItem section, and its flattened contents feed the
	 * adapter. updateCurrentSingerProgress also reads it from the runnable that the timer posts.
	 */
	private TypedItemList<Class> items;
	private MultiTypeAdapter adapter;
    private HashMap<String, String> optionLabels ;
	/**
	 * selectedSinger and selectedItem are set by the last click on their row type and read later
	 * by the dialog callbacks. Clicking one type leaves the other holding its earlier value.
	 */
	private Singer selectedSinger;
	private QueueItem selectedItem;
	private Timer refreshTimer;
	private TimerTask refreshTask;
	/**
	 * Active singer's duration converted from seconds to milliseconds, e.g. a duration of 240 is
	 * stored as 240000.
	 */
	private int singerDurationMs;
	//选择了一个对象时候的类型
	private int selectedType;
	/**
	 * Supplies the room and the current-user checks. getRoom and both click handlers dereference
	 * it without a null check.
	 */
	public PartyRoomState roomManager;
	//选择了一个对象时候的类型
	private final int roleViewer = 1;
	private final int roleSinger = 2;
	private final int roleOwnerAdmin = 3;
	// Target positions handed to the presenter when moving a queue item
	private static int moveUpIndex = -1;
    /**
     * Passed to modifyQueue as the target for the move-to-first option, as moveUpIndex is for the
     * one-step move.
     */
    private static int moveToFirstIndex = -100000;

	public static PartySingerQueueFragment newInstance(){
		return new PartySingerQueueFragment();
	}



	/**
	 * The options dialog shown most recently; the option handler dismisses it after acting.
	 */
	private AlertDialog actionDialog;

	public PartySingerQueueFragment(){
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_party_singer_queue, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding must come first, because initRecyclerView and updateQueueInfo write to the bound
		// views.
		ButterKnife.bind(this, view);
		// The cast throws a ClassCastException if the fragment is hosted by any activity other
		// than PartyKtvActivity.
		DaggerPartyKtvComponent.builder().setPartyKtvActivityModule(new PartyKtvActivityModule((PartyKtvActivity)getActivity())).build().inject(this);
		initRecyclerView();
		updateQueueInfo();

        // Only events whose type is 0 refresh the permission label. Delivery moves to the main
        // thread because the handler sets a TextView's text.
        subscription = EventBus.getInstance().observe(RoomInfoChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            if(event.type == 0) {
                updateQueueInfo();
            }
        });

	}

    private RoomBean getRoom(){
	    return roomManager.getRoom();
    }

    /**
     * Returns false when no room is loaded.
     */
    private boolean isCreator(long userId){
	    return getRoom() != null && getRoom().creatorId == userId;
    }


    /**
     * Ids are compared in string form, so a co-owner matches when the string of its userID equals
     * the decimal string of userId. Returns false when the room, its co-owner list or the current
     * user id is missing.
     */
    private boolean isCoOwner(long userId) {
        if(getRoom() == null || UserManager.INSTANCE.getCurrentUserId() == null
                || getRoom().getCoOwners() == null) {
            return false;
        }
        List<RoomBean.RoomUserModel> coOwnerList = getRoom().getCoOwners();
        for(RoomBean.RoomUserModel coOwner : coOwnerList) {
            if(TextUtils.equals(String.valueOf(coOwner.userID), String.valueOf(userId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * admin.userID is compared directly with the decimal string of userId. A missing room or admin
     * list gives false.
     */
    private boolean isAdmin(long userId) {
        if(getRoom() == null || getRoom().getAdmins() == null) {
            return false;
        }

        List<RoomBean.RoomUserModel> adminList = getRoom().getAdmins();
        for(RoomBean.RoomUserModel admin : adminList) {
            if(TextUtils.equals(admin.userID, String.valueOf(userId))) {
                return true;
            }
        }
        return false;
    }

	/**
	 * Picks one of three labels. In a FOLLOW room it shows "allow" when the presenter is ready or
	 * the user is followed by the founder, and "restrict" otherwise. Any other rule, or no room,
	 * shows "anyone".
	 */
	public void updateQueueInfo() {
	    if(getRoom() != null && getRoom().singRule == SingRule.FOLLOW) {
            if((getPresenter() != null && getPresenter().isReady())
                    || getPresenter().getRoomRelation().isFollowedByFounder()) {
	            tvQueueInfo.setText(ResourceUtils.getString(com.lorrenia.ktvlib.R.string.party_room_queue_permit_allow));
            } else {
	            tvQueueInfo.setText(ResourceUtils.getString(com.lorrenia.ktvlib.R.string.party_room_queue_permit_restrict));
            }
        } else {
            tvQueueInfo.setText(ResourceUtils.getString(com.lorrenia.ktvlib.R.string.party_room_queue_permit_anyone));
        }
    }

    /**
     * Looks the presenter up through the activity's party fragment on every call rather than
     * caching it. It throws once the fragment has no activity, so callers running from timers or
     * dialogs depend on the fragment still being attached.
     */
    public PartyPresenter getPresenter() {
        if(getActivity() != null) {
            return (PartyPresenter) ((PartyKtvActivity)getActivity()).getPartyFragment().getPresenter();
        } else {
            throw new RuntimeException("PartyPresenter is null");
        }
    }

    /**
     * Founder, co-founder or admin relation; both item click handlers return early without it.
     */
    private boolean hasManagePermission() {
        RoomRelationBean roomRelation = getPresenter().getRoomRelation();
        return roomRelation != null && (roomRelation.isFounder()
                || roomRelation.isCoFounder()
                || roomRelation.isAdmin());
    }

    /**
     * Ranked check. Nobody may act on themselves. A founder may act on anyone else. A co-founder
     * may act on anyone but the creator or co-owners. An admin may act on anyone but the creator,
     * co-owners or admins. Any other relation, or a missing one, gives false. For example, an
     * admin tapping another admin gets false, while tapping a plain member gets true.
     */
    private boolean canOperateOn(long userId) {
	    boolean canOperate = false;
        RoomRelationBean roomRelation = getPresenter().getRoomRelation();
        if(roomRelation == null) {
            return false;
        }
        if(UserManager.INSTANCE.isCurrentUser(String.valueOf(userId))) {
            canOperate = false;
        } else if(roomRelation.isFounder()) {
            canOperate = true;
        } else if (roomRelation.isCoFounder()) {
            if(isCreator(userId) || isCoOwner(userId)) {
                canOperate = false;
            } else {
                canOperate = true;
            }
        } else if (roomRelation.isAdmin()) {
            if(isCreator(userId) || isCoOwner(userId) || isAdmin(userId)) {
                canOperate = false;
            } else {
                canOperate = true;
            }
        } else {
            canOperate = false;
        }

        return canOperate;
    }
	/**
	 * Registering sections in the order Singer, then QueueItem, places the active singer's row
	 * ahead of all queue entries. Each row type gets its own binder and click handler.
	 */
	private void initRecyclerView() {
		items = new DefaultTypedItemList();
		adapter = new MultiTypeAdapter();

        items.addSection(Singer.class);
        items.addSection(QueueItem.class);

        SingerQueueFirstViewBinder singerQueueFirstViewBinder = new SingerQueueFirstViewBinder(getActivity(), this);
        SingerQueueViewBinder singerQueueViewBinder = new SingerQueueViewBinder(getActivity(), this);

        singerQueueFirstViewBinder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, Object... args) {
                KeyboardUtils.hideKeyboard(getActivity());
                if(!hasManagePermission()) {
                    return;
                }
                selectedSinger = (Singer) item;
                // A null singer becomes an empty id string so that the current-user check still
                // runs. The current user's own entry is tagged roleOwnerAdmin and any other entry
                // roleSinger.
                if(roomManager.isCurrentUserId(selectedSinger == null ? "" : String.valueOf(selectedSinger.uid))) {
                    selectedType = roleOwnerAdmin;
                } else {
                    selectedType = roleSinger;
                }
                // Because canOperateOn rejects the current user, tapping one's own singer row
                // never opens the menu.
                if (selectedSinger != null && canOperateOn(selectedSinger.uid)) {
                    showSingerMenu();
                }
            }
        });
        adapter.register(Singer.class, singerQueueFirstViewBinder);

        singerQueueViewBinder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, Object... args) {
                KeyboardUtils.hideKeyboard(getActivity());
                if(!(item instanceof QueueItem) || !hasManagePermission()) {
                    return;
                }
                // The first payload carries the clicked position
                int position = (Integer) args[0];
                LogUtils2.e("Robin", "onItemClick()--->>position = " + position + ", item = " + item.toString());
                selectedItem = (QueueItem) item;
                if(roomManager.isCurrentUserId(String.valueOf(selectedItem.uid))) {
                    selectedType = roleOwnerAdmin;
                } else {
                    selectedType = roleViewer;
                }

                // With a position of 0, the removal menu opens only if canOperateOn passes. Any
                // other position always opens the queue menu, which decides itself whether to
                // offer removal.
                if(position == 0) {
                    if(selectedItem != null && canOperateOn(selectedItem.uid)) {
                        showSingerMenu();
                    }
                } else {
                    showQueueItemMenu();
                }
            }
        });
        adapter.register(QueueItem.class, singerQueueViewBinder);

		queueRecyclerView.setAdapter(adapter);
		// Pull-to-refresh and load-more are off, so the list changes only through onDataChanged.
		queueRecyclerView.setPullRefreshEnabled(false);
		queueRecyclerView.resetState();
		queueRecyclerView.setLoadingMoreEnabled(false);
		// Returning false hides the keyboard without consuming the touch, so scrolling and item
		// clicks still reach the list.
		queueRecyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				KeyboardUtils.hideKeyboard(getActivity());
				return false;
			}
		});

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		queueRecyclerView.setLayoutManager(layoutManager);

		// Shows 0 until the first onDataChanged arrives.
		tvQueueNum.setText(ResourceUtils.getFormattedString(R.string.party_room_queue_number, 0));

	}

	/**
	 * Rebuilds both sections from scratch on each call. It is ignored before initRecyclerView has
	 * created the adapter and after the fragment is detached. An active singer starts the refresh
	 * timer if none is running; an inactive one stops it.
	 */
	public void onDataChanged(Singer singer, List<QueueItem> queue) {
	    if(adapter == null || isDetached()) return;
		LogUtils2.debug("Robin", "onDataChanged()--->>>" +singer );

		items.clearSection(Singer.class);
		if(Singer.isSingerActive(singer)) {
			ArrayList<Singer> singers = new ArrayList<>();
			singers.add(singer);
			singerDurationMs = singer.duration * 1000;
			items.setItems(Singer.class, singers);

			// This guard keeps a single timer across repeated updates. A running timer carries on
			// and reads the new singerDurationMs on its next tick.
			if(refreshTimer == null) {
				refreshTimer = new Timer();
				refreshTask = new TimerTask() {
					@Override
					public void run() { updateCurrentSingerProgress();
                    }
				};
				// Fires at once and then every 1000 ms on the Timer's own background thread.
				refreshTimer.schedule(refreshTask, 0, 1000);
			}
		} else {
			stopRefreshTimer();
		}
		items.clearSection(QueueItem.class);
		if(queue != null && !queue.isEmpty()) {
            items.addItems(QueueItem.class, queue);
		} else {
            items.clearSection(QueueItem.class);
		}
		adapter.setItems(items.getItems());
		adapter.notifyDataSetChanged();

		// The count leaves out the active singer's row. With a singer and three queued entries the
		// adapter holds 4 rows and the label shows 3; with no active singer all rows count.
		tvQueueNum.setText(ResourceUtils.getFormattedString(R.string.party_room_queue_number,
				adapter.getItemCount() - (Singer.isSingerActive(singer) ? 1 : 0)));
	}

	/**
	 * Redraws without changing the contents; does nothing before initRecyclerView.
	 */
	public void notifyDataChanged(){
		if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
	}

	/**
	 * Cancels and nulls both objects so that the next active singer gets a fresh Timer, since a
	 * cancelled java.util.Timer cannot schedule again. Calling it when nothing is running is
	 * harmless.
	 */
	private void stopRefreshTimer(){
		if(refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
		}
		if(refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
		}
	}

	// Called on the timer thread; reads the list and updates the current singer's remaining time on the UI thread
	public void updateCurrentSingerProgress() {
		Activity activity = getActivity();
		if(activity == null) return;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The Singer section's index is used as a child index of the RecyclerView. When no
				// child exists at that index, getChildAt returns null and nothing updates.
				int index = items.indexOf(Singer.class);
				if(queueRecyclerView == null) return;
				View view = queueRecyclerView.getChildAt(index);
				if(view != null) {
					RecyclerView.ViewHolder viewHolder = queueRecyclerView.getChildViewHolder(view);
					if(viewHolder instanceof SingerQueueFirstViewBinder.SingerViewHolder) {
						SingerQueueFirstViewBinder.SingerViewHolder holder = ((SingerQueueFirstViewBinder.SingerViewHolder) viewHolder);
						// While the fragment is hidden, the presenter is not consulted and the row
						// is not updated.
						if(isVisible()) {
							long currentMs = getPresenter().getLyricTime();
							// Shows the remaining time in milliseconds. For example, a duration of
							// 240000 with a lyric time of 60000 shows 180000.
							holder.showDuration(singerDurationMs - currentMs);
						}
					}
				}
			}
		});
	}

	/**
	 * Built lazily once. The option handler maps a tapped string back to its action by equality,
	 * so the three label strings must differ.
	 */
	private void initOptionLabels() {
		if(optionLabels == null) {
            optionLabels = new HashMap<>();
            optionLabels.put("move_up_to_first", ResourceUtils.getString(R.string.party_queue_option_move_up_to_first));
            optionLabels.put("move_up", ResourceUtils.getString(R.string.party_queue_option_move_up));
            optionLabels.put("remove", ResourceUtils.getString(R.string.party_queue_option_remove));
        }
	}

	/**
	 * Removal is listed first and only when canOperateOn passes for selectedItem. "Move up" and
	 * "move to first" are always listed, so a clicker without the rank for this entry gets only
	 * the two move options.
	 */
	private void showQueueItemMenu() {
		Activity activity = getActivity();
		if(activity == null) return;
		initOptionLabels();
		ArrayList<String> items = new ArrayList<>();
        if(selectedItem != null && canOperateOn(selectedItem.uid)) {
            items.add(optionLabels.get("remove"));
        }
		items.add(optionLabels.get("move_up"));
		items.add(optionLabels.get("move_up_to_first"));
		actionDialog = DialogUtils.createCustomDialog(activity, createOptionsDialog(items), true);
		// Shows the dialog only if it was created and the activity can still display it.
		if (actionDialog != null && ActivityUtils.isActivityAvailable(activity)){
			actionDialog.show();
		}
	}

	/**
	 * Offers removal as the only option. Both callers open it only after canOperateOn has passed.
	 */
	private void showSingerMenu() {
		Activity activity = getActivity();
		if(activity == null) return;
		initOptionLabels();
		ArrayList<String> items = new ArrayList<>();
		items.add(optionLabels.get("remove"));
		actionDialog = DialogUtils.createCustomDialog(activity,createOptionsDialog(items), true);
		if (actionDialog != null && ActivityUtils.isActivityAvailable(activity)){
			actionDialog.show();
		}
	}

    /**
     * Informational only: confirming just dismisses the dialog, so a roleOwnerAdmin selection
     * never leads to a removal call.
     */
    private void showRemoveGuardianTips() {
        Context ctx = getContext();
        AlertDialog alertDialog = DialogUtils.createAlertDialog(ctx,
                null,
		        ResourceUtils.getString(R.string.party_queue_option_remove_guardian_tips),
                ResourceUtils.getString(R.string.txt_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if(alertDialog != null && ActivityUtils.isContextAvailable(ctx)) {
            alertDialog.show();
        }

    }

	/**
	 * The listener captures itemStrs, so a tapped position maps back to the same list order the
	 * dialog adapter shows.
	 */
	private STBaseDialogView createOptionsDialog(ArrayList<String> itemStrs) {
        String[] array = itemStrs.toArray(new String[itemStrs.size()]);
        STBaseDialogView v = new STBaseDialogView.Builder(getActivity())
                .setTitleEnable(false)
                .setListAdapter(new DialogItemAdapter(array, getActivity()))
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String itemStr = itemStrs.get(position);
                        if(itemStr.equals(optionLabels.get("move_up"))) {
                            getPresenter().modifyQueue(selectedItem, moveUpIndex);
                        } else if(itemStr.equals(optionLabels.get("remove"))) {
                            // Removal goes through a second dialog, never straight to the
                            // presenter. roleOwnerAdmin gets the tips, and the other roles get the
                            // confirmation.
                            if(selectedType == roleOwnerAdmin) {
                                showRemoveGuardianTips();
                            } else {
                                showRemoveConfirm();
                            }
                        } else if(itemStr.equals(optionLabels.get("move_up_to_first"))) {
                            getPresenter().modifyQueue(selectedItem, moveToFirstIndex);
                        }
                        // The options dialog is dismissed after any choice, including the removal
                        // path that has just opened a second dialog.
                        if(actionDialog != null) {
                            actionDialog.dismiss();
                        }
                    }
                }).build();
        return v;
    }

	/**
	 * The nickname falls back to an empty string when there is no selected item or user info. On
	 * "yes", selectedType picks the call: roleViewer kicks selectedItem from the queue and
	 * roleSinger removes selectedSinger. roleOwnerAdmin never reaches this method.
	 */
	private void showRemoveConfirm() {
		Activity activity = getActivity();
        String showMsg = ResourceUtils.getFormattedString(
                R.string.party_queue_option_remove_reask,
                selectedItem != null && selectedItem.getUserInfo() != null ? selectedItem.getUserInfo().nickName : "");
        AlertDialog dialog = DialogUtils.createConfirmDialog(activity, "",
                showMsg, ResourceUtils.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(selectedType == roleViewer) {
                    getPresenter().kickQueue(selectedItem);
                } else if(selectedType == roleSinger) {
                    getPresenter().removeSinger(selectedSinger);
                }
                dialog.cancel();
            }
        }, ResourceUtils.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        if(dialog != null && ActivityUtils.isActivityAvailable(activity)) {
            dialog.show();
        }

	}

	/**
	 * Stopping the timer here stops the background task from posting updates after the view is
	 * gone. Disposing the subscription stops events from setting text on a TextView that has been
	 * torn down.
	 */
	@Override
	public void onDestroyView() {
	    if(subscription != null) {
	        subscription.dispose();
        }
        stopRefreshTimer();
		super.onDestroyView();
	}

}
