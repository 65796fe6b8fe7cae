package com.lorrenia.quasato.general.entity;

import android.os.Parcelable;

import java.util.List;

/**
 * A block of a lobby or library page that holds a list of beans (banners, labels, rooms...). Each
 * subclass parcels its list through the beans' own CREATOR.
 */
public abstract class SubListEntity<T> implements Parcelable {

    public List<T> list;
}
