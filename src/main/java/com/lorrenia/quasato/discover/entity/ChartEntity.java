package com.lorrenia.quasato.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.quasato.general.entity.SubListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart of the discover page or of the feed: which chart it is, its title and rules, and its
 * entries (recordings, users or pictures).
 */
public abstract class ChartEntity<T> extends SubListEntity<T> {
    public String id = String.valueOf(this.hashCode());
    public String containerId;
    public String rankId;
    public String title;
    public String actionText;
    public String actionUrl;
    public String callback;
    public String ruleTitle;
    public String ruleContent;
    public String location;
    public String period;
    public String description;
    public String coverUrl;
    public String moreUrl;
    public String url;
    public String province;
    public String currentProvince;
    public String summary;

    protected ChartEntity() {
    }

    /**
     * Reads what writeToParcel wrote, in the same order.
     */
    @SuppressWarnings("unchecked")
    protected ChartEntity(Parcel in) {
        id = in.readString();
        containerId = in.readString();
        rankId = in.readString();
        title = in.readString();
        actionText = in.readString();
        actionUrl = in.readString();
        callback = in.readString();
        ruleTitle = in.readString();
        ruleContent = in.readString();
        location = in.readString();
        period = in.readString();
        description = in.readString();
        coverUrl = in.readString();
        moreUrl = in.readString();
        url = in.readString();
        province = in.readString();
        currentProvince = in.readString();
        summary = in.readString();
        if (in.readByte() != 0) {
            list = new ArrayList<>();
            in.readList(list, getClass().getClassLoader());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(containerId);
        dest.writeString(rankId);
        dest.writeString(title);
        dest.writeString(actionText);
        dest.writeString(actionUrl);
        dest.writeString(callback);
        dest.writeString(ruleTitle);
        dest.writeString(ruleContent);
        dest.writeString(location);
        dest.writeString(period);
        dest.writeString(description);
        dest.writeString(coverUrl);
        dest.writeString(moreUrl);
        dest.writeString(url);
        dest.writeString(province);
        dest.writeString(currentProvince);
        dest.writeString(summary);
        dest.writeByte((byte) (list == null ? 0 : 1));
        if (list != null) {
            dest.writeList(list);
        }
    }

    /** The action button's text, as the feed's chart cards read it. */
    public String getAction() {
        return actionText;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
