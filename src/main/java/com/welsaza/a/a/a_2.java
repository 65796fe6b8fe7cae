package com.welsaza.a.a;

import java.util.Arrays;

/**
 * Holds a byte array a, printed as the iv, and an optional array of pairs b. a() reports the byte
 * size.
 */
public class a_2 {
    public a_2() {
    }

    public byte[] a = new byte[0];
    public j[] b = null;

    public int a() {
        int size = a.length;
        if (b != null && b.length > 0) {
            size += 2; //sizeof(b.length)=2
            // Each pair counts as 6 bytes whatever width class holds it. For example, an 8-byte a
            // with 3 pairs gives 8 + 2 + 18 = 28. With a null or empty b, only a.length counts.
            size += b.length * 6;
        }
        return size;
    }

    // Picks the smallest field widths that hold both values
    public j a(int clear, long encrypted) {
        // The limits are the signed maxima, 127, 32767 and 2147483647, so each narrowing cast
        // below keeps non-negative values unchanged. For example, clear 200 with encrypted 100
        // yields k, which uses a short and a byte.
        if (clear <= 0x7F) {
            if (encrypted <= 0x7FL) {
                return new b_2(clear, encrypted);
            } else if (encrypted <= 0x7FFFL) {
                return new e(clear, encrypted);
            } else if (encrypted <= 0x7FFFFFFFL) {
                return new c(clear, encrypted);
            } else {
                return new d(clear, encrypted);
            }
        } else if (clear <= 0x7FFF) {
            if (encrypted <= 0x7FL) {
                return new k(clear, encrypted);
            } else if (encrypted <= 0x7FFFL) {
                return new n(clear, encrypted);
            } else if (encrypted <= 0x7FFFFFFFL) {
                return new l(clear, encrypted);
            } else {
                return new m(clear, encrypted);
            }
        } else {
            if (encrypted <= 0x7FL) {
                return new f(clear, encrypted);
            } else if (encrypted <= 0x7FFFL) {
                return new i(clear, encrypted);
            } else if (encrypted <= 0x7FFFFFFFL) {
                return new g(clear, encrypted);
            } else {
                return new h(clear, encrypted);
            }
        }

    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        a_2 entry = (a_2) o;

        if (!Arrays.equals(a, entry.a)) {
            return false;
        }
        // Pairs compare through their own equals. That check includes the concrete class, but the
        // factory always picks the same class for the same values.
        if (b != null ? !Arrays.equals(b, entry.b) : entry.b != null) return false;

        return true;
    }

    public int hashCode() {
        // a starts empty but is public and may be set to null, which hashes as 0.
        int result = a != null ? Arrays.hashCode(a) : 0;
        result = 31 * result + (b != null ? Arrays.hashCode(b) : 0);
        return result;
    }

    public String toString() {
        return "Entry{" +
                "iv=" + com.coremedia.iso.Hex.encodeHex(a) +
                ", pairs=" + Arrays.toString(b) +
                '}';
    }

    public interface j {
        int a();

        long b();
    }


    /**
     * Equality requires the same concrete class and the same two values. The pair classes are
     * inner, non-static classes, so each pair keeps a reference to its enclosing a_2.
     */
    private abstract class a_3 implements j {
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            j pair = (j) o;

            if (a() != pair.a()) return false;
            if (b() != pair.b()) return false;

            return true;
        }

        public int hashCode() {
            int result = a();
            result = 31 * result + (int) (b() ^ (b() >>> 32));
            return result;
        }

        public String toString() {
            return "P(" + a() + "|" + b() + ")";
        }
    }

    private class b_2 extends a_3 {
        private byte c;
        private byte d;

        public b_2(int clear, long encrypted) {
            this.c = (byte) clear;
            this.d = (byte) encrypted;
        }

        public int a() {
            return c;
        }

        public long b() {
            return d;
        }
    }

    private class e extends a_3 {
        private byte c;
        private short d;

        public e(int clear, long encrypted) {
            this.c = (byte) clear;
            this.d = (short) encrypted;
        }

        public int a() {
            return c;
        }

        public long b() {
            return d;
        }
    }

    private class c extends a_3 {
        private byte c;
        private int d;

        public c(int clear, long encrypted) {
            this.c = (byte) clear;
            this.d = (int) encrypted;
        }

        public int a() {
            return c;
        }

        public long b() {
            return d;
        }
    }

    private class d extends a_3 {
        private byte c;
        private long d;

        public d(int clear, long encrypted) {
            this.c = (byte) clear;
            this.d = encrypted;
        }

        public int a() {
            return c;
        }

        public long b() {
            return d;
        }
    }

    private class k extends a_3 {
        private short c;
        private byte d;

        public k(int clear, long encrypted) {
            this.c = (short) clear;
            this.d = (byte) encrypted;
        }

        public int a() {
            return c;
        }

        public long b() {
            return d;
        }
    }

    private class n extends a_3 {
        private short c;
        private short d;

        public n(int clear, long encrypted) {
            this.c = (short) clear;
            this.d = (short) encrypted;
        }

        public int a() {
            return c;
        }

        public long b() {
            return d;
        }
    }

    private class l extends a_3 {
        private short c;
        private int d;

        public l(int clear, long encrypted) {
            this.c = (short) clear;
            this.d = (int) encrypted;
        }

        public int a() {
            return c;
        }

        public long b() {
            return d;
        }
    }

    private class m extends a_3 {
        private short c;
        private long d;

        public m(int clear, long encrypted) {
            this.c = (short) clear;
            this.d = encrypted;
        }

        public int a() {
            return c;
        }

        public long b() {
            return d;
        }
    }

    private class f extends a_3 {
        private int c;
        private byte d;

        public f(int clear, long encrypted) {
            this.c = clear;
            this.d = (byte) encrypted;
        }

        public int a() {
            return c;
        }

        public long b() {
            return d;
        }
    }

    private class i extends a_3 {
        private int c;
        private short d;

        public i(int clear, long encrypted) {
            this.c = clear;
            this.d = (short) encrypted;
        }

        public int a() {
            return c;
        }

        public long b() {
            return d;
        }
    }

    private class g extends a_3 {
        private int c;
        private int d;

        public g(int clear, long encrypted) {
            this.c = clear;
            this.d = (int) encrypted;
        }

        public int a() {
            return c;
        }

        public long b() {
            return d;
        }
    }

    private class h extends a_3 {
        private int c;
        private long d;

        public h(int clear, long encrypted) {
            this.c = clear;
            this.d = encrypted;
        }

        public int a() {
            return c;
        }

        public long b() {
            return d;
        }
    }


}
