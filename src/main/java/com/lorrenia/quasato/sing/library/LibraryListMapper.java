/*
 * Turns a list of LibraryBean sections into the entities shown on the library page, as an RxJava
 * Function for a map step. Sections are filtered in order: a container type must be present, and a
 * banner section must have at least one banner. A type with no converter maps to null and is
 * removed at the end. Surviving sections keep their input order.
 */
package com.lorrenia.quasato.sing.library;

import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.quasato.general.entity.SubListEntity;
import com.lorrenia.quasato.sing.bean.ContainerType;
import com.lorrenia.quasato.sing.bean.LibraryBean;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LibraryListMapper implements Function<List<LibraryBean>, List<SubListEntity<?>>> {

    @Override
    public List<SubListEntity<?>> apply(List<LibraryBean> list) throws Exception {
        List<LibraryBean> withContainer = new ArrayList<>();
        for (LibraryBean it : list) {
            // Sections without a container type are dropped here, before any type check or
            // conversion.
            if (it.containerType != null) {
                withContainer.add(it);
            }
        }
        // Banner containers without any banner are skipped
        List<LibraryBean> notEmpty = new ArrayList<>();
        for (LibraryBean it : withContainer) {
            boolean keep;
            if(it.containerType == ContainerType.BANNER) {
                // A non-null banners list gives true only when it has elements. A null list passes
                // null to orFalse. Every type other than BANNER is kept.
                keep = MiscExtKt.orFalse(it.banners != null ? !it.banners.isEmpty() : null);
            } else {
                keep = true;
            }
            if (keep) {
                notEmpty.add(it);
            }
        }
        // The capacity comes from notEmpty. The default of 10 is used only for an iterable that is
        // not a Collection, and an ArrayList always is one.
        List<SubListEntity<?>> entities = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(notEmpty, 10));
        for (LibraryBean it : notEmpty) {
            SubListEntity<?> entity;
            if (it.containerType != null) {
                // For example, a LIVE_KTV section is built again item by item, while a SONG
                // section only wraps its list. Any enum constant not listed here maps to null.
                switch (it.containerType) {
                    case BANNER:
                        entity = LibraryEntityMapperKt.toBannerEntity(it);
                        break;
                    case LABEL:
                        entity = LibraryEntityMapperKt.toLabelEntity(it);
                        break;
                    case TAB:
                        entity = LibraryEntityMapperKt.toTabEntity(it);
                        break;
                    case SONG:
                        entity = LibraryEntityMapperKt.toSongEntity(it);
                        break;
                    case RECORD:
                        entity = LibraryEntityMapperKt.toRecordEntity(it);
                        break;
                    case LIVE_KTV:
                        entity = LibraryEntityMapperKt.toLiveKtvEntity(it);
                        break;
                    case POSTS:
                        entity = LibraryEntityMapperKt.toPostTabEntity(it);
                        break;
                    default:
                        entity = null;
                        break;
                }
            } else {
                entity = null;
            }
            // Nulls are added here and removed by the next loop, so the returned list never
            // contains null.
            entities.add(entity);
        }
        List<SubListEntity<?>> result = new ArrayList<>();
        for (SubListEntity<?> entity : entities) {
            if (entity != null) {
                result.add(entity);
            }
        }
        return result;
    }
}
