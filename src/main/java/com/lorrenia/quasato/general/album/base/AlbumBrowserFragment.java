/*
 * Full-screen pager of album photos with a "position/total" indicator and a choose button that
 * posts the shown photo to the EventBus once it is uploaded. setData copies the list and stores
 * the starting photo. refresh does nothing until onViewCreated has built the adapter, and
 * onViewCreated calls refresh itself, so data given early still shows. currentPhoto is seeded by
 * setData and replaced on each swipe.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.album.AlbumExtra;
import com.lorrenia.quasato.general.bean.UserAlbum.UserAlbumPhoto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AlbumBrowserFragment extends BaseFragment3 {
    /**
     * A private copy made in setData, so changes the caller later makes to its own list have no
     * effect until setData runs again.
     */
    private List<UserAlbumPhoto> photos;
    private UserAlbumPhoto currentPhoto;

    @BindView(R.id.album_browser_view_pager)ViewPager mPhotoPager;
    @BindView(R.id.album_browser_indicator_tv)TextView mTxtIndicator;
    @BindView(R.id.album_browser_choose_tv) TextView mTxtChoose;

    private PagerAdapter pagerAdapter;
    private AlbumExtra extra;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album_browser, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        initPager();
        mPhotoPager.setAdapter(pagerAdapter);
        refresh();


        // popBackStackImmediate throws IllegalStateException once the fragment manager has saved
        // its state, and that case is only logged.
        view.setOnClickListener(v -> {
            if (getFragmentManager() != null) {
                try{
                    getFragmentManager().popBackStackImmediate();
                }catch(IllegalStateException e){
                    LogUtils2.logDebug("fragment saved");
                }
            }
        });

        // An uploaded current photo is posted as an AlbumPhotoSelectedEvent; one still uploading
        // only shows a toast, and with no current photo the tap does nothing.
        mTxtChoose.setOnClickListener(v -> {
            if (currentPhoto != null) {
                if (currentPhoto.uploaded) {
                    EventBus.getInstance().post(new AlbumPhotoSelectedEvent(currentPhoto));
                } else {
                    ToastUtilsKt.showToastResId(R.string.album_delete_uploading_tip);
                }
            }
        });
    }

    private void initPager() {
        pagerAdapter = new PhotoPagerAdapter();
        // Three pages are kept on each side of the current one, so up to seven page images stay
        // loaded.
        mPhotoPager.setOffscreenPageLimit(3);
        mPhotoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // The list is non-null whenever a page can be selected, because the adapter counts
                // zero pages for a null list.
                currentPhoto = photos.get(position);
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    /**
     * photos must not be null, since the ArrayList copy constructor throws NullPointerException on
     * null; called before the view exists, this only stores the data.
     */
    public void setData(List<UserAlbumPhoto> photos, UserAlbumPhoto curPhoto, AlbumExtra albmuExtra) {
        this.photos = new ArrayList<>(photos);
        this.currentPhoto = curPhoto;
        this.extra = albmuExtra;

        refresh();
    }

    public void refresh() {
        if(pagerAdapter != null){
            // The choose label is only ever hidden, when an extra is given and its source is not
            // 2.
            if(extra != null && extra.source != 2){
                mTxtChoose.setVisibility(View.GONE);
            }
            // Notifying first lets the pager take the new count before the current item is set;
            // indexOf matches by equals and gives -1 if the photo is absent.
            pagerAdapter.notifyDataSetChanged();

            if (photos != null && !photos.isEmpty()) {
                mPhotoPager.setCurrentItem(photos.indexOf(currentPhoto), false);
                updateIndicator(mPhotoPager.getCurrentItem());
            }
        }
    }

    private void updateIndicator(int curPos) {
        // One-based, e.g. index 2 of 4 photos shows "3/4"; Locale.ENGLISH keeps ASCII digits.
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
         * A page survives a data change only while its tagged photo is the same object at its
         * tagged index; e.g. pages for [A, B, C] with the list now [A, C] keep A and rebuild B
         * (index 1 holds C) and C (index 2 is out of range).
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
            // getItemPosition reads these tags to tell whether the page is stale.
            imageView.setTag(R.id.key_index, position);
            imageView.setTag(R.id.key_model, photo);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
