package sdk.stari.player;

/** The stari player's version, as logged with each stream. */
public final class PlayerVersion {
    private PlayerVersion() {
    }

    public static String getVersion() {
        return "stand-in";
    }
}
