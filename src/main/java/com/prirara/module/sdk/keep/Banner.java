package com.prirara.module.sdk.keep;

import java.io.Serializable;

/**
 * The banner an ad item may carry, handed to its AdvData as it is.
 */
public class Banner implements Serializable {
    private static final long serialVersionUID = 1L;
}
