/*
 * Shows album photos in a full-screen ViewPager with a "position/total" indicator, where tapping
 * the outer layout or a photo closes the host activity. The caller passes the list, the starting
 * photo and an AlbumExtra through setData, which may run before or after the view exists. refresh
 * does nothing until onViewCreated has built the adapter, and onViewCreated calls refresh itself,
 * so data given early still shows. The page listener and the choose button both work from
 * currentPhoto, which setData seeds and each swipe replaces.
 */
package com.lorrenia.quasato.general.album.base;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.album.AlbumExtra;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.general.bean.UserAlbum.UserAlbumPhoto;

import java.io.File;
import java.util.List;
import java.util.Locale;

public final class AlbumBrowserForProfileTabFragment extends BaseFragment3 {
    /**
     * Held by reference, so later changes the caller makes to this list are seen on the next
     * refresh; null until setData runs.
     */
    private List<UserAlbumPhoto> photos;
    /**
     * The photo the choose button acts on: first the one given to setData, then whichever page is
     * selected.
     */
    private UserAlbumPhoto currentPhoto;

    @BindView(R.id.album_browser_view_pager)ViewPager mPhotoPager;
    @BindView(R.id.album_browser_indicator_tv)TextView mTxtIndicator;
    @BindView(R.id.album_browser_choose_tv) TextView mTxtChoose;
    @BindView(R.id.album_layout) RelativeLayout mAlbumLayout;

    private PagerAdapter pagerAdapter;
    private AlbumExtra extra;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album_browser, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before initPager, which uses mPhotoPager.
        ButterKnife.bind(this, view);

        initPager();
        mPhotoPager.setAdapter(pagerAdapter);
        refresh();

        view.setOnClickListener(v -> {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStackImmediate();
            }
        });

        // Only an uploaded photo can be chosen, and it is posted as an AlbumPhotoSelectedEvent on
        // the shared EventBus; a photo still uploading only shows a toast, and with no current
        // photo the tap does nothing.
        mTxtChoose.setOnClickListener(v -> {
            if (currentPhoto != null) {
                if (currentPhoto.uploaded) {
                    EventBus.getInstance().post(new AlbumPhotoSelectedEvent(currentPhoto));
                } else {
                    ToastUtilsKt.showToastResId(R.string.album_delete_uploading_tip);
                }
            }
        });

        // Closes the whole host activity, not just this fragment.
        mAlbumLayout.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    private void initPager() {
        pagerAdapter = new PhotoPagerAdapter();
        // Keeps three pages alive on each side of the current one, so up to seven loaded
        // ImageViews exist at once.
        mPhotoPager.setOffscreenPageLimit(3);
        mPhotoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // photos is non-null whenever a page can be selected, because the adapter counts
                // zero pages for a null list.
                currentPhoto = photos.get(position);
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    public void setData(List<UserAlbum.UserAlbumPhoto> photos, UserAlbum.UserAlbumPhoto curPhoto, AlbumExtra albmuExtra) {
        this.photos = photos;
        this.currentPhoto = curPhoto;
        this.extra = albmuExtra;
        refresh();
    }

    /**
     * Notifying the adapter first makes the pager take the new count before the current item is
     * moved; indexOf matches by equals and gives -1 if the photo is not in the list.
     */
    public void refresh() {
        if(pagerAdapter != null){
            // The choose label is only ever hidden, when an extra is set and its source is
            // anything but 2; with no extra it keeps its layout visibility.
            if(extra != null && extra.source != 2){
                mTxtChoose.setVisibility(View.GONE);
            }
            pagerAdapter.notifyDataSetChanged();
            if (photos != null && !photos.isEmpty()) {
                mPhotoPager.setCurrentItem(photos.indexOf(currentPhoto), false);
                updateIndicator(mPhotoPager.getCurrentItem());
            }
        }
    }

    private void updateIndicator(int curPos) {
        // One-based, e.g. position 0 of 5 photos shows "1/5"; Locale.ENGLISH keeps the digits
        // ASCII whatever the device locale.
        mTxtIndicator.setText(String.format(Locale.ENGLISH, "%1$d/%2$d", curPos + 1, pagerAdapter.getCount()));
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos != null ? photos.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * On notifyDataSetChanged a page is kept only while the photo tagged on it is the same
         * object at its tagged index. E.g. pages for [A, B, C] after the list becomes [A, C]: A
         * stays, B is rebuilt because index 1 now holds C, and C is rebuilt because index 2 is out
         * of range.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object instanceof ImageView) {
                ImageView iv = (ImageView) object;
                Integer index = (Integer) iv.getTag(R.id.key_index);
                UserAlbumPhoto model = (UserAlbumPhoto) iv.getTag(R.id.key_model);
                if (index == null || model == null || index >= photos.size()){
                    return POSITION_NONE;
                }
                if(model != photos.get(index)) return POSITION_NONE;
            }
            return POSITION_UNCHANGED;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            UserAlbumPhoto photo = photos.get(position);

            // The loader needs getActivity, so a detached fragment gets an empty ImageView; an
            // existing local file is preferred and read without disk caching, otherwise the cloud
            // URL is loaded.
            if(isAdded()){
                if(!TextUtils.isEmpty(photo.localPath) && FileUtils.exists(photo.localPath)){
                    GlideImageLoader.with(getActivity())
                            .load(new File(photo.localPath))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(0)
                            .into(imageView);
                }else{
                    GlideImageLoader.with(getActivity()).load(photo.cloudUrl).placeholder(0).into(imageView);
                }
            }
            container.addView(imageView);
            // getItemPosition reads these two tags to tell whether this page is stale.
            imageView.setTag(R.id.key_index, position);
            imageView.setTag(R.id.key_model, photo);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
