/*
 * Shows an artist library page with three parts: a horizontal strip of recommended artists, the
 * top three popular artists, and a vertical list of artist labels. A PlaylistContract presenter,
 * injected through setPresenter, fills these parts through the View2 callbacks. The fragment keeps
 * the data later clicks need as view tags: each ranked artist on its image, and the "more" URL on
 * tvMore. Clicks read those tags back and either open an artist's songs directly or pass the
 * choice to the presenter. Views are bound in onViewCreated and unbound in onDestroyView.
 * setPresenter must run before the label, "more" or retry clicks can fire, because those paths
 * call the presenter directly.
 */
package com.lorrenia.quasato.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.recorderinterfacelib.RecorderAnalytics;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.ArtistLabelAdapter;
import com.lorrenia.quasato.adapter.ArtistRecommendAdapter;
import com.lorrenia.quasato.bean.PlaylistData;
import com.lorrenia.quasato.bean.search.UserBrief;
import com.lorrenia.quasato.contract.PlaylistContract;
import com.lorrenia.quasato.util.ActivityJumpUtil;
import com.lorrenia.quasato.view.decoration.LineItemDecoration;

import java.util.List;

public class SingArtistFragment extends BaseFragment3 implements PlaylistContract.View2 {

    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_rank_1)
    CircleImageView ivRank1;
    @BindView(R.id.tv_rank_1)
    TextView tvRank1;
    @BindView(R.id.iv_rank_2)
    CircleImageView ivRank2;
    @BindView(R.id.tv_rank_2)
    TextView tvRank2;
    @BindView(R.id.iv_rank_3)
    CircleImageView ivRank3;
    @BindView(R.id.tv_rank_3)
    TextView tvRank3;
    @BindView(R.id.rv_artist_label_list)
    RecyclerView rvArtistLabelList;
    @BindView(R.id.container)
    ContentContainer mContainer;


    private ArtistRecommendAdapter recommendAdapter;
    private ArtistLabelAdapter labelAdapter;
    private PlaylistContract.Presenter presenter;
    private Unbinder unbinder;

    /**
     * Index i holds the name view for rank i + 1, so showPlaylists can fill all three ranks in one
     * loop.
     */
    private TextView[] rankTextViews;

    /**
     * This parallels rankTextViews: index i holds the image for rank i + 1, and that image's tag
     * carries the artist for onClick.
     */
    private ImageView[] rankImageViews;

    /**
     * All three rank images follow the same path. Each reads the artist that showPlaylists stored
     * as its tag, and a null tag means no ranking has arrived yet, so the click does nothing. The
     * "more" view acts only after showPlaylistInfo has stored a non-empty URL in its tag.
     */
    @OnClick({R.id.iv_rank_1, R.id.iv_rank_2, R.id.iv_rank_3, R.id.tv_more})
    public void onClick(View view) {
        Object o;
        switch (view.getId()) {
            case R.id.iv_rank_1:
                o = ivRank1.getTag();
                if (o != null) {
                    PlaylistData.Artist artist = (PlaylistData.Artist) o;

                    // The page source is recorded before the jump, and the artist's name and id
                    // from the tag are passed to the songs screen.
                    RecorderAnalytics.recordPageSource("library:artist_detail", "library:artist_most_popular", -1);
                    ActivityJumpUtil.openSingerSongs(getContext(), artist.name, artist.id, 0);
                }
                break;
            case R.id.iv_rank_2:
                o = ivRank2.getTag();
                if (o != null) {
                    PlaylistData.Artist artist = (PlaylistData.Artist) o;
                    RecorderAnalytics.recordPageSource("library:artist_detail", "library:artist_most_popular", -1);
                    ActivityJumpUtil.openSingerSongs(getContext(), artist.name, artist.id, 0);
                }
                break;
            case R.id.iv_rank_3:
                o = ivRank3.getTag();
                if (o != null) {
                    PlaylistData.Artist artist = (PlaylistData.Artist) o;
                    RecorderAnalytics.recordPageSource("library:artist_detail", "library:artist_most_popular", -1);
                    ActivityJumpUtil.openSingerSongs(getContext(), artist.name, artist.id, 0);
                }
                break;
            case R.id.tv_more:
                // The cast relies on the tag being set only by showPlaylistInfo, which stores a
                // String. TextUtils.isEmpty treats null and "" the same, so a click before any
                // data arrives is ignored.
                String param = (String) tvMore.getTag();
                if (!TextUtils.isEmpty(param)) {
                    RecorderAnalytics.recordPageSource("library:artist_detail", "library:artist_most_popular", -1);
                    // The display title comes from the artist_hot string resource, paired with the
                    // stored URL. This is the same presenter path that label clicks use.
                    presenter.onItemSelected(ResourceUtils.getString2(R.string.artist_hot), param);
                }
                break;
            default:
                break;
        }
    }

    public static SingArtistFragment newInstance() {
        return new SingArtistFragment();
    }

    @Override
    public BasePresenter getBasePresenter() {
        return presenter;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_artist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, which copies the bound fields into the rank arrays.
        // The returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        initViews();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This is null-guarded, so stopping works even when no presenter was injected.
        if (presenter != null) presenter.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound view fields and click listeners. It relies on onViewCreated having
        // stored the unbinder.
        unbinder.unbind();
    }

    private void initViews() {
        // The arrays hold the currently bound views. initViews runs again for every new view, so a
        // recreated view gets fresh arrays.
        rankImageViews = new ImageView[]{ivRank1, ivRank2, ivRank3};
        rankTextViews = new TextView[]{tvRank1, tvRank2, tvRank3};

        // Recommended artists
        rvRecommend.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recommendAdapter = new ArtistRecommendAdapter(getContext());
        rvRecommend.setAdapter(recommendAdapter);

        rvArtistLabelList.setLayoutManager(new LinearLayoutManager(getContext()));
        LineItemDecoration decoration = new LineItemDecoration.Builder(getContext())
                .size(R.dimen.search_divider_size)
                .margin(R.dimen.search_divider_margin)
                .showDivider()
                .color(R.color.search_divider)
                .build();
        rvArtistLabelList.addItemDecoration(decoration);

        labelAdapter = new ArtistLabelAdapter(getContext());
        // Label clicks go straight to the presenter with the label's text and URL, the same call
        // the "more" view makes.
        labelAdapter.setOnLabelClickListener((item) -> presenter.onItemSelected(item.text, item.url));
        rvArtistLabelList.setAdapter(labelAdapter);

        // Retrying from the warning state shows the loading indicator, then asks the presenter for
        // a refresh and then a loadMore, in that order.
        mContainer.setWarningClickListener(v -> {
            mContainer.showLoading();
            presenter.refresh();
            presenter.loadMore();
        });
    }

    @Override
    public void showSongs(List<UserBrief> dataList) {
        // A non-empty list shows the header and strip and switches the container to content. An
        // empty list hides both but leaves the container state as it was, so a warning from
        // showEmpty stays visible.
        if (dataList.size() > 0) {
            tvRecommend.setVisibility(View.VISIBLE);
            rvRecommend.setVisibility(View.VISIBLE);
            recommendAdapter.setItems(dataList);
            hideEmpty();
        } else {
            tvRecommend.setVisibility(View.GONE);
            rvRecommend.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPlaylistInfo(String title, String url) {
        // Only the URL is kept; the title is not used here. The tag is what the "more" click
        // reads.
        tvMore.setTag(url);
    }

    @Override
    public void showPlaylists(List<PlaylistData.Artist> dataList) {
        // The top-three block is filled only when at least three artists arrive. With two or
        // fewer, nothing changes and earlier values remain. A null entry among the first three
        // leaves that slot's old image, name and tag in place.
        if (dataList.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                PlaylistData.Artist artist = dataList.get(i);
                if (artist != null) {
                    // The same placeholder covers loading and failure, and dontAnimate shows the
                    // image without a transition.
                    GlideImageLoader.with(this).load(artist.profileImage).dontAnimate().placeholder(R.drawable.singer_place_holder).error(R.drawable.singer_place_holder).into(rankImageViews[i]);
                    rankTextViews[i].setText(artist.name);
                    // The artist stored here is what onClick casts back when this rank image is
                    // tapped.
                    rankImageViews[i].setTag(artist);
                }
            }
        }
    }

    @Override
    public void showRecommended(List<PlaylistData.ArtistLabel> dataList) {
        labelAdapter.setItems(dataList);
    }

    @Override
    public void showPlaylistError(String title, String url) {
        // The whole string is lowercased, so for example the title "Pop" gives the source
        // "library:artists_pop". The screen then opens with the same title and URL.
        String source = ("library:artists_" + title).toLowerCase();
        RecorderAnalytics.recordPageSource("library:artist_detail", source, -1);
        ActivityJumpUtil.openSortArtist(getContext(), title, url);
    }

    @Override
    public void showEmpty() {
        // The warning state is the one whose click listener, set in initViews, reloads the data.
        mContainer.showWarning();
    }

    @Override
    public void hideEmpty() {
        mContainer.showContent();
    }

    public void setPresenter(PlaylistContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
