/*
 * Loads the room's chorus applicants and hands them to the view. loadChorusList first signals the
 * refresh start. It then takes the singer from the room state and maps it on the computation
 * scheduler through ChorusSingerMapper and then ChorusListBuilder. The result reaches
 * onItemsLoaded on the Android main thread. Each load's subscription goes into a
 * CompositeDisposable, which stop clears.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.ktvlib.contract.ChorusListContract;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.quasato.online.smgateway.bean.Singer;

import java.util.List;

public final class ChorusListPresenter implements ChorusListContract.Presenter {


    private final ChorusListContract.View view;
    private final PartyRoomState dataManager;
    private final io.reactivex.disposables.CompositeDisposable disposables;

    public ChorusListPresenter(ChorusListContract.View mView, PartyRoomState mPartyDataManager) {
        this.view = mView;
        this.dataManager = mPartyDataManager;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void start() {
        loadChorusList();
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    public void loadChorusList() {
        this.view.onRefreshStart();
        Singer singer = dataManager != null ? dataManager.getSinger() : null;
        // RxJava's just rejects null, so a missing state or singer becomes an empty Singer, which
        // the mapper turns into an empty list.
        this.disposables.add(io.reactivex.Observable.just(singer != null ? singer : new Singer())
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .flatMap(ChorusSingerMapper.instance)
                .flatMap(ChorusListBuilder.instance)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object o) {
                showItems((List<Object>) o);
            }

            public final void showItems(List<Object> list) {
                view.onItemsLoaded(list);
            }
        }));
    }

    @Override
    public void showLoading() {
        loadChorusList();
    }

}
