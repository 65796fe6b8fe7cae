/*
 * Bundles eight client identification strings into package-private fields set once by the
 * constructor. Their order matches the parameters of JNIStream.setClientInfo, which takes them as
 * byte arrays.
 */
package sdk.stari.net;

public class ClientInfo {

    public ClientInfo(String uid, String token, String version, String sdkVersion, String reachability, String device, String carrier, String language) {
        this.uid = uid;
        this.token = token;
        this.version = version;
        this.sdkVersion = sdkVersion;
        this.reachability = reachability;
        this.device = device;
        this.carrier = carrier;
        this.language = language;
    }

    String uid;
    String token;
    String version;
    String sdkVersion;
    String reachability;
    String device;
    String carrier;
    String language;
}
