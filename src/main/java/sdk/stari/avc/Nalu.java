/*
 * Holds one NAL unit's bytes together with a start-of-access-unit flag.
 */
package sdk.stari.avc;

public class Nalu {

    private byte[] data;
    private boolean startOfAccessUnit;

    public Nalu(byte[] data, boolean startOfAccessUnit) {
        this.data = data;
        this.startOfAccessUnit = startOfAccessUnit;
    }

    public int getNalUnitType() {
        // Takes the low five bits of the first byte, so 0x65 gives 5. Empty data throws.
        return data[0] & 0x1F;
    }

    public byte[] getData() {
        return data;
    }
}
