/*
 * Holds a gift ranking as Java-serializable data: the current user's id, portrait and nick, plus a
 * list of StarModel entries for the ranked users. The converting constructor reshapes a
 * RecordingGiftRankResponse.DataBean into this form. The no-argument constructor leaves every
 * field at its default for callers to fill in directly.
 */
package com.lorrenia.live.model;

import com.lorrenia.live.network.model.response.RecordingGiftRankResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 榜单数据
 *
 */
public class RankModel implements Serializable{
    public String uid;  //自己的id
    public long contribution;
    public String portrait; //自己的头像
    public String nick;     //自己的昵称
    public String cb_abbr;
    public String sg_abbr;
    public String sl_abbr;
    public int ranking;
    public long send_gold;
    public long starlight;
    /**
     * Starts false and nothing in this class changes it, so callers own this flag.
     */
    public boolean isShow = false;  //view是否显示

    public List<StarModel> lists;

    public RankModel(){

    }

    /**
     * Returns early if the data, its current user or its list is null, leaving uid, nick, portrait
     * and lists all null rather than half filled. Even on success, contribution, ranking,
     * send_gold, starlight and the three abbr fields of this object keep their defaults.
     */
    public RankModel(RecordingGiftRankResponse.DataBean data){
        if(data == null || data.getCurrent_user() == null || data.getLists() == null) {
            return;
        }

        RecordingGiftRankResponse.DataBean.CurrentUserBean currentUserBean = data.getCurrent_user();
        uid = currentUserBean.getId();
        portrait = currentUserBean.getProfile_image();
        nick = currentUserBean.getStage_name();

        List<RecordingGiftRankResponse.DataBean.ListsBean> listsBeans = data.getLists();
        // A new list is built on each call, so an empty response list still gives an empty,
        // non-null list.
        lists = new ArrayList<StarModel>();
        // Response order is kept one to one. Only the fields below are copied; gender, ulevel,
        // level_value, contribution, send_gold, cb_abbr and sg_abbr of each StarModel stay at
        // their defaults.
        for (RecordingGiftRankResponse.DataBean.ListsBean listsBean: listsBeans) {
            StarModel item = new StarModel();
            item.isFollow = listsBean.isIs_follow();
            item.isVerified = listsBean.isIs_verified();
            item.verifiedInfoModel = listsBean.verifiedInfoModel;
            item.isVip = listsBean.isIs_vip();
            item.nick = listsBean.getStage_name();
            item.portrait = listsBean.getProfile_image();
            item.sl_abbr = listsBean.getSl_abbr();
            item.uid = listsBean.getId();
            item.userLevel = listsBean.getUser_level();
            item.starlight = listsBean.getStarlight();
            item.vipLevel = listsBean.getVip_level();
            item.isNoble = listsBean.getNoble();
            item.isNobleVisiable = listsBean.getNobleVisiable();
            item.nobleUserModel = listsBean.getNobleUserModel();
            item.userNameColorModel = listsBean.getUserNameColorModel();
            item.portraitPendantInfo = listsBean.portraitPendantInfo;

            lists.add(item);
        }

    }

}
