/*
 * Lets the user type a keyword, searches for party rooms through SearchRoomPresenter, and opens a
 * tapped result after a login check. The presenter is created lazily and reports back through the
 * contract callbacks. Those callbacks switch between the error layout, the empty layout and the
 * list, and refill the rooms list. ButterKnife must bind the views in onViewCreated before any
 * callback touches them. A room-change subscription made in onCreate patches matching entries of
 * rooms in place and refreshes only their rows.
 */
package com.lorrenia.ktvlib.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.navbar.KeyboardUtils;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.ActivityJumpUtil;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.R2;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.binder.RoomKeywordBinder;
import com.lorrenia.ktvlib.contract.SearchRoomContract;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.presenter.SearchRoomPresenter;
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener;
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;
import com.lorrenia.quasato.user.login.LoginChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is the presenter's view, the binder's keyword source and click listener, the
 * list's loading listener and both listeners on the search field, so every callback lands on this
 * one object.
 */
public class SearchRoomFragment extends BaseFragment3 implements TextWatcher, TextView.OnEditorActionListener, SearchRoomContract.View, RoomKeywordBinder.KeywordLookup, ItemClickListener, TypeRecyclerView.LoadingListener {

    @BindView(R2.id.imb_backward)
    ImageButton mImgBackward;
    @BindView(R2.id.edt_search)
    EditText mEdtSearch;
    @BindView(R2.id.imb_clear)
    ImageButton mImbClear;
    @BindView(R2.id.lyt_error)
    View mLytError;
    @BindView(R2.id.lyt_empty)
    View mLytEmpty;
    @BindView(R2.id.ll_nodata_refresh)
    View mLytRefresh;
    @BindView(R2.id.rcc_list)
    TypeRecyclerView mRccList;

    MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Cleared and refilled in place, never reassigned, because this instance is the one passed to
     * adapter.setItems in onViewCreated.
     */
    List<Object> rooms = new ArrayList<>();

    SearchRoomContract.Presenter presenter;

    @Override
    public BasePresenter getBasePresenter() {
        return getPresenter();
    }

    /**
     * Builds the presenter on first use. getBasePresenter and every call in this class go through
     * here, so the base class and this fragment share one instance.
     */
    public SearchRoomContract.Presenter getPresenter() {
        if (presenter == null) {
            presenter = new SearchRoomPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed in onCreate rather than with the view, so updates reach rooms even while no
        // view exists.
        subscribeRoomUpdates();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_search_room, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because every annotated field used below is filled by
        // SearchRoomFragment_ViewBinding.
        ButterKnife.bind(this, view);
        mEdtSearch.setOnEditorActionListener(this);
        mEdtSearch.addTextChangedListener(this);
        // Pull-to-refresh is turned off, and the list still reports loading events to this
        // fragment as its LoadingListener.
        mRccList.setPullRefreshEnabled(false);
        mRccList.setLoadingListener(this);
        // The binder gets this fragment twice: as the KeywordLookup that supplies the trimmed
        // search text, and as the ItemClickListener that receives row taps.
        adapter.register(RoomBean.class, new RoomKeywordBinder(getContext(), this, this));
        adapter.setItems(rooms);
        mRccList.setAdapter(adapter);
    }


    @Override
    public void onStop() {
        getPresenter().stop();
        super.onStop();
    }

    /**
     * Ends both the pull and the load-more indicators. It then re-enables paging when isLoadMore
     * is true, and otherwise shows the no-more footer.
     */
    @Override
    public void setRefreshing(boolean isLoadMore) {
        mRccList.refreshComplete();
        mRccList.loadMoreComplete();
        if (isLoadMore) {
            mRccList.enableLoadMore();
        } else {
            mRccList.showNoMore();
        }
    }

    @Override
    public void onLoadComplete() {
        mLytError.setVisibility(View.INVISIBLE);
        mLytEmpty.setVisibility(View.VISIBLE);
        mRccList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onEmpty() {
        mLytError.setVisibility(View.VISIBLE);
        mLytEmpty.setVisibility(View.INVISIBLE);
        mRccList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onItemsLoaded(List<Object> items) {
        mLytError.setVisibility(View.INVISIBLE);
        mLytEmpty.setVisibility(View.INVISIBLE);
        mRccList.setVisibility(View.VISIBLE);
        // Contents are replaced rather than appended, so a full notifyDataSetChanged follows.
        rooms.clear();
        rooms.addAll(items);
        adapter.notifyDataSetChanged();
    }


    //
    // TypeRecyclerView.LoadingListener
    //

    @Override
    public void onRefresh() {
        getPresenter().showLoading();
    }

    @Override
    public void onLoadMore() {
        getPresenter().hideLoading();
    }

    //
    // ItemClickListener
    //

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(View view, Object item, Object... payloads) {
        if (item instanceof RoomBean) {
            KeyboardUtils.hideSoftInput(view.getWindowToken());
            // The returned subscription is not kept, which is why the CheckResult lint warning is
            // suppressed. The room opens only when the check emits true.
            new LoginChecker(getContext()).checkLogin(false, null).subscribe(it -> {
                if (it) {
                    // The host context must implement LogPageProvider, or this cast throws
                    // ClassCastException. Its page and source names go into the log record handed
                    // to the room screen.
                    final LogPageProvider params = (LogPageProvider) getContext();
                    ActivityJumpUtil.startPartyRoom(getContext(), (RoomBean) item,
                            LogRecordBean.obtain(params.getCurrentPageName(), params.getSourceName()));
                }
            });
        }
    }

    //
    // TextWatcher
    //

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button shows only while the field holds text. clickClear sets empty text,
        // which comes back through here and hides the button.
        if (s.length() > 0) {
            mImbClear.setVisibility(View.VISIBLE);
        } else {
            mImbClear.setVisibility(View.INVISIBLE);
        }
    }

    //
    // OnEditorActionListener
    //

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action, not only the search key, runs a search and is consumed by returning
        // true.
        search();
        return true;
    }

    //
    // RoomKeywordBinder.KeywordLookup
    //

    @Override
    public String getKeyword() {
        // Reads the field live and trims it the same way search does, so surrounding spaces never
        // count.
        return mEdtSearch.getText().toString().trim();
    }

    //event
    @OnClick
    public void clickBack(View v) {
        getActivity().finish();
    }

    @OnClick
    public void clickClear(View v) {
        mEdtSearch.setText("");
    }

    @OnClick
    public void clickRefresh(View v) {
        // Retry from the no-data layout searches again with whatever the field currently holds.
        search();
    }

    private void search() {
        String keyword = mEdtSearch.getText().toString().trim();
        // A blank or all-space keyword such as "   " only stops the refresh indicator. Anything
        // else goes, trimmed, to the presenter's setTitle.
        if (TextUtils.isEmpty(keyword)) {
            mRccList.refreshComplete();
        } else {
            getPresenter().setTitle(keyword);
        }
    }

    private void subscribeRoomUpdates() {
        addDisposable(EventBus.getInstance().observe(RoomInfoChangedEvent.class).subscribe(
                (e) -> {
                    // Only these seven event types are handled; any other type is dropped without
                    // scanning the list.
                    if (e.type == 256
                            || e.type == 257
                            || e.type == 258
                            || e.type == 259
                            || e.type == 4
                            || e.type == 5
                            || e.type == 6) {
                        // Every RoomBean whose id equals e.roomId is patched, so duplicate entries
                        // are all updated.
                        for (int i = 0; i < rooms.size(); i++) {
                            Object item = rooms.get(i);
                            if (item instanceof RoomBean) {
                                if (((RoomBean) item).id == e.roomId) {
                                    switch (e.type) {
                                        case 256:
                                            // Swaps in the event's room object. The local item
                                            // still refers to the old bean for the rest of this
                                            // pass.
                                            rooms.set(i, e.room);
                                            break;
                                        case 259:  // 房间等级提升
                                            assert e.room != null;
                                            ((RoomBean) item).level = e.room.level;
                                            ((RoomBean) item).levelImage = e.room.levelImage;
                                            break;
                                        case 257:
                                            assert e.room != null;
                                            ((RoomBean) item).coverImage = e.room.coverImage;
                                            break;
                                        case 258:
                                            // For example, type 258 for room 7 copies onlineCount
                                            // and singerCount into the listed bean with id 7 and
                                            // leaves its other fields alone.
                                            assert e.room != null;
                                            ((RoomBean) item).onlineCount = e.room.onlineCount;
                                            ((RoomBean) item).singerCount = e.room.singerCount;
                                            break;
                                        case 4:  // 守护接口变动
                                        case 5:
                                        case 6:
                                            // Types 4, 5 and 6 share one branch that copies only
                                            // the guardian.
                                            assert e.room != null;
                                            ((RoomBean) item).setGuardian(e.room.getGuardian());
                                            break;
                                    }
                                    // 更新指定位置,防止所有item被重刷
                                    adapter.notifyItemChanged(adapter.toAdapterPosition(i));
                                }
                            }
                        }
                    }
                },
                (e) -> {
                    // Stream errors are only logged at debug level. Under RxJava rules an error
                    // ends the subscription, so later events are no longer delivered.
                    LogUtils2.d(TAG, e.getMessage());
                }));
    }
}
