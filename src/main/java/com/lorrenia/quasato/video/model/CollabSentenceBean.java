package com.lorrenia.quasato.video.model;

/**
 * One sentence of a collab, telling the video engine whose part it is.
 */
public class CollabSentenceBean {
}
