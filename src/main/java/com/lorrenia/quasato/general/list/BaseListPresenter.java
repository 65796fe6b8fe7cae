/*
 * Loads list pages from a ListDataSource and drives a ListPageView with the result. loadPage
 * fetches on the io scheduler and saves each page's callback as the cursor for the next request.
 * It maps each model through transform and the optional viewDataHandler, then delivers on the main
 * thread to LoadObserver. LoadObserver appends to items and calls showEmpty, showData or
 * showError. A first-page load clears the cursor and both lists before fetching, so later pages
 * continue from the previous page's cursor.
 */
package com.lorrenia.quasato.general.list;

import com.lorrenia.common.R;
import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.extensions.CollectionsKt;
import com.lorrenia.framework.utils.extensions.MiscExtKt;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base class for presenters(models) used by implementations of ListPageView.
 */
public class BaseListPresenter<DataModel, View extends ListPageView> extends BasePresenter<View> {
  private final ListDataSource<DataModel> dataSource;
  /**
   * View-ready items accumulated over all pages since the last first-page load or reset; changed
   * on the main thread in LoadObserver.
   */
  private final ArrayList<Object> items;
  private final Function1<DataModel, Object> transform;
  /**
   * Next-page token from the last result; null or empty means there are no more pages.
   */
  private String cursor;
  /**
   * Optional: when null, the mapped items pass through unchanged.
   */
  private final Function2<List<? extends Object>, Boolean, List<Object>> viewDataHandler;

  protected final CopyOnWriteArrayList<Object> getThreadSafeItems() {
    return threadSafeItems;
  }

  /**
   * Raw models of all pages, appended on the io thread inside map, which is why a copy-on-write
   * list is used.
   */
  private final CopyOnWriteArrayList<Object> threadSafeItems;

  public BaseListPresenter(ListDataSource<DataModel> dataSource, Function1<? super DataModel, ? extends Object> transform, Function2<? super List<? extends Object>, ? super Boolean, ? extends List<? extends Object>> handleViewData) {
    super();
    Intrinsics.checkParameterIsNotNull(dataSource, "dataSource");
    Intrinsics.checkParameterIsNotNull(transform, "transform");
    this.dataSource = dataSource;
    this.transform = (Function1<DataModel, Object>)transform;
    // handleViewData is not null-checked, unlike the other two arguments.
    this.viewDataHandler = (Function2<List<? extends Object>, Boolean, List<Object>>)(Function2)handleViewData;
    items = new ArrayList<>();
    threadSafeItems = new CopyOnWriteArrayList<Object>();
  }

  @Override
  public Class<?> getViewClass() {
    return ListPageView.class;
  }

  protected final ArrayList<Object> getItems() {
    return items;
  }

  /**
   * extras are copied and forwarded to fetchPage unchanged.
   */
  public final void loadPage(final boolean isFirstPage, Object... extras) {
    Intrinsics.checkParameterIsNotNull(extras, "args");
    if(isFirstPage) {
      this.cursor = null;
      items.clear();
      threadSafeItems.clear();
      ListPageView view = this.getView();
      if(view != null) {
        view.showLoading();
      }
    }

    // map runs on the io thread set by subscribeOn, so transform and the handler run off the main
    // thread.
    LoadObserver observer = (LoadObserver)this.dataSource.fetchPage(isFirstPage, this.cursor, Arrays.copyOf(extras, extras.length)).map((Function)(new Function<PageResult, Pair>() {
        @Override
        public final Pair apply(PageResult it) {
          Intrinsics.checkParameterIsNotNull(it, "it");
          // Written before the page is checked, so a page without items still moves the cursor.
          BaseListPresenter.this.cursor = it.callback;
          Pair result;
          if(it.items != null) {
            CopyOnWriteArrayList threadSafe = BaseListPresenter.this.getThreadSafeItems();
            List newItems = it.items;
            if(newItems == null) {
              Intrinsics.throwNpe();
            }

            threadSafe.addAll((Collection)newItems);
            List sourceItems = it.items;
            if(sourceItems == null) {
              Intrinsics.throwNpe();
            }

            Iterable iterable = sourceItems;
            Function1 mapper = BaseListPresenter.this.transform;
            // Initial capacity is the source size for collections and 10 otherwise.
            Collection mapped = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator iterator = iterable.iterator();

            while(iterator.hasNext()) {
              Object item = iterator.next();
              mapped.add(mapper.invoke(item));
            }

            List list = (List)mapped;
            if(BaseListPresenter.this.viewDataHandler != null) {
              // The handler receives the mapped page and whether it is the first page, and the
              // list it returns replaces the page.
              list = (List)MiscExtKt.applyWith(list, (Function2) BaseListPresenter.this.viewDataHandler, isFirstPage);
            }

            // hasMore example: callback "abc" gives true; null or "" gives false and stops
            // load-more.
            result = new Pair(list, Boolean.valueOf(BaseListPresenter.this.cursor != null && BaseListPresenter.this.cursor.length() != 0));
          } else {
            // A page with null items still emits, so the observer runs and an empty first page
            // shows the empty state.
            result = new Pair(BaseListPresenter.this.viewDataHandler == null?new ArrayList():(List)MiscExtKt.applyWith(new ArrayList(), (Function2) BaseListPresenter.this.viewDataHandler, isFirstPage), Boolean.valueOf(BaseListPresenter.this.cursor != null && BaseListPresenter.this.cursor.length() != 0));
          }

          return result;
        }
      })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith((Observer)(new LoadObserver()));
    Intrinsics.checkExpressionValueIsNotNull(observer, "observable");
    // Registers the subscription's disposable with the base presenter.
    this.addDisposable(observer.getDisposable());
  }

  /**
   * Counts transformed items only, which a first-page load empties before fetching.
   */
  public final boolean hasItems() {
    return !CollectionsKt.isNullOrEmpty((List)this.items);
  }

  /**
   * Clears without fetching and shows an empty list with hasMore false.
   */
  public final void reset() {
    this.items.clear();
    this.threadSafeItems.clear();
    this.cursor = null;
    ListPageView view = this.getView();
    if(view != null) {
      view.showData((List)this.items, false);
    }

  }

  private final class LoadObserver extends ApiObserver<Pair<? extends List<?>, ? extends Boolean>> {
    @Override
    public void onSuccess(Pair result) {
      Intrinsics.checkParameterIsNotNull(result, "result");
      // Appends first, so emptiness is judged on the whole list: an empty later page after earlier
      // items still shows data.
      items.addAll((Collection)result.getFirst());
      if(items.isEmpty()) {
        ListPageView view = getView();
        if(view != null) {
          view.showEmpty();
        }
      } else {
        ListPageView view = getView();
        if(view != null) {
          view.showData((List)items, ((Boolean)result.getSecond()).booleanValue());
        }
      }

    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(int code, String message) {
      ListPageView view = getView();
      if(view != null) {
        // A failure without a message falls back to a generic unknown-error string.
        if(message == null) {
          message = ResourceUtils.getString(R.string.tip_unknown_error);
          Intrinsics.checkExpressionValueIsNotNull(message, "ResourceUtils.getString(\u2026string.tip_unknown_error)");
        }

        view.showError(message);
      }

    }

    @Override
    public void onNetworkError() {
      ListPageView view = getView();
      if(view != null) {
        String message = ResourceUtils.getString(R.string.network_error);
        Intrinsics.checkExpressionValueIsNotNull(message, "ResourceUtils.getString(R.string.network_error)");
        view.showError(message);
      }

    }
  }
}
