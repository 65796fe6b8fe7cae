package com.lorrenia.quasato.ktvinterfacelib.event;

/** Asks the party-room lobby to show its first-visit guide. */
public class KtvGuideEvent {
}
