package com.lorrenia.live.network.model.response;

import com.lorrenia.live.module.drawer.model.DrawerItem;

import java.util.List;

/**
 * Response wrapper that stores the drawer item list under data and returns that same list object
 * from getData, without copying.
 */
public class DrawerInfoResponse extends BaseResponse {
    private List<DrawerItem> data;

    public List<DrawerItem> getData() {
        return data;
    }

    public void setData(List<DrawerItem> data) {
        this.data = data;
    }
}
