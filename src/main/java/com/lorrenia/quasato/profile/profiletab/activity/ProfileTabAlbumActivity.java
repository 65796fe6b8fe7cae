package com.lorrenia.quasato.profile.profiletab.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.UserAlbum;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a user's album, full screen, one page a photo, opened at the photo tapped
 * ("param_user_photo_list", "param_user_photo_to_show"). A tap closes it.
 */
public class ProfileTabAlbumActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_tab_album);
        ArrayList<UserAlbum.UserAlbumPhoto> photos = getIntent().getParcelableArrayListExtra("param_user_photo_list");
        final List<UserAlbum.UserAlbumPhoto> list = photos != null ? photos : new ArrayList<UserAlbum.UserAlbumPhoto>();
        UserAlbum.UserAlbumPhoto current = getIntent().getParcelableExtra("param_user_photo_to_show");
        ViewPager pager = findViewById(R.id.vp_album);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                UserAlbum.UserAlbumPhoto photo = list.get(position);
                String source = !TextUtils.isEmpty(photo.localPath) ? photo.localPath : photo.cloudUrl;
                GlideImageLoader.with(image).load(source).into(image);
                image.setOnClickListener(v -> finish());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (current != null) {
            for (int i = 0; i < list.size(); i++) {
                UserAlbum.UserAlbumPhoto photo = list.get(i);
                if (photo.photoId == current.photoId && TextUtils.equals(photo.cloudUrl, current.cloudUrl)) {
                    pager.setCurrentItem(i, false);
                    break;
                }
            }
        }
    }
}
