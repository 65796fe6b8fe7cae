/*
 * Searches artists by a keyword from the launch intent and opens the chosen artist's songs.
 * onCreate reuses or creates a KtvSearchSingerFragment, gives it a new SearchArtistPresenter and
 * adds it when new; the activity acts as the SearchArtistListener, and onArtistSelected turns the
 * selection into a deep link.
 */
package com.lorrenia.ktvlib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.ktvlib.fragment.KtvSearchSingerFragment;
import com.lorrenia.ktvlib.presenter.SearchArtistPresenter;
import com.lorrenia.quasato.general.bean.SearchArtist;

public class KtvSearchSingerActivity extends BaseActivity2 implements SearchArtistListener {
    @BindView(R.id.search_iv)
    ImageView iv_search;
    @BindView(R.id.title_tv)
    TextView tv_title;
    private int sourceType;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ktv_search_singer);
        ButterKnife.bind(this);
        tv_title.setText(R.string.artists);
        iv_search.setVisibility(View.GONE);
        // "from" defaults to 0 and is passed to a new fragment as the source type.
        sourceType = getIntent().getIntExtra("from", 0);
        keyword = getIntent().getStringExtra("keyword");
        // A missing or empty keyword finishes the activity before any fragment work.
        if(TextUtils.isEmpty(keyword)){
            finish();
            return;
        }
        // After recreation the fragment manager already holds the restored fragment in the
        // container.
        KtvSearchSingerFragment searchSingerFragment=(KtvSearchSingerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        boolean isNewFragment = searchSingerFragment == null;
        if(isNewFragment){
            searchSingerFragment=KtvSearchSingerFragment.newInstance(keyword, sourceType);
        }
        // The presenter is attached before any commit. A new fragment is created only when the
        // transaction runs, so it already has its presenter; a restored fragment is given a new one.
        SearchArtistPresenter presenter = new SearchArtistPresenter(searchSingerFragment);
        searchSingerFragment.setPresenter(presenter);
        if(isNewFragment){
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container,searchSingerFragment).commit();
        }
    }



    @OnClick({R.id.back_iv})
    public void onClick(View v) {
        finish();
    }


    @Override
    public void onArtistSelected(SearchArtist artist) {
        // The deep link carries the artist's name and id, with a null third argument.
        DeepLinkHandler.INSTANCE.openUrl(this, SmLinks.singerSongLink(artist.name, artist.id, (Integer) null));
    }
}
