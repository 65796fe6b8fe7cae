/*
 * Base list screen. It inflates a shared layout holding a content container, a swipe refresh
 * layout and a RecyclerView, and wires them to a lazily built LegoAdapter and LoadMoreHelper. The
 * presenter's loadPage is reached through loadData(firstPage) from four places: the first
 * onPrimeUI, pull-to-refresh, scrolling to load more, and tapping the warning page. The presenter
 * answers through the ListPageView callbacks, which switch the container between loading, content,
 * empty and error. Views are found only after onCreateView and setupViews runs in onViewCreated;
 * the protected switches are read both during setup and in the callbacks.
 */
package com.lorrenia.quasato.general.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavarex.lego.LegoAdapter;
import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.framework.base.mvp.MvpFragment;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.extensions.ViewExtKt;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.view.list.LoadMoreHelper;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Base class for fragments purposed to display a scrollable list of anything.
 * It provides LegoAdapter, RefreshLayout(supports loadMore and refresh), LoadingIndicator(warning page)...
 * If one or some of these functionalities are not needed, they can be controlled by some protected switches.
 * <p>
 * The minimum specific work and code is: extend this class, and implement a page Presenter(Model) and Viewer for your own data structure.
 */
public abstract class BaseListFragment<DataModel, PageViewer extends ListPageView, PagePresenter extends BaseListPresenter<DataModel, PageViewer>>
    extends MvpFragment<PagePresenter, PageViewer> implements ListPageView {
  private HashMap viewCache;
  /**
   * Descriptors by index, in this order: 0 container, 1 list, 2 refresh layout, 3 adapter, 4
   * refresh helper. The view getters read 0 to 2 by index.
   */
  static final KProperty[] propertyRefs = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseListFragment.class), "mContentContainer", "getMContentContainer()Lcom/lorrenia/common/view/ContentContainer;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseListFragment.class), "mRvList", "getMRvList()Landroid/support/v7/widget/RecyclerView;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseListFragment.class), "mLytRefresh", "getMLytRefresh()Landroid/support/v4/widget/SwipeRefreshLayout;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseListFragment.class), "mAdapter", "getMAdapter()Lcom/quavarex/lego/LegoAdapter;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseListFragment.class), "mRefreshHelper", "getMRefreshHelper()Lcom/lorrenia/quasato/general/view/list/LegoRefreshHelper;"))};
  /**
   * View delegates read by the getters below with the descriptors in propertyRefs; use them only
   * once the fragment's view exists.
   */
  private final ReadOnlyProperty contentContainerRef = ViewFinderKt.findView(this, R.id.cc_container_common_fragment_list);
  private final ReadOnlyProperty recyclerRef = ViewFinderKt.findView(this, R.id.content_lyt);
  private final ReadOnlyProperty refreshLayoutRef = ViewFinderKt.findView(this, R.id.contentcontainer_content);
  /**
   * Built by createAdapter on the first getAdapter call and then kept for this fragment instance,
   * across view recreation.
   */
  private final Lazy adapterRef = LazyKt.lazy(new Function0<LegoAdapter>() {
    public final LegoAdapter create() {
      return BaseListFragment.this.createAdapter();
    }

    @Override
    public LegoAdapter invoke() {
      return create();
    }
  });
  /**
   * LoadMoreHelper created through the factory singleton on the first getRefreshHelper call and
   * then reused.
   */
  private final Lazy refreshHelperRef = LazyKt.lazy(LoadMoreHelperFactory.INSTANCE);

  public BaseListFragment() {
    super();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    // Not attached here; the fragment machinery adds the returned view to container.
    return inflater.inflate(R.layout.common_fragment_list, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // Runs after super, so the view lookups in setupViews have a view to search.
    this.setupViews();
  }

  /**
   * Only the first priming triggers an automatic first-page load; later primes keep the current
   * list.
   */
  public void onPrimeUI(boolean isFirstPrime) {
    if(isFirstPrime && this.shouldLoadOnPrime()) {
      this.loadData(true);
    }

  }

  private final void setupViews() {
    // LinearLayoutManager defaults to a vertical list, matching the vertical divider below.
    this.getRecyclerView().setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(this.getContext())));
    this.getRecyclerView().setItemAnimator((RecyclerView.ItemAnimator)(new com.quavarex.lego.util.ListItemAnimator()));
    Integer itemSpacing = this.getItemSpacing();
    // null means no divider; a value such as 16 is passed to addDivider as the spacing.
    if(itemSpacing != null) {
      int it = ((Number)itemSpacing).intValue();
      RecyclerView recyclerView = this.getRecyclerView();
      Context context = this.getRecyclerView().getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "mRvList.context");
      ViewExtKt.addDivider(recyclerView, context, it, android.support.v7.widget.DividerItemDecoration.VERTICAL);
    }

    this.getRecyclerView().setAdapter((RecyclerView.Adapter)this.getAdapter());
    ContentContainer contentContainer = this.getContentContainer();
    // With a warning view, tapping it reloads the first page. Without one, the content is shown at
    // once, and empty or error results never replace it.
    if(this.hasWarningView()) {
      contentContainer.setWarningClickListener((View.OnClickListener)(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          BaseListFragment.this.loadData(true);
        }
      }));
    } else {
      this.getContentContainer().showContent();
    }

    this.getRefreshHelper().attachRecyclerView(this.getRecyclerView());
    SwipeRefreshLayout refreshLayout = this.getRefreshLayout();
    // Disabling the layout stops the swipe gesture; the helper is attached to it only when refresh
    // is enabled.
    refreshLayout.setEnabled(this.isRefreshEnabled());
    if(this.isRefreshEnabled()) {
      this.getRefreshHelper().attachRefreshLayout(refreshLayout);
    }

    // This only ever disables load-more; when it is enabled, load-more follows the hasMore flag
    // from showData.
    if(!this.isLoadMoreEnabled()) {
      this.getRefreshHelper().setLoadMoreEnabled(false);
    }

    // Scrolling to the end asks for the next page; pulling down reloads from the first page, which
    // the presenter clears first.
    this.getRefreshHelper().setListener((LoadMoreHelper.LoadMoreListener)(new LoadMoreHelper.LoadMoreListener() {
      @Override
      public void onLoadMore() {
        BaseListFragment.this.loadData(false);
      }
      @Override
      public void onRefresh() {
        BaseListFragment.this.loadData(true);
      }
    }));
    this.getContentContainer().setEmptyViewMsg(ResourceUtils.getString(R.string.common_no_content));
  }

  /**
   * Subclasses override this and the switches below; the defaults give no divider and every
   * feature on.
   */
  protected Integer getItemSpacing() {
    return null;
  }

  protected boolean shouldLoadOnPrime() {
    return true;
  }

  protected boolean isRefreshEnabled() {
    return true;
  }

  protected boolean isLoadMoreEnabled() {
    return true;
  }

  protected boolean hasWarningView() {
    return true;
  }

  protected boolean isLoadingIndicatorEnabled() {
    return true;
  }

  /**
   * No extras are passed on to the data source.
   */
  public void loadData(boolean firstPage) {
    this.getPresenter().loadPage(firstPage, new Object[0]);
  }

  /**
   * items is the presenter's whole accumulated list, not only the newest page, so the adapter
   * receives the full list each time.
   */
  @Override public void showData(List<? extends Object> items, boolean hasMore) {
    Intrinsics.checkParameterIsNotNull(items, "items");
    this.getContentContainer().showContent();
    this.getRefreshHelper().finishLoading();
    // With load-more disabled, the flag stays off whatever hasMore says.
    if(this.isLoadMoreEnabled()) {
      this.getRefreshHelper().setLoadMoreEnabled(hasMore);
    }

    this.getAdapter().b((List)items);
  }

  /**
   * Without a warning view, an empty result leaves the empty content visible.
   */
  @Override public void showEmpty() {
    this.getRefreshHelper().finishLoading();
    if(this.hasWarningView()) {
      this.getContentContainer().showEmpty();
    } else {
      this.getContentContainer().showContent();
    }

  }

  @Override public void showLoading() {
    if(this.isLoadingIndicatorEnabled()) {
      this.getContentContainer().showLoading();
    }

  }

  /**
   * Example: a load-more failure with 20 items already shown gives a toast and keeps the list. A
   * first-page or refresh failure finds the list cleared by loadPage and shows the error page.
   */
  @Override public void showError(String error) {
    Intrinsics.checkParameterIsNotNull(error, "error");
    this.getRefreshHelper().finishLoading();
    if(this.hasWarningView()) {
      if(this.getPresenter().hasItems()) {
        ToastUtilsKt.showToast(error);
      } else {
        this.getContentContainer().showError(error);
      }
    } else {
      ToastUtilsKt.showToast(error);
      this.getContentContainer().showContent();
    }

  }

  /**
   * Called once per fragment instance, through adapterRef.
   */
  public abstract LegoAdapter createAdapter();

  public void clearViewCache() {
    if(this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  protected final ContentContainer getContentContainer() {
    return (ContentContainer)this.contentContainerRef.getValue(this, propertyRefs[0]);
  }

  protected final RecyclerView getRecyclerView() {
    return (RecyclerView)this.recyclerRef.getValue(this, propertyRefs[1]);
  }

  protected final SwipeRefreshLayout getRefreshLayout() {
    return (SwipeRefreshLayout)this.refreshLayoutRef.getValue(this, propertyRefs[2]);
  }

  protected final LegoAdapter getAdapter() {
    return (LegoAdapter)this.adapterRef.getValue();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }

  protected final LoadMoreHelper getRefreshHelper() {
    return (LoadMoreHelper)this.refreshHelperRef.getValue();
  }
}
