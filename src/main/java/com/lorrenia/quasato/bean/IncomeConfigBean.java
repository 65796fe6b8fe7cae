/*
 * Carries an income feature switch and, in data, the user's balance and a finance link; isNormal
 * reports whether the switch equals INCOME_NORMAL. Only isOpen goes through the parcel, and the
 * Parcel constructor does not set data, so a parceled copy has data null.
 */
package com.lorrenia.quasato.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IncomeConfigBean implements Parcelable {
    public static final Parcelable.Creator<IncomeConfigBean> CREATOR = new Parcelable.Creator<IncomeConfigBean>() {
        @Override
        public IncomeConfigBean createFromParcel(Parcel in) {
            return new IncomeConfigBean(in);
        }

        @Override
        public IncomeConfigBean[] newArray(int size) {
            return new IncomeConfigBean[size];
        }
    };

    public static final int INCOME_CLOSED = 0;
    public static final int INCOME_NORMAL = 1;


    public IncomeData data;
    private int isOpen;


    protected IncomeConfigBean(Parcel in) {
        isOpen = in.readInt();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isOpen);
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Any value other than 1 counts as not normal, both INCOME_CLOSED and any unrecognised code.
     */
    public boolean isNormal() {
        return isOpen == INCOME_NORMAL;
    }


    /**
     * An inner class, so each instance needs an enclosing IncomeConfigBean. Its parcel order is
     * userMoney, userMoneyStr, financeUrl, which differs from the declaration order and must stay
     * the same in both methods.
     */
    public class IncomeData implements Parcelable {
        public float userMoney;
        public String financeUrl;
        public String userMoneyStr;

        protected IncomeData(Parcel in) {
            userMoney = in.readFloat();
            userMoneyStr = in.readString();
            financeUrl = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(userMoney);
            dest.writeString(userMoneyStr);
            dest.writeString(financeUrl);
        }

        public final Parcelable.Creator<IncomeData> CREATOR = new Parcelable.Creator<IncomeData>() {
            @Override
            public IncomeData createFromParcel(Parcel in) {
                return new IncomeData(in);
            }

            @Override
            public IncomeData[] newArray(int size) {
                return new IncomeData[size];
            }
        };
    }

}
