/*
 * Converts between integers and byte arrays for ZIP handling. Apart from readShort, the readers
 * and the writer use little-endian order. readIntFromStream fills a caller-supplied buffer and
 * wraps any I/O failure in a ZipException.
 */
package app.zip;

import java.io.DataInput;
import java.io.IOException;

import net.lingala.zip4j.exception.ZipException;

public class ZipByteConverter {

    // Reads the two bytes with the first one as the high byte.
    public static final short readShort(byte[] buf, int off) {
        return (short) ((buf[off] & 0xff) << 8 | buf[off + 1] & 0xff);
    }

    /**
     * Low byte first, with a result from 0 to 65535, e.g. bytes 0x34, 0x12 give 0x1234.
     */
    public static int readUnsignedShort(byte[] buf, int off) {
        return (buf[off + 0] & 0xFF | (buf[off + 1] & 0xFF) << 8);
    }

    /**
     * Little-endian over eight bytes, so off+7 must be inside the array.
     */
    public static long readLong(byte[] buf, int off) {
        return
            ((((((((long) buf[off+7] & 0xff) << 8 |
            (long) buf[off+6] & 0xff) << 8 |
            (long) buf[off+5] & 0xff) << 8 |
            (long) buf[off+4] & 0xff) << 8 |
            (long) buf[off+3] & 0xff) << 8 |
            (long) buf[off+2] & 0xff) << 8 |
            (long) buf[off+1] & 0xff) << 8 |
            (long) buf[off]   & 0xff;
    }

    /**
     * Little-endian, e.g. bytes 01 00 00 00 give 1.
     */
    public static int readInt(byte[] buf, int off) {
        return buf[off]   & 0xff | (buf[off+1] & 0xff) << 8
                | (buf[off+2] & 0xff) << 16 | (buf[off+3] & 0xff) << 24;
    }

    /**
     * The buffer needs at least four bytes. A stream that ends early makes readFully throw, and
     * that exception is rethrown as a ZipException.
     */
    public static int readIntFromStream(DataInput is, byte[] buffer) throws ZipException {
        try {
            is.readFully(buffer, 0, 4);
            return readInt(buffer, 0);
        } catch (IOException e) {
            throw new ZipException(e);
        }
    }

    // Writes the value little-endian into the first four bytes and clears bytes 4 to 15.
    public static void writeIntHeader(final byte[] buf, int value, int offset) {
        // buf needs at least 16 entries or an ArrayIndexOutOfBoundsException is thrown.
        buf[0] = (byte)value;
        buf[1] = (byte)(value >> 8);
        buf[2] = (byte)(value >> 16);
        buf[3] = (byte)(value >> 24);
        buf[4] = 0;
        buf[5] = 0;
        buf[6] = 0;
        buf[7] = 0;
        buf[8] = 0;
        buf[9] = 0;
        buf[10] = 0;
        buf[11] = 0;
        buf[12] = 0;
        buf[13] = 0;
        buf[14] = 0;
        buf[15] = 0;
    }

    /**
     * Keeps only the low 8 bits of each char, e.g. 'A' becomes 65, while chars above 255 lose
     * their high bits.
     */
    public static byte[] toBytes(char[] zipHeaderCh) {
        byte[] bytes = new byte[zipHeaderCh.length];
        for (int i = 0; i < zipHeaderCh.length; i++)
            bytes[i] = (byte) zipHeaderCh[i];
        return bytes;
    }
}
