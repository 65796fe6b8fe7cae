package com.quasato.lorrenia.capturelib.previewandedit.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quasato.lorrenia.capturelib.capture.model.CapturePictureItemInfo;

/** One page of the picture editor's pager: the taken picture, whole on the screen. */
public final class PicturePageFragment extends Fragment {
    public static final Companion COMPANION = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public PicturePageFragment newInstance(CapturePictureItemInfo picture) {
            PicturePageFragment fragment = new PicturePageFragment();
            Bundle args = new Bundle();
            args.putParcelable("extra_picture", picture);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        CapturePictureItemInfo picture = getArguments() != null ? (CapturePictureItemInfo) getArguments().getParcelable("extra_picture") : null;
        if (picture != null && picture.getOriginPath() != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(picture.getOriginPath()));
        }
        return image;
    }
}
