/*
 * Wraps greenDAO access to recent-playlist rows, fetching the DAO from DatabaseManager on every
 * call instead of caching it. Single-row lookups go by recordingId, and reads return rows with the
 * newest play time first, which the repository relies on when trimming.
 */
package com.lorrenia.quasato.playlist.recent;

import com.lorrenia.framework.db.DatabaseManager;
import com.lorrenia.quasato.RecentPlaylist;
import com.lorrenia.quasato.RecentPlaylistDao;

import java.util.List;

import org.greenrobot.greendao.query.Query;

public class RecentPlaylistStore {

    private RecentPlaylistDao getDao() {
        return DatabaseManager.instance.getRecentPlaylistDao();
    }

    public List<RecentPlaylist> queryPlaylists() {
        // orderDesc on PlayTime puts the most recently played row at index 0.
        Query<RecentPlaylist> query = getDao().queryBuilder().orderDesc(RecentPlaylistDao.Properties.PlayTime).build();
        List<RecentPlaylist> playlists = query.list();
        return playlists;
    }

    /**
     * Looks up the row by recordingId, creating one if absent, overwrites every other field and
     * writes it with insertOrReplace, so saving the same id twice updates one row instead of
     * adding a second. Returns the value from insertOrReplace, or 0 if any step throws, including
     * unique() finding more than one match.
     */
    public long upsertPlaylist(String recordingId, String recordingCoverImg, String recordingName, String singer, int playCount, long playTime, String recordingsBean) {
        long l = 0;
        try {
            RecentPlaylist oldPlaylist = getDao().queryBuilder().where(RecentPlaylistDao.Properties.RecordingId.eq(recordingId)).unique();
            if (oldPlaylist == null) {
                oldPlaylist = new RecentPlaylist();
                oldPlaylist.setRecordingId(recordingId);
            }
            oldPlaylist.setRecordingCoverImg(recordingCoverImg);
            oldPlaylist.setRecordingName(recordingName);
            oldPlaylist.setSinger(singer);
            oldPlaylist.setPlayCount(playCount);
            oldPlaylist.setPlayTime(playTime);
            oldPlaylist.setRecordBean(recordingsBean);
            l = getDao().insertOrReplace(oldPlaylist);
        } catch (Exception e) {
        }
        return l;
    }

    public void clearAll() {
        getDao().deleteAll();
    }

    /**
     * deleteByKeyInTx removes all given keys inside one transaction.
     */
    public void deletePlaylists(Iterable keys) {
        getDao().deleteByKeyInTx(keys);
    }

    public void deletePlaylist(String recordingId) {
        try {
            // Any exception, including several rows sharing the id, is swallowed and nothing is
            // deleted.
            RecentPlaylist oldPlaylist = getDao().queryBuilder().where(RecentPlaylistDao.Properties.RecordingId.eq(recordingId)).unique();
            if (oldPlaylist != null) {
                getDao().delete(oldPlaylist);
            }
        } catch (Exception e) {
        }
    }
}
