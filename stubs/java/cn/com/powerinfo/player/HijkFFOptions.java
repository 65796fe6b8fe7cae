/*
 * Stand-in for the PowerInfo player SDK (a vendor media SDK that no registry serves): the options a
 * player is started with.
 */
package cn.com.powerinfo.player;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HijkFFOptions {
    private final Set<Integer> features = new HashSet<>();
    private final Map<String, String> playerOptions = new HashMap<>();

    public static HijkFFOptions defaultOption() {
        return new HijkFFOptions();
    }

    public void enableFeature(int feature) {
        features.add(feature);
    }

    public void disableFeature(int feature) {
        features.remove(feature);
    }

    public void setPlayerOption(String name, String value) {
        playerOptions.put(name, value);
    }
}
