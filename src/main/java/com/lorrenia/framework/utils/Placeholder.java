package com.lorrenia.framework.utils;

/**
 * 占位符类
 */
public class Placeholder {
}
