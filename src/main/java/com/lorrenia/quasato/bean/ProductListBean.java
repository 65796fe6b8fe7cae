package com.lorrenia.quasato.bean;

// SKELETON
public class ProductListBean {
}
