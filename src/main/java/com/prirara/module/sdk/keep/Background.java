package com.prirara.module.sdk.keep;

import java.io.Serializable;

/**
 * The background an ad item may carry, handed to its AdvData as it is.
 */
public class Background implements Serializable {
    private static final long serialVersionUID = 1L;
}
