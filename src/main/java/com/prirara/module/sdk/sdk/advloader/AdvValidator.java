package com.prirara.module.sdk.sdk.advloader;

import com.prirara.module.sdk.sdk.entity.AdvGroup;

/**
 * Whether a kept ad group can still be used.
 */
public final class AdvValidator {

    private AdvValidator() {
    }

    /**
     * True for a missing group, one without items, or one past its expiry.
     */
    public static boolean isEmpty(AdvGroup group) {
        return group == null || group.getItems().isEmpty() || group.isExpired(System.currentTimeMillis());
    }
}
