/*
 * Pairs a recording id with a validity flag that is false until set.
 */
package com.lorrenia.quasato.bean;

public class RecordingStatusBean {
   public boolean valid;
   public String recordingId;
}
