package com.lorrenia.quasato.bean;

// SKELETON
public class PlaylistData {
    public static class Artist {}
    public static class ArtistLabel {}
    public static class SongItem {}
}
