package com.lorrenia.quasato.liveinterfacelib.event;

/** Posted on the app's EventBus when a page hands the user over to the live part. */
public class LiveInterfaceEvent {
}
