/*
 * Stand-in for the PowerInfo player SDK (a vendor media SDK that no registry serves): player features
 * that can be switched on and off.
 */
package cn.com.powerinfo.player;

public final class HijkFFFeatures {
    public static final int HIJKMP_FID_PS_MSC_DETECT_SPEAKER_AND_VOLUME = 1;

    private HijkFFFeatures() {
    }
}
