/*
 * Login prompt texts, Facebook permission names and account type numbers. The prompt strings are
 * resolved through ResourceUtils once, when the class is first loaded, so they keep the language
 * active at that moment.
 */
package com.lorrenia.quasato.user;

import com.lorrenia.framework.utils.ResourceUtils;

public class LoginConstants {

    /**
     * Every TIP value is read at class initialization, so the string resources must be available
     * before any field here is touched.
     */
    public static final String TIP_OTHER = ResourceUtils.getString2(R.string.user_login_tips2_other);
    public static final String TIP_LIKE = ResourceUtils.getString2(R.string.user_login_tip3_like);
    public static final String TIP_COMMENT = ResourceUtils.getString2(R.string.user_login_tip3_comment);
    public static final String TIP_REPOST = ResourceUtils.getString2(R.string.user_login_tip3_repost);
    public static final String TIP_POST = ResourceUtils.getString2(R.string.user_login_tip3_post);
    public static final String TIP_MESSAGE = ResourceUtils.getString2(R.string.user_login_tip2_message);
    public static final String TIP_PERSONAL = ResourceUtils.getString2(R.string.user_login_tip2_personal);
    public static final String TIP_FOLLOW = ResourceUtils.getString2(R.string.user_login_tip2_follow);

    //FACEBOOK权限
    public static final String FACEBOOK_PERMISSIONS[] = new String[]{"public_profile", "email", "user_friends", "user_birthday", "user_hometown", "user_gender"};
    /**
     * Account types 1, 2 and 3. These fields are not final, so any code can reassign them.
     */
    public static int ACCOUNT_TYPE_ONE = 0x01;
    public static int ACCOUNT_TYPE_TWO = 0x02;
    public static int ACCOUNT_TYPE_THREE = 0x03;

}
