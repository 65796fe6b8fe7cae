package com.lorrenia.quasato.bean;

/**
 * A section of the singers page as the singers endpoint returns it; it is the PlaylistData the
 * singers page shows.
 */
public class SingArtistBean extends PlaylistData {
}
