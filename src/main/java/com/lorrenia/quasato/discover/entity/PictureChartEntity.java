package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import com.lorrenia.quasato.discover.bean.PictureItemBean;

/**
 * The chart of pictures.
 */
public final class PictureChartEntity extends ChartEntity<PictureItemBean> {

    public PictureChartEntity() {
    }

    private PictureChartEntity(Parcel in) {
        super(in);
    }

    public static final Creator<PictureChartEntity> CREATOR = new Creator<PictureChartEntity>() {
        @Override
        public PictureChartEntity createFromParcel(Parcel in) {
            return new PictureChartEntity(in);
        }

        @Override
        public PictureChartEntity[] newArray(int size) {
            return new PictureChartEntity[size];
        }
    };
}
