/*
 * Holds a subscription's id, stage name, token count, expiration date kept as a raw string, and
 * its user.
 */
package com.lorrenia.quasato.bean;

import com.lorrenia.quasato.user.model.UserModel;

public class UserSubscriptionBean {
    public String id;
    public String stage_name;
    public int token_count;
    public String subscription_expiration_date;
    public UserModel user;
}
