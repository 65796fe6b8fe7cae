package com.prirara.module.sdk.sdk.advloader;

import com.prirara.module.sdk.sdk.entity.AdvGroup;

/**
 * An answer to an ad group request. status 0: the group came from the ad server, 1: the kept
 * group was still valid and is served again. resultCode is the HTTP status.
 */
public class AdvResponse {

    public static final int STATUS_SERVER = 0;
    public static final int STATUS_CACHED = 1;

    public int status;
    public int resultCode;
    /** The group as the server sent it. */
    public Holder body;
    /** The group as it is kept. */
    public Holder holder;

    public AdvResponse(int status, int resultCode, AdvGroup group) {
        this.status = status;
        this.resultCode = resultCode;
        this.body = new Holder(group);
        this.holder = this.body;
    }

    public static final class Holder {
        private final AdvGroup group;

        Holder(AdvGroup group) {
            this.group = group;
        }

        public AdvGroup getGroup() {
            return group;
        }

        public AdvGroup getAdvGroup() {
            return group;
        }
    }
}
