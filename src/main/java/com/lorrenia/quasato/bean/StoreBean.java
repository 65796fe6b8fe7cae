package com.lorrenia.quasato.bean;

// SKELETON
public class StoreBean {
    public static class Invite {}
    public static class Product {}
}
