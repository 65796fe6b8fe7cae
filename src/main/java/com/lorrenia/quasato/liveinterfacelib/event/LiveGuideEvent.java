package com.lorrenia.quasato.liveinterfacelib.event;

/** Asks the live hall to show its first-visit guide (observed sticky). */
public class LiveGuideEvent {
}
