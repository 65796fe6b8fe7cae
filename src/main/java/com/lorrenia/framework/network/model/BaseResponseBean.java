package com.lorrenia.framework.network.model;

import java.io.Serializable;

/**
 * The common type of the beans that the server's answers are read into.
 */
public class BaseResponseBean implements Serializable {
}
