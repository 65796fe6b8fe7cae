/*
 * Links a phone-number account through Facebook Account Kit, and reads the device's contacts.
 * startLogin opens the Account Kit phone login under request code 10003. onActivityResult, fed by
 * ConnectManager, turns the returned login result into a ContactsConnectModel or a cancellation
 * for the listener. readContacts works separately from the login: it merges phone and email rows
 * by contact id into one list. The two permission helpers let callers check for and request
 * READ_CONTACTS before reading contacts.
 */
package com.lorrenia.quasato.connect.handler.contacts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.facebook.accountkit.AccountKitLoginResult;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.connect.handler.ConnectHandler;
import com.lorrenia.quasato.user.UserApi;
import com.lorrenia.quasato.user.connect.bean.ContactsConnectModel;
import com.lorrenia.quasato.user.connect.bean.ContactsDataModel;
import com.lorrenia.quasato.user.connect.bean.ContactsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: Contacts Connect
 */

public class ContactsConnectHandler extends ConnectHandler<ContactsConnectModel> {

    /**
     * Single shared instance, created lazily by getInstance with double-checked locking.
     */
    private static ContactsConnectHandler instance;

    private ContactsConnectHandler() {
    }

    public static ContactsConnectHandler getInstance() {
        if (instance == null) {
            synchronized (ContactsConnectHandler.class) {
                if (instance == null) {
                    instance = new ContactsConnectHandler();
                }
            }
        }
        return instance;
    }

    public void startLogin(Activity activity) {
        // 10003 is the request code that onActivityResult matches, so the two values must change
        // together.
        UserApi.accountKit.login(activity, 10003, false, com.facebook.accountkit.ui.LoginType.PHONE);
    }

    public void onActivityResult(int requestCode, Intent dataIntent) {
        // A result with another request code, or with no intent, is ignored, and the listener
        // hears nothing.
        if (requestCode == 10003 && dataIntent != null) {
            AccountKitLoginResult result = dataIntent.getParcelableExtra("account_kit_log_in_result");
            // The error is checked before cancellation. When the listener is null, these branches
            // fall through to the else, which still checks the token and builds the model but
            // reports nothing.
            if (result.getError() != null && listener != null) {
                LogUtils2.logError(String.format("Contacts connect error: %s", result.getError().toString()));
                listener.onCancelled();
            } else if (result.wasCancelled() && listener != null) {
                LogUtils2.logError("User cancelled the connection with Contacts");
                listener.onCancelled();
            } else {
                // A login result with no access token is treated as a cancellation, not as a
                // result.
                if (result.getAccessToken() == null) {
                    if (listener != null) {
                        LogUtils2.logError(String.format("Contacts connect error: %s", "null token"));
                        listener.onCancelled();
                    }
                    return;
                }

                // The model is stored in the inherited field before it is passed on, so it can
                // still be read after the callback.
                model = new ContactsConnectModel();
                model.token = result.getAccessToken().getToken();
                model.userId = result.getAccessToken().getAccountId();

                if (listener != null) {
                    listener.onResult(model);
                }
            }
        }
    }

    /**
     * 读取联系人
     *
     * @param context 上下文
     * @return 联系人DataModel
     */
    @SuppressLint("UseSparseArrays")
    @com.quavarex.aopmagic.annotation.AopMethod
    public static ContactsDataModel readContacts(Context context) {
        // Phones are read first, then emails. Both passes share mapContacts, so a contact with
        // both kinds of data ends up as one ContactsModel in the list.
        ContactsDataModel contact = new ContactsDataModel();
        List<ContactsModel> phoneContactList = new ArrayList<>();

        // 保存联系人id与手机号的映射关系
        Map<Integer, ContactsModel> mapContacts = new HashMap<>();

        // get phone number
        String[] phoneNumberProjection = new String[]{
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        };
        // With no selection, every phone row of every contact is returned, and a contact with two
        // numbers produces two rows.
        Cursor phoneCursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneNumberProjection,
                null, null, null);

        try {
            if (phoneCursor != null) {

                while (phoneCursor.moveToNext()) {
                    // The column indexes 0, 1 and 2 follow the order of phoneNumberProjection.
                    int contactId = phoneCursor.getInt(0);
                    String phoneNumber = phoneCursor.getString(1);
                    String name = phoneCursor.getString(2);

                    // The first row for an id creates the entry and takes its name from that row;
                    // later rows only add numbers. For example, rows (7, A) and (7, B) give one
                    // contact with phones A and B.
                    if (mapContacts.containsKey(contactId)) {
                        ContactsModel user = mapContacts.get(contactId);
                        user.addPhone(phoneNumber);

                    } else if (!mapContacts.containsKey(contactId)) {
                        ContactsModel user = new ContactsModel();
                        mapContacts.put(contactId, user);
                        user.setName(name);
                        user.addPhone(phoneNumber);
                        phoneContactList.add(user);
                    }
                }
            }
        } catch (Exception ex) {
            // If reading fails, the error is logged and the contacts collected so far are kept;
            // the email pass still runs.
            Log.e("PhoneContactHelper", ex.toString());
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }

        // get email
        String[] emailProjection = new String[]{
                ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                ContactsContract.CommonDataKinds.Email.DATA,
                "display_name"
        };
        Cursor emailCursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI, emailProjection,
                null, null, null);

        try {
            if (emailCursor != null) {
                while (emailCursor.moveToNext()) {
                    int contactId = emailCursor.getInt(0);
                    String email = emailCursor.getString(1);
                    String name = emailCursor.getString(2);

                    // A contact already seen in the phone pass gets the email added to it. An
                    // email-only contact becomes a new entry, appended after all the phone
                    // contacts.
                    if (mapContacts.containsKey(contactId)) {
                        ContactsModel user = mapContacts.get(contactId);
                        user.addEmail(email);
                    } else if (!mapContacts.containsKey(contactId)) {
                        ContactsModel user = new ContactsModel();
                        mapContacts.put(contactId, user);
                        user.setName(name);
                        user.addEmail(email);
                        phoneContactList.add(user);
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("PhoneContactsDao", ex.toString());
        } finally {
            if (emailCursor != null) {
                emailCursor.close();
            }
        }

        // Clearing the map leaves the list untouched, because the list holds its own references to
        // the same ContactsModel objects.
        mapContacts.clear();

        contact.userPhone = DeviceUtils.getPhoneNumber();
        contact.contactUserList = phoneContactList;

        return contact;
    }


    /**
     * 请求读取联系人权限
     *
     * @param activity context
     */
    public static void requestContactsPermission(Activity activity) {
        // Before Android M, permissions are granted at install time, so no request is made. 10001
        // is the request code the activity receives in its permission-result callback. A null
        // activity does nothing.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    10001);
        }
    }


    /**
     * 判断是否拥有权限
     *
     * @param context context
     * @return true:有读取联系人权限
     */
    public static boolean hasContactsPermission(Context context) {
        // A null context gives false, the same as a permission that has not been granted.
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }
}
