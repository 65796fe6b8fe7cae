/*
 * Stores and looks up latency rows in the greenDAO latency table. Each row is keyed by adaptation
 * type, sample rate, channel count, stream type, source and a headphone flag. Source 1 rows come
 * from saveLatency and start with needUpload false. Source 2 rows come from saveServerLatency, are
 * always unplugged and start with needUpload true. Reads prefer an exact source 2 row, then exact
 * source 1 rows, and getBestLatencyInfo falls back to the closest row with the same sample rate.
 */
package com.lorrenia.quasato.general.latency;

import com.lorrenia.framework.db.DatabaseManager;
import com.lorrenia.quasato.LatencyDBEntity;
import com.lorrenia.quasato.LatencyDBEntityDao;
import com.lorrenia.quasato.general.bean.LatencyInfo;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 提供操作延迟信息的接口
 */
public class LatencyRepository {

    private static class InstanceHolder {
        private static LatencyRepository INSTANCE = new LatencyRepository();
    }

    public static LatencyRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private LatencyRepository() {
    }

    private LatencyDBEntityDao getDao() {
        return DatabaseManager.instance.getLatencyDao();
    }

    /**
     * 保存手机检测出来的延迟信息，可能包含耳机和不包含耳机不同场景的数据
     *
     * @param headPhonePlugged 申明该latency属于耳机模式下还是扬声器模式
     */
    public void saveLatency(int adaptationType, int samplerate, int channelCount, int streamType, int latencyTimeMs, boolean headPhonePlugged) {
        // Source 1 keeps plugged and unplugged measurements as separate rows. Calling again with
        // the same key overwrites the latency of the existing row.
        saveLatencyEntity(1, adaptationType, samplerate, channelCount, streamType, latencyTimeMs, headPhonePlugged, false);
    }

    /**
     * 保存从服务器下发的数据
     */
    public void saveServerLatency(int adaptationType, int samplerate, int channelCount, int streamType, int latencyTimeMs) {
        // Always written as the unplugged row, which is the only source 2 row that getLatencyInfo
        // reads.
        saveLatencyEntity(2, adaptationType, samplerate, channelCount, streamType, latencyTimeMs, false, true);
    }

    /**
     * 获取还未上传到服务器的latency条目
     */
    public List<LatencyDBEntity> getPendingUploads() {
        // Selects source 2, unplugged rows that are still flagged for upload. The extra conditions
        // are combined with the first by AND.
        Query<LatencyDBEntity> query = getDao().queryBuilder()
                .where(LatencyDBEntityDao.Properties.FromType.eq(2),
                        new WhereCondition[]{LatencyDBEntityDao.Properties.IsHeadPhonePlug.eq(false),
                        LatencyDBEntityDao.Properties.NeedUpload.eq(true)}).build();
        return query.list();
    }

    /**
     * 将该条目标记为不需要上传
     */
    public void disableLatency(int adaptationType, int samplerate, int channelCount, int streamType) {
        // Does nothing when no exact source 2 row exists for the key.
        LatencyDBEntity entity = queryLatencyEntity(2, adaptationType, samplerate, channelCount, streamType, false);
        if (entity != null) {
            entity.setNeedUpload(false);
            getDao().insertOrReplace(entity);
        }
    }

    /**
     * 更新延迟条目
     */
    public void updateLatency(LatencyDBEntity latencyDBEntity) {
        if (latencyDBEntity != null) {
            getDao().insertOrReplace(latencyDBEntity);
        }
    }

    /**
     * 获取延迟信息，优先使用服务器下发的数据
     */
    public LatencyInfo getLatencyInfo(int adaptationType, int samplerate, int channelCount, int streamType) {
        //先尝试获取服务器下发的数据
        LatencyDBEntity entityServer = queryLatencyEntity(2, adaptationType, samplerate, channelCount, streamType, false);
        LatencyInfo latencyInfo = null;
        // A source 2 row supplies one value, used for both the speaker and the headphone latency.
        if (entityServer != null) {
            latencyInfo = new LatencyInfo();
            latencyInfo.setLatencyDefault(entityServer.getLatencyTime());
            latencyInfo.setLatencyPlug(entityServer.getLatencyTime());
        } else {
            //取用户获取的
            LatencyDBEntity entity = queryLatencyEntity(1, adaptationType, samplerate, channelCount, streamType, false);
            // The headphone value starts equal to the speaker value and is replaced only if a
            // plugged row exists. A plugged row with no unplugged row still gives null.
            if (entity != null) {
                latencyInfo = new LatencyInfo();
                latencyInfo.setLatencyDefault(entity.getLatencyTime());
                latencyInfo.setLatencyPlug(entity.getLatencyTime());
                LatencyDBEntity pluggedEntity = queryLatencyEntity(1, adaptationType, samplerate, channelCount, streamType, true);
                if (pluggedEntity != null) {
                    latencyInfo.setLatencyPlug(pluggedEntity.getLatencyTime());
                }
            }
        }
        return latencyInfo;
    }

    public LatencyInfo getBestLatencyInfo(int adaptationType, int samplerate, int channelCount, int streamType) {
        LatencyInfo latencyInfo = this.getLatencyInfo(adaptationType, samplerate, channelCount, streamType);
        //如果没有已经存在的延时信息，就去检索一下，还有没有类似的，如果有，就拿类似的用
        if (latencyInfo == null) {
            // The whereOr clause is combined with the sample rate condition by AND. This scans all
            // source 1 and source 2 rows at that rate, plugged or not.
            Query<LatencyDBEntity> query = getDao().queryBuilder()
                    .whereOr(LatencyDBEntityDao.Properties.FromType.eq(2),
                            LatencyDBEntityDao.Properties.FromType.eq(1), new WhereCondition[0])
                    .where(LatencyDBEntityDao.Properties.Samplerate.eq(samplerate), new WhereCondition[0]).build();
            List<LatencyDBEntity> latencyDBEntityList = query.list();
            //有类似的
            if (latencyDBEntityList != null && latencyDBEntityList.size() > 0) {
                latencyInfo = new LatencyInfo();
                LatencyDBEntity similarEntity = latencyDBEntityList.get(0);
                // A matching adaptation type scores 5, stream type 2 and channel count 1. An
                // adaptation match alone (5) therefore beats matching both of the others (3), and
                // a full match scores 8. Only a strictly higher score replaces the pick, so ties
                // keep the earlier row, and if no row scores, the first row is used.
                int similarScore = 0;
                for (LatencyDBEntity entity : latencyDBEntityList) {
                    int score = 0;
                    if (entity.getAdaptationType() == adaptationType) {
                        score += 5;
                    }
                    if(entity.getStreamType() == streamType) {
                        score += 2;
                    }
                    if(entity.getChannelCount() == channelCount) {
                        score += 1;
                    }
                    if(score > similarScore) {
                        similarScore = score;
                        similarEntity = entity;
                    }
                }
                // The chosen row's single value fills both fields.
                latencyInfo.setLatencyDefault(similarEntity.getLatencyTime());
                latencyInfo.setLatencyPlug(similarEntity.getLatencyTime());
            }
        }
        // Null only when no row exists at this sample rate.
        return latencyInfo;
    }

    private void saveLatencyEntity(int fromType, int adaptationType, int samplerate, int channelCount, int streamType, int latencyTimeMs, boolean headPhonePlugged, boolean needUpload) {
        LatencyDBEntity entity = queryLatencyEntity(fromType, adaptationType, samplerate, channelCount, streamType, headPhonePlugged);
        // needUpload is only set when the row is created. Updating an existing row changes its
        // latency but keeps its upload flag.
        if (entity == null) {
            entity = new LatencyDBEntity(adaptationType, samplerate, channelCount, streamType, fromType, headPhonePlugged, needUpload);
        }
        entity.setLatencyTime(latencyTimeMs);
        getDao().insertOrReplace(entity);

    }

    private LatencyDBEntity queryLatencyEntity(int fromType, int adaptationType, int samplerate, int channelCount, int streamType, boolean headPhonePlugged) {
        // Matches all six key fields exactly. If several rows match, the first one returned is
        // used.
        Query<LatencyDBEntity> query = getDao().queryBuilder()
                .where(LatencyDBEntityDao.Properties.FromType.eq(fromType),
                        new WhereCondition[]{LatencyDBEntityDao.Properties.AdaptationType.eq(adaptationType),
                        LatencyDBEntityDao.Properties.Samplerate.eq(samplerate),
                        LatencyDBEntityDao.Properties.ChannelCount.eq(channelCount),
                        LatencyDBEntityDao.Properties.StreamType.eq(streamType),
                        LatencyDBEntityDao.Properties.IsHeadPhonePlug.eq(headPhonePlugged)}).build();
        List<LatencyDBEntity> entityList = query.list();
        LatencyDBEntity entity = null;
        if (entityList != null && entityList.size() > 0) {
            entity = entityList.get(0);
        }
        return entity;
    }
}
