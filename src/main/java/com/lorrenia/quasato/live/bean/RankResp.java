/*
 * Response body holding up to two ranking charts and a callback string; getChart prefers the
 * starlight chart, falls back to the wealth chart, and returns null when both are absent.
 */
package com.lorrenia.quasato.live.bean;

import android.support.annotation.Keep;

import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;

@Keep
public class RankResp {
    public Chart userWealthChart;
    public Chart userStarlightChart;
    public String callback;

    public Chart getChart() {
        Chart ret = null;
        if (userStarlightChart != null) {
            ret = userStarlightChart;
        }else if (userWealthChart != null) {
            ret = userWealthChart;
        }
        return ret;
    }

    @Keep
    public static class Chart {
        public List<UserModel> userList;

    }
}
