package com.lorrenia.livelib.bean;

/**
 * The canvas a mixed stream's positions refer to; the SEI may carry it, nothing reads it yet.
 */
public class CanvasInfo {
}
