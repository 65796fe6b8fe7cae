package com.lorrenia.framework.network.converter;

import java.io.Serializable;

/**
 * The answer of a call whose success carries no data: reaching onSuccess is the result.
 */
public class BaseResponse2 implements Serializable {
}
