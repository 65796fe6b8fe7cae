package com.lorrenia.framework.log.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.framework.log.interfaces.LogPageProvider;

/**
 * Where an action came from, for the event log: the page, the source that led there and the
 * position of the item in a list (-1 or 0 when there is none). It travels with intents as the
 * "logBean" extra.
 */
public class LogRecordBean implements Parcelable {

    private String page;
    private String source;
    private int position;

    public LogRecordBean(String page, String source, int position) {
        this.page = page;
        this.source = source;
        this.position = position;
    }

    protected LogRecordBean(Parcel in) {
        page = in.readString();
        source = in.readString();
        position = in.readInt();
    }

    public static LogRecordBean obtain(String page, String source) {
        return new LogRecordBean(page, source, 0);
    }

    public static LogRecordBean obtain(String page, String source, int position) {
        return new LogRecordBean(page, source, position);
    }

    /** The record of a page: its name and source; null for no page. */
    public static LogRecordBean obtain(LogPageProvider provider) {
        return provider == null ? null : new LogRecordBean(provider.getPageName(), provider.getSourceName(), 0);
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(page);
        dest.writeString(source);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LogRecordBean> CREATOR = new Creator<LogRecordBean>() {
        @Override
        public LogRecordBean createFromParcel(Parcel in) {
            return new LogRecordBean(in);
        }

        @Override
        public LogRecordBean[] newArray(int size) {
            return new LogRecordBean[size];
        }
    };

    @Override
    public String toString() {
        return "LogRecordBean{page='" + page + "', source='" + source + "', position=" + position + '}';
    }
}
