package com.lorrenia.quasato.user.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Users travel between screens as parcels, and the rooms' user models extend UserModel through
 * its Parcel constructor: every level of the chain must read back what it wrote, in order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserModelParcelTest {

    @Test
    public void subclassReadsBackEveryLevelOfTheChain() {
        LiveConnectUserModel user = new LiveConnectUserModel();
        user.userID = "1002";
        user.stageName = "Tomas";
        user.isVip = true;
        user.vipLevel = 2;
        user.verifiedInfo = new VerifiedInfoModel();
        user.verifiedInfo.verifiedType = 1;
        user.nobleUserModel.nobleImage = "noble.png";
        user.followerCount = 12;
        user.anonymous = false;
        user.angelsInfo = new UserModel.AngelInfo();
        user.angelsInfo.userId = "1003";
        user.connectType = "video";
        user.canConnect = true;

        Parcel parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LiveConnectUserModel read = LiveConnectUserModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("1002", read.userID);
        assertEquals("Tomas", read.stageName);
        assertTrue(read.isVip);
        assertEquals(2, read.vipLevel);
        assertEquals(Integer.valueOf(1), read.verifiedInfo.verifiedType);
        assertTrue(read.isBlueVerify());
        assertEquals("noble.png", read.nobleUserModel.nobleImage);
        assertEquals(12, read.followerCount);
        assertEquals(Boolean.FALSE, read.anonymous);
        assertEquals("1003", read.angelsInfo.userId);
        assertEquals("video", read.connectType);
        assertTrue(read.canConnect);
    }
}
