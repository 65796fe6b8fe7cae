package com.lorrenia.quasato.user.connect;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.user.R;

public class ThirdPartyConstant {
    /**
     * Maps a localized symbol back to its account type, or returns null when none matches. A null
     * appName throws NullPointerException.
     */
    public static TYPE_ACCOUNT fromAppName(String appName) {
        TYPE_ACCOUNT type_account = null;
        // First match wins, so if two symbols resolve to the same text, Facebook is checked first
        // and is the one returned.
        if (appName.equals(TYPE_ACCOUNT.TYPE_FACEBOOK.getAppName())) {
            type_account = TYPE_ACCOUNT.TYPE_FACEBOOK;

        } else if (appName.equals(TYPE_ACCOUNT.TYPE_TWITTER.getAppName())) {
            type_account = TYPE_ACCOUNT.TYPE_TWITTER;
        } else if (appName.equals(TYPE_ACCOUNT.TYPE_INSTAGRAM.getAppName())) {
            type_account = TYPE_ACCOUNT.TYPE_INSTAGRAM;
        } else if (appName.equals(TYPE_ACCOUNT.TYPE_GOOGLE.getAppName())) {
            type_account = TYPE_ACCOUNT.TYPE_GOOGLE;
        } else if (appName.equals(TYPE_ACCOUNT.TYPE_CONTACTS.getAppName())) {
            type_account = TYPE_ACCOUNT.TYPE_CONTACTS;
        }
        return type_account;
    }

    /**
     * Labels are read from resources once, when the enum is initialised, and kept for the life of
     * the process.
     */
    public enum TYPE_ACCOUNT implements Parcelable {
        TYPE_TWITTER(ResourceUtils.getString(R.string.twitter_symbol), R.drawable.icon_connect_twitter, R.drawable.icon_connected_twitter),
        TYPE_INSTAGRAM(ResourceUtils.getString(R.string.instagram_symbol), R.drawable.icon_connect_instagram, R.drawable.icon_connected_instagram),
        TYPE_GOOGLE(ResourceUtils.getString(R.string.google_symbol), R.drawable.icon_connect_google, R.drawable.icon_connected_google),
        TYPE_FACEBOOK(ResourceUtils.getString(R.string.facebook_symbol), R.drawable.icon_connect_facebook, R.drawable.icon_connected_facebook),
        TYPE_CONTACTS(ResourceUtils.getString(R.string.phone_symbol), R.drawable.icon_connect_phone, R.drawable.icon_connected_phone);
        private String appName;
        private int connectIcon;
        private int connectedIcon;

        TYPE_ACCOUNT(String appName, int connectIcon, int connectedIcon) {
            this.appName = appName;
            this.connectIcon = connectIcon;
            this.connectedIcon = connectedIcon;
        }

        public String getAppName() {
            return appName;
        }


        public int getConnectIcon() {
            return connectIcon;
        }

        public int getConnectedIcon() {
            return connectedIcon;
        }

        public static final Creator<TYPE_ACCOUNT> CREATOR = new Creator<TYPE_ACCOUNT>() {
            @Override
            public TYPE_ACCOUNT createFromParcel(Parcel source) {
                return readFromParcel(source);
            }

            @Override
            public TYPE_ACCOUNT[] newArray(int size) {
                return newTypedArray(size);
            }

            public TYPE_ACCOUNT readFromParcel(Parcel in) {
                // A parcel carries only the ordinal. Reordering or inserting constants changes
                // what existing parcels decode to, and an out-of-range value throws
                // ArrayIndexOutOfBoundsException.
                return TYPE_ACCOUNT.values()[in.readInt()];
            }


            public TYPE_ACCOUNT[] newTypedArray(int size) {
                return new TYPE_ACCOUNT[size];
            }

        };

        @Override
        public int describeContents() {
            // No file descriptors are written, so 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }
    }

    /**
     * Titles are also resolved once, at enum initialisation.
     */
    public enum FindFriendType {
        TYPE_FACEBOOK_FRIENDS(ResourceUtils.getString(R.string.title_facebook_friends), R.drawable.icon_facebook_little),
        TYPE_CONTACTS_FRIENDS(ResourceUtils.getString(R.string.title_contacts_friends), R.drawable.icon_contacts_little),
        TYPE_INVITE_FRIENDS(ResourceUtils.getString(R.string.title_invite_friends), R.drawable.icon_invite_friend_little),
        TYPE_CONNECT_ACCOUNTS(ResourceUtils.getString(R.string.title_connect_account), R.drawable.icon_connect_little);
        private String title;
        private int icon;

        FindFriendType(String title, int icon) {
            this.title = title;
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public int getIcon() {
            return icon;
        }
    }
}
