package com.lorrenia.live.network.model.request;

/**
 * Sends props from the user's backpack. Unset fields stay null and are left out of the request.
 */
public class SendBackPackRequest {
    public String to_uid;
    public String ids;
    public String props_id;
    public String work_id;
    public String work_type;
}
