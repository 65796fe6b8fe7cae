package com.lorrenia.quasato.bean;

// SKELETON
public class PlayListSongs {
    public static class SongLists {}
}
