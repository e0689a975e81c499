/*
 * Wraps a ZipEntryInputStream and feeds each byte it returns into the entry's UnzipEngine CRC,
 * then checks the CRC on close unless told to skip. Reads pass the data through unchanged. skip
 * and available only delegate, so skipped bytes never reach the CRC.
 */
package zip.stream;

import java.io.IOException;
import java.io.InputStream;

import net.lingala.zip4j.exception.ZipException;

public class CountingZipInputStream extends InputStream {
    public ZipEntryInputStream stream;

    public CountingZipInputStream(ZipEntryInputStream stream) {
        this.stream = stream;
    }

    public int available() throws IOException {
        return stream.available();
    }

    /**
     * The wrapped stream is closed before the check, and a ZipException becomes an IOException
     * that keeps only its message.
     */
    public void closeStream(boolean skipCRCCheck) throws IOException {
        try {
            stream.close();
            if (!skipCRCCheck && stream.getFileHeader() != null) {
                stream.getFileHeader().checkCRC();
            }
        } catch (ZipException e) {
            throw new IOException(e.getMessage());
        }
    }

    public void close() throws IOException {
        closeStream(false);
    }

    public int read() throws IOException {
        int data = stream.read();
        // The end marker -1 is not fed into the CRC.
        if(data != -1) {
            stream.getFileHeader().updateCRC(data);
        }
        return data;
    }

    public long skip(long count) throws IOException {
        return stream.skip(count);
    }

    public int read(byte[] data) throws IOException {
        return read(data, 0, data.length);
    }

    public int read(byte[] data, int offset, int count) throws IOException {
        int data2 = stream.read(data, offset, count);
        // Only the bytes actually filled, from offset for data2 bytes, are added, and only when a
        // header is present.
        if (data2 > 0) {
            if(stream.getFileHeader() != null) {
                stream.getFileHeader().updateCRC(data, offset, data2);
            }
        }
        return data2;
    }
}
