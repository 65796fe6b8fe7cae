/*
 * Declares native functions for global flags, client info, access hosts and host lists, and for
 * creating a stream. CreateStreamThread reads this instance's fields after createStream returns.
 */
package sdk.stari.net;

public class JNIStream {

    /**
     * Passed as an Object to setHosts and getHosts. Its four fields are package-private.
     */
    public static class JNIHostInfo {
        String uid;
        String token;
        String[] hosturls;
        String[] hostids;
    }

    native static void setFlagsOption(byte[] key, byte[] value);
    native static void setClientInfo(byte[] uid, byte[] token, byte[] version, byte[]
            sdkVersion, byte[] reachability, byte[] device, byte[] carrier, byte[] language);
    native static boolean addStreamAccessHost(byte[] accessHost);
    native static boolean removeStreamAccessHost(byte[] accessHost);
    native static int setHosts(Object hostInfo);

    native static int getHosts(Object hostInfo);

    native int createStream(
            byte[] host,
            byte[] sessionID,
            boolean isKtv,
            byte[] region,
            String[] protocols, int desiredProtocol,
            Object object);

    /**
     * Read by CreateStreamThread after createStream. The strings stay null and result stays 0
     * until they are set.
     */
    String streamUrl;
    String pushUrl;
    String reason;
    int result;
}
