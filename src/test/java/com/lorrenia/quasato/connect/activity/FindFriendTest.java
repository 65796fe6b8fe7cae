package com.lorrenia.quasato.connect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.connect.handler.ConnectRepository;
import com.lorrenia.quasato.connect.view.DisconnectDialog;
import com.lorrenia.quasato.start.AppDriver;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.connect.bean.ContactsDataModel;
import com.lorrenia.quasato.user.connect.bean.ContactsModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;


/**
 * Friends from the phone's contacts, from the Me tab's friends button: the find-friends screen
 * opens the contacts friends list, with the app's users among the uploaded contacts first and
 * the others to invite by text message; its Invite friends row invites by text message too, and
 * its Connect accounts row lists the linked accounts, connects and disconnects them.
 */
@RunWith(RobolectricTestRunner.class)
public class FindFriendTest {

    @BeforeClass
    public static void startBackend() {
        TestServer.get();
    }

    @After
    public void tearDown() {
        UserAccount.helper.clearUserData();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        AppDriver.waitFor(condition, Duration.ofSeconds(15));
    }

    private static ContactsModel contact(String name, String email, String phone) {
        ContactsModel contact = new ContactsModel();
        contact.setName(name);
        if (email != null) {
            contact.addEmail(email);
        }
        if (phone != null) {
            contact.addPhone(phone);
        }
        return contact;
    }

    private static View rowWithText(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.find_friend_type_title);
            if (title != null && text.contentEquals(title.getText())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theMeTabsFriendsButtonLeadsToTheContactsOnTheAppAndTheOnesToInvite() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        // the phone's contact list as the app uploads it (read from the device's contacts)
        ContactsDataModel contacts = new ContactsDataModel();
        contacts.contactUserList = Arrays.asList(contact("Tomas T.", "tomas@example.com", null),
                contact("Aunt Rosa", null, "+15550100"));
        ConnectRepository.getInstance().uploadContacts(contacts);

        AppDriver driver = new AppDriver();
        Activity main = driver.launch(new Intent(driver.app, MainActivity.class));
        main.findViewById(R.id.main_tab_4).performClick();
        waitFor(() -> main.findViewById(R.id.imb_friends) != null && main.findViewById(R.id.imb_friends).isShown());
        shadowOf(driver.app).clearNextStartedActivities();
        main.findViewById(R.id.imb_friends).performClick();
        Intent next = driver.waitForNextActivity(main, Duration.ofSeconds(5));
        assertNotNull("the friends button opened nothing", next);
        assertEquals(FindFriendActivity.class.getName(), next.getComponent().getClassName());

        Activity findFriend = driver.launch(next);
        assertEquals(4, ((ViewGroup) findFriend.findViewById(R.id.find_friend_types)).getChildCount());
        // Invite friends: the invitation by a text message, to no one yet
        rowWithText(findFriend.findViewById(R.id.find_friend_types), findFriend.getString(R.string.title_invite_friends)).performClick();
        AlertDialog ways = (AlertDialog) ShadowDialog.getLatestDialog();
        View phone = AppDriver.findText(laidOut(ways.getWindow().getDecorView()), "Phone");
        ways.getListView().performItemClick(phone, ways.getListView().getPositionForView(phone), 0);
        Intent text = shadowOf(driver.app).getNextStartedActivity();
        assertEquals("smsto:", String.valueOf(text.getData()));
        assertTrue(text.getStringExtra("sms_body").contains("Mira"));

        View contactsRow = rowWithText(findFriend.findViewById(R.id.find_friend_types), findFriend.getString(R.string.title_contacts_friends));
        assertNotNull(contactsRow);
        contactsRow.performClick();
        Intent contactsIntent = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(ContactsFriendActivity.class.getName(), contactsIntent.getComponent().getClassName());

        Activity friends = driver.launch(contactsIntent);
        View list = friends.findViewById(R.id.third_party_friend_list);
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            return driver.shownTexts(friends).contains("Aunt Rosa");
        });
        assertTrue(driver.shownTexts(friends).toString(), driver.shownTexts(friends).contains("Tomas"));
        assertTrue(driver.shownTexts(friends).toString(), driver.shownTexts(friends).contains("Aunt Rosa"));

        // the ticked contacts get the invite as a text message
        shadowOf(driver.app).clearNextStartedActivities();
        friends.findViewById(R.id.third_party_invite).performClick();
        // Butter Knife takes one click a frame: let the frame pass, or its JVM-wide switch stays off
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(driver.app).getNextStartedActivity();
        assertEquals("smsto:+15550100", String.valueOf(sms.getData()));
    }

    @Test
    public void theFacebookFriendsOfALinkedAccountAreListedAndFollowedAllAtOnce() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        AppDriver driver = new AppDriver();
        Activity findFriend = driver.launch(new Intent(driver.app, FindFriendActivity.class));
        // the screen asks for the linked accounts: Mira's Facebook is linked
        waitFor(() -> ConnectRepository.getInstance().getThirdPartyData() != null);
        assertEquals(1, ConnectRepository.getInstance().getThirdPartyData().accountList.get(0).accountStatus);
        rowWithText(findFriend.findViewById(R.id.find_friend_types), findFriend.getString(R.string.title_facebook_friends)).performClick();
        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(ThirdPartyFriendActivity.class.getName(), next.getComponent().getClassName());

        Activity friends = driver.launch(next);
        View list = friends.findViewById(R.id.third_party_friend_list);
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            return driver.shownTexts(friends).contains("Noor");
        });
        assertTrue(driver.shownTexts(friends).toString(), driver.shownTexts(friends).containsAll(Arrays.asList("Tomas", "Noor")));
        assertFalse("the no-network retry shows over the list", friends.findViewById(R.id.ll_nodata_refresh).isShown());

        AppDriver.touch(laidOut(friends).findViewById(R.id.third_party_follow_all));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> TestServer.get().store().user(1001).following.contains(1003L));
        assertTrue(TestServer.get().store().user(1001).following.contains(1003L));
        UserManager.INSTANCE.unfollow("test", "1003").blockingFirst();
        // Noor's row shows the unfollow; her photo opens her profile; the back closes the page
        View[] noor = new View[1];
        assertTrue("Noor's row does not show the unfollow", AppDriver.waitFor(() -> {
            noor[0] = AppDriver.findText(laidOut(friends), "Noor");
            while (noor[0] != null && noor[0].findViewById(R.id.inside_user_photo) == null) {
                noor[0] = (View) noor[0].getParent();
            }
            return noor[0] != null && friends.getString(R.string.FOLLOW).contentEquals(
                    ((TextView) noor[0].findViewById(R.id.btn_follower_follow)).getText());
        }, Duration.ofSeconds(15)));
        shadowOf(driver.app).clearNextStartedActivities();
        AppDriver.touch(noor[0].findViewById(R.id.inside_user_photo));
        assertNotNull("the friend's photo opened nothing", driver.waitForNextActivity(friends, Duration.ofSeconds(5)));
        AppDriver.touch(friends.findViewById(R.id.back_iv));
        assertTrue("the back left the page open", friends.isFinishing());

        // Connect accounts: each linked account with its status
        shadowOf(driver.app).clearNextStartedActivities();
        rowWithText(findFriend.findViewById(R.id.find_friend_types), findFriend.getString(R.string.title_connect_account)).performClick();
        Activity accounts = driver.launch(shadowOf(driver.app).getNextStartedActivity());
        waitFor(() -> AppDriver.findText(laidOut(accounts), "Mira Santos") != null);
        assertTrue(driver.shownTexts(accounts).toString(), driver.shownTexts(accounts).containsAll(
                Arrays.asList("Facebook", "Mira Santos", "Connected", "Twitter", "Google", "Instagram", "Phone", "Connect")));
        // a connect runs through the account's sign-in: Twitter's refuses, and the screen tells so
        accountRow(accounts, "Twitter").performClick();
        assertEquals(accounts.getString(R.string.tip_connect_disconnect_fail), ShadowToast.getTextOfLatestToast());
        // the connected Facebook's status disconnects it, once the dialog is answered
        JsonObject linked = TestServer.get().store().user(1001).linked.get("facebook");
        accountRow(accounts, "Facebook").findViewById(R.id.item_txt_connect_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DisconnectDialog dialog = (DisconnectDialog) ((AppCompatActivity) accounts).getSupportFragmentManager().findFragmentByTag("disconnect");
        dialog.getDialog().findViewById(R.id.tv_disconnect).performClick();
        waitFor(() -> AppDriver.findText(laidOut(accounts), "Mira Santos") == null);
        assertFalse(TestServer.get().store().user(1001).linked.containsKey("facebook"));
        assertEquals("Connect", ((TextView) accountRow(accounts, "Facebook").findViewById(R.id.item_txt_connect_status)).getText().toString());
        TestServer.get().store().user(1001).linked.put("facebook", linked);
        ConnectRepository.getInstance().clearThirdPartyData();
    }

    private static View accountRow(Activity accounts, String appName) {
        return (View) AppDriver.findText(laidOut(accounts), appName).getParent().getParent();
    }

    private static View laidOut(Activity activity) {
        return laidOut(activity.getWindow().getDecorView());
    }

    private static View laidOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return root;
    }
}
