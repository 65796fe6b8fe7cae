package com.welsaza.a.a;

import java.util.Arrays;

/**
 * Holds a byte array iv and an optional array of pairs. getSize() reports the byte
 * size.
 */
public class CencSampleAuxiliaryDataFormat {
    public CencSampleAuxiliaryDataFormat() {
    }

    public byte[] iv = new byte[0];
    public Pair[] pairs = null;

    public int getSize() {
        int size = iv.length;
        if (pairs != null && pairs.length > 0) {
            size += 2; //sizeof(pairs.length)=2
            // Each pair counts as 6 bytes whatever width class holds it. For example, an 8-byte iv
            // with 3 pairs gives 8 + 2 + 18 = 28. With null or empty pairs, only iv.length counts.
            size += pairs.length * 6;
        }
        return size;
    }

    // Picks the smallest field widths that hold both values
    public Pair createPair(int clear, long encrypted) {
        // The limits are the signed maxima, 127, 32767 and 2147483647, so each narrowing cast
        // below keeps non-negative values unchanged. For example, clear 200 with encrypted 100
        // yields ShortBytePair, which uses a short and a byte.
        if (clear <= 0x7F) {
            if (encrypted <= 0x7FL) {
                return new ByteBytePair(clear, encrypted);
            } else if (encrypted <= 0x7FFFL) {
                return new ByteShortPair(clear, encrypted);
            } else if (encrypted <= 0x7FFFFFFFL) {
                return new ByteIntPair(clear, encrypted);
            } else {
                return new ByteLongPair(clear, encrypted);
            }
        } else if (clear <= 0x7FFF) {
            if (encrypted <= 0x7FL) {
                return new ShortBytePair(clear, encrypted);
            } else if (encrypted <= 0x7FFFL) {
                return new ShortShortPair(clear, encrypted);
            } else if (encrypted <= 0x7FFFFFFFL) {
                return new ShortIntPair(clear, encrypted);
            } else {
                return new ShortLongPair(clear, encrypted);
            }
        } else {
            if (encrypted <= 0x7FL) {
                return new IntBytePair(clear, encrypted);
            } else if (encrypted <= 0x7FFFL) {
                return new IntShortPair(clear, encrypted);
            } else if (encrypted <= 0x7FFFFFFFL) {
                return new IntIntPair(clear, encrypted);
            } else {
                return new IntLongPair(clear, encrypted);
            }
        }

    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CencSampleAuxiliaryDataFormat entry = (CencSampleAuxiliaryDataFormat) o;

        if (!Arrays.equals(iv, entry.iv)) {
            return false;
        }
        // Pairs compare through their own equals. That check includes the concrete class, but the
        // factory always picks the same class for the same values.
        if (pairs != null ? !Arrays.equals(pairs, entry.pairs) : entry.pairs != null) return false;

        return true;
    }

    public int hashCode() {
        // iv starts empty but is public and may be set to null, which hashes as 0.
        int result = iv != null ? Arrays.hashCode(iv) : 0;
        result = 31 * result + (pairs != null ? Arrays.hashCode(pairs) : 0);
        return result;
    }

    public String toString() {
        return "Entry{" +
                "iv=" + com.coremedia.iso.Hex.encodeHex(iv) +
                ", pairs=" + Arrays.toString(pairs) +
                '}';
    }

    public interface Pair {
        int clear();

        long encrypted();
    }


    /**
     * Equality requires the same concrete class and the same two values. The pair classes are
     * inner, non-static classes, so each pair keeps a reference to its enclosing format.
     */
    private abstract class AbstractPair implements Pair {
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Pair pair = (Pair) o;

            if (clear() != pair.clear()) return false;
            if (encrypted() != pair.encrypted()) return false;

            return true;
        }

        public int hashCode() {
            int result = clear();
            result = 31 * result + (int) (encrypted() ^ (encrypted() >>> 32));
            return result;
        }

        public String toString() {
            return "P(" + clear() + "|" + encrypted() + ")";
        }
    }

    private class ByteBytePair extends AbstractPair {
        private byte clear;
        private byte encrypted;

        public ByteBytePair(int clear, long encrypted) {
            this.clear = (byte) clear;
            this.encrypted = (byte) encrypted;
        }

        public int clear() {
            return clear;
        }

        public long encrypted() {
            return encrypted;
        }
    }

    private class ByteShortPair extends AbstractPair {
        private byte clear;
        private short encrypted;

        public ByteShortPair(int clear, long encrypted) {
            this.clear = (byte) clear;
            this.encrypted = (short) encrypted;
        }

        public int clear() {
            return clear;
        }

        public long encrypted() {
            return encrypted;
        }
    }

    private class ByteIntPair extends AbstractPair {
        private byte clear;
        private int encrypted;

        public ByteIntPair(int clear, long encrypted) {
            this.clear = (byte) clear;
            this.encrypted = (int) encrypted;
        }

        public int clear() {
            return clear;
        }

        public long encrypted() {
            return encrypted;
        }
    }

    private class ByteLongPair extends AbstractPair {
        private byte clear;
        private long encrypted;

        public ByteLongPair(int clear, long encrypted) {
            this.clear = (byte) clear;
            this.encrypted = encrypted;
        }

        public int clear() {
            return clear;
        }

        public long encrypted() {
            return encrypted;
        }
    }

    private class ShortBytePair extends AbstractPair {
        private short clear;
        private byte encrypted;

        public ShortBytePair(int clear, long encrypted) {
            this.clear = (short) clear;
            this.encrypted = (byte) encrypted;
        }

        public int clear() {
            return clear;
        }

        public long encrypted() {
            return encrypted;
        }
    }

    private class ShortShortPair extends AbstractPair {
        private short clear;
        private short encrypted;

        public ShortShortPair(int clear, long encrypted) {
            this.clear = (short) clear;
            this.encrypted = (short) encrypted;
        }

        public int clear() {
            return clear;
        }

        public long encrypted() {
            return encrypted;
        }
    }

    private class ShortIntPair extends AbstractPair {
        private short clear;
        private int encrypted;

        public ShortIntPair(int clear, long encrypted) {
            this.clear = (short) clear;
            this.encrypted = (int) encrypted;
        }

        public int clear() {
            return clear;
        }

        public long encrypted() {
            return encrypted;
        }
    }

    private class ShortLongPair extends AbstractPair {
        private short clear;
        private long encrypted;

        public ShortLongPair(int clear, long encrypted) {
            this.clear = (short) clear;
            this.encrypted = encrypted;
        }

        public int clear() {
            return clear;
        }

        public long encrypted() {
            return encrypted;
        }
    }

    private class IntBytePair extends AbstractPair {
        private int clear;
        private byte encrypted;

        public IntBytePair(int clear, long encrypted) {
            this.clear = clear;
            this.encrypted = (byte) encrypted;
        }

        public int clear() {
            return clear;
        }

        public long encrypted() {
            return encrypted;
        }
    }

    private class IntShortPair extends AbstractPair {
        private int clear;
        private short encrypted;

        public IntShortPair(int clear, long encrypted) {
            this.clear = clear;
            this.encrypted = (short) encrypted;
        }

        public int clear() {
            return clear;
        }

        public long encrypted() {
            return encrypted;
        }
    }

    private class IntIntPair extends AbstractPair {
        private int clear;
        private int encrypted;

        public IntIntPair(int clear, long encrypted) {
            this.clear = clear;
            this.encrypted = (int) encrypted;
        }

        public int clear() {
            return clear;
        }

        public long encrypted() {
            return encrypted;
        }
    }

    private class IntLongPair extends AbstractPair {
        private int clear;
        private long encrypted;

        public IntLongPair(int clear, long encrypted) {
            this.clear = clear;
            this.encrypted = encrypted;
        }

        public int clear() {
            return clear;
        }

        public long encrypted() {
            return encrypted;
        }
    }


}
