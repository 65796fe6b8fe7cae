/*
 * Static helpers that keep UserAlbumPhoto objects in step with PhotoLocal rows through the
 * greenDAO UserAlbumPhotoLocalDao from DatabaseManager. Reads turn rows into photos with
 * fromAlbumPhotoLocal; writes turn photos into rows with toAlbumPhotoLocal or copy a photo onto
 * existing rows with updateAlbumPhotoLocal. queryRecords picks the key that matches a photo to its
 * rows, and both upsertPhotos and deletePhotos rely on it. Several methods catch and print
 * failures instead of throwing.
 */
package com.lorrenia.quasato.general.album.base;

import android.text.TextUtils;

import com.lorrenia.framework.db.DatabaseManager;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.UserAlbumPhotoLocalDao;
import com.lorrenia.quasato.general.bean.UserAlbum.UserAlbumPhoto;
import com.lorrenia.quasato.PhotoLocal;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册数据库辅助类
 */

class AlbumPhotoDbHelper {

    private static UserAlbumPhotoLocalDao getDao(){
        return DatabaseManager.instance.getUserAlbumPhotoDao();
    }




    /**
     * Reads at most 500 rows, sorted by upload flag ascending and then by photo id and row id,
     * highest first. An empty table gives null rather than an empty list, and rows that fail to
     * convert are logged and left out.
     */
    public static List<UserAlbumPhoto> loadLocalPhotos(){
        List<PhotoLocal> localPhotos = getDao().queryBuilder()
                    .limit(500)
                    .orderAsc(UserAlbumPhotoLocalDao.Properties.Uploaded)
                    .orderDesc(UserAlbumPhotoLocalDao.Properties.PhotoId)
                    .orderDesc(UserAlbumPhotoLocalDao.Properties.Id)
                    .build()
                    .list();

        if(localPhotos == null || localPhotos.size() <= 0){
            return null;
        }
        List<UserAlbumPhoto> photos = new ArrayList<>();
        UserAlbumPhoto userAlbumPhoto;
        for(PhotoLocal localPhoto: localPhotos){
            userAlbumPhoto = UserAlbumPhoto.fromAlbumPhotoLocal(localPhoto);
            if(userAlbumPhoto != null){
                photos.add(userAlbumPhoto);
            } else {
                LogUtils2.log("album", "covert local data to photo,result null!!!");
            }
        }
        return photos;
    }

    /**
     * On success the new row id is written back onto the same photo object, which is returned; a
     * failed insert is printed and leaves rowId unchanged, and null input comes back as null.
     */
    public static UserAlbumPhoto insertPhoto(UserAlbumPhoto userAlbumPhoto){
        if (userAlbumPhoto != null){
            try{
                PhotoLocal photoLocal = userAlbumPhoto.toAlbumPhotoLocal();
                Long rowId = getDao().insert(photoLocal);
                userAlbumPhoto.rowId = rowId;
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        return userAlbumPhoto;
    }

    /**
     * Each photo is inserted by its own call rather than in one transaction; the same list is
     * returned.
     */
    public static List<UserAlbumPhoto> insertPhotos(List<UserAlbumPhoto> userAlbumPhotos){
        if(userAlbumPhotos != null){
            for(UserAlbumPhoto photo : userAlbumPhotos){
                insertPhoto(photo);
            }
        }
        return userAlbumPhotos;
    }


    /**
     * Photos that already have rows get those rows updated in memory and written together in one
     * transaction at the end; photos with no match, including those with no usable key, are
     * inserted at once. Elements must be non-null, since queryRecords reads their fields.
     */
    public static List<UserAlbumPhoto> upsertPhotos(List<UserAlbumPhoto> photos) {
        if(photos != null){
            List<PhotoLocal> updatablePhotoLocals = new ArrayList<>();

            for(UserAlbumPhoto photo : photos){
                List<PhotoLocal> queryResult = queryRecords(photo);
                if (queryResult != null && queryResult.size() > 0) {
                    LogUtils2.log("album", "photo record found,update this one " + photo.photoId);
                    for(PhotoLocal photoLocal : queryResult){
                        photo.updateAlbumPhotoLocal(photoLocal);
                    }
                    updatablePhotoLocals.addAll(queryResult);
                } else{
                    AlbumPhotoDbHelper.insertPhoto(photo);
                    LogUtils2.log("album", "photo record insert " + photo.photoId);
                }
            }
            getDao().insertOrReplaceInTx(updatablePhotoLocals);
        }
        return photos;
    }

    /**
     * Copies the photo's fields onto every given row, then writes them all in one transaction; a
     * null list does nothing.
     */
    public static void updatePhotoLocal(UserAlbumPhoto userAlbumPhoto, List<PhotoLocal> localPhotos){
        if(localPhotos != null){
            for(PhotoLocal photoLocal : localPhotos){
                userAlbumPhoto.updateAlbumPhotoLocal(photoLocal);
            }
            getDao().insertOrReplaceInTx(localPhotos);
        }
    }

    /**
     * Loads every row with the given upload flag and deletes them in one transaction; errors are
     * printed and ignored.
     */
    public static void deleteByUploadState(boolean uploaded){
        try{
            org.greenrobot.greendao.query.QueryBuilder<PhotoLocal> queryBuilder = buildUploadQuery(uploaded);
            List<PhotoLocal> results = queryBuilder.build()
                    .list();
            getDao().deleteInTx(results);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * The long count is narrowed to int.
     */
    public static int countUnuploaded(){
        return (int) buildUploadQuery(false).buildCount().count();
    }

    /**
     * Up to 500 not-uploaded rows, newest row id first; a failed query gives null, no rows gives
     * an empty list, and conversion results are added without a null check.
     */
    public static List<UserAlbumPhoto> loadUnuploadedPhotos(){
        org.greenrobot.greendao.query.QueryBuilder<PhotoLocal> queryBuilder = buildUploadQuery(false);
        List<PhotoLocal> results;
        try{
            results = queryBuilder.limit(500)
                    .build()
                    .list();
        }catch(Exception e){
            return null;
        }
        List<UserAlbumPhoto> photos = new ArrayList<>();
        if(results == null || results.size() <= 0){
            return photos;
        }
        for(PhotoLocal photoLocal: results){
            photos.add(UserAlbumPhoto.fromAlbumPhotoLocal(photoLocal));
        }
        return photos;
    }

    /**
     * Shared filter on the upload flag, highest row id first; callers add their own limit.
     */
    private static org.greenrobot.greendao.query.QueryBuilder<PhotoLocal> buildUploadQuery(boolean uploaded) {
        org.greenrobot.greendao.query.QueryBuilder<PhotoLocal> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(UserAlbumPhotoLocalDao.Properties.Uploaded.eq(uploaded))
                .orderDesc(UserAlbumPhotoLocalDao.Properties.Id);
        return queryBuilder;
    }

    /**
     * Each photo's matching rows are deleted in a separate transaction, so an exception skips the
     * remaining photos while earlier deletions stay; photos without a match are only logged.
     */
    public static void deletePhotos(List<UserAlbumPhoto> deleteList) {
        if(deleteList != null){
            try{
                List<PhotoLocal> updatablePhotoLocals = new ArrayList<>();

                List<PhotoLocal> queryResult;
                for(UserAlbumPhoto photo : deleteList){
                    queryResult = queryRecords(photo);
                    if (queryResult != null && queryResult.size() > 0) {
                        LogUtils2.log("album", "photo record found,delete this one " + photo.photoId);
                        getDao().deleteInTx(queryResult);
                    }else{
                        LogUtils2.log("album", "photo record not found!!! " + photo.photoId);
                    }
                }
                getDao().insertOrReplaceInTx(updatablePhotoLocals);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Removes every row, uploaded or not.
     */
    public static void clearAll() {
        getDao().deleteAll();
    }


    /**
     * Picks the match key: a not-uploaded photo with rowId 0 or more is found by primary key;
     * otherwise a photoId of 0 or more matches on photoId; otherwise a non-empty localPath matches
     * on path; with none of these it returns null. E.g. an uploaded photo with photoId 42 is
     * looked up by photo id even when it has a rowId.
     */
    public static List<PhotoLocal> queryRecords(UserAlbumPhoto userAlbumPhoto) {
        org.greenrobot.greendao.query.QueryBuilder<PhotoLocal> queryBuilder = getDao().queryBuilder();
        if(!userAlbumPhoto.uploaded && userAlbumPhoto.rowId >= 0){
            //如果该图片未上传,直接根据主键查询
            queryBuilder.where(UserAlbumPhotoLocalDao.Properties.Id.eq(userAlbumPhoto.rowId));
        }else if(userAlbumPhoto.photoId >= 0){
            queryBuilder.where(UserAlbumPhotoLocalDao.Properties.PhotoId.eq(userAlbumPhoto.photoId));
        }else if(!TextUtils.isEmpty(userAlbumPhoto.localPath)){
            queryBuilder.where(UserAlbumPhotoLocalDao.Properties.LocalPath.eq(userAlbumPhoto.localPath));
        }else{
            return null;
        }
        return queryBuilder.build().list();
    }
}
