package com.lorrenia.quasato.start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import sdk.stari.net.JNIStream;

/**
 * Stand-in for the live stream library's host cache (JNIStream's native setHosts and getHosts; the
 * library is a device library that the JVM can't load): it keeps the user, token and stream hosts
 * it is given and hands them back, none before that. JNIStream's other native methods do nothing
 * (robolectric.properties instruments sdk.stari.net).
 */
@Implements(JNIStream.class)
public class ShadowJNIStream {

    private static String uid;
    private static String token;
    private static String[] hostUrls = new String[0];
    private static String[] hostIds = new String[0];

    @Implementation
    protected static synchronized int setHosts(Object hostInfo) {
        uid = ReflectionHelpers.getField(hostInfo, "uid");
        token = ReflectionHelpers.getField(hostInfo, "token");
        hostUrls = ReflectionHelpers.getField(hostInfo, "hosturls");
        hostIds = ReflectionHelpers.getField(hostInfo, "hostids");
        return 0;
    }

    @Implementation
    protected static synchronized int getHosts(Object hostInfo) {
        ReflectionHelpers.setField(hostInfo, "uid", uid);
        ReflectionHelpers.setField(hostInfo, "token", token);
        ReflectionHelpers.setField(hostInfo, "hosturls", hostUrls);
        ReflectionHelpers.setField(hostInfo, "hostids", hostIds);
        return 0;
    }

    @Resetter
    public static synchronized void reset() {
        uid = null;
        token = null;
        hostUrls = new String[0];
        hostIds = new String[0];
    }
}
