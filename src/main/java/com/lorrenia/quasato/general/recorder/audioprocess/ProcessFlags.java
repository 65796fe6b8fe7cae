package com.lorrenia.quasato.general.recorder.audioprocess;

/**
 * Global flags shared by the recorder classes; other code sets the fields directly.
 */
public class ProcessFlags {
    public static boolean flagOne = false;
    public static boolean flagTwo = false;

    /**
     * Reads the flag; writes go straight to the public field.
     */
    public static boolean getFlagOne() {
        return flagOne;
    }

    public static boolean getFlagTwo() {
        return flagTwo;
    }
}
