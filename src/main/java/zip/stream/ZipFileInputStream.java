/*
 * Streams one zip entry's stored bytes out of a RandomAccessFile, stopping after length bytes and
 * decrypting each chunk in place through the entry's decrypter. When a read falls short in a split
 * archive, it closes the current part, asks the UnzipEngine for the next one and finishes the read
 * there. Once position reaches length, the 10-byte AES authentication code that follows the data
 * is read and handed to the AESDecrypter. Single-byte reads of AES data go through a 16-byte block
 * buffer so that decryption still sees whole blocks.
 */
package zip.stream;

import java.io.IOException;
import java.io.RandomAccessFile;

import net.lingala.zip4j.exception.ZipException;

import net.lingala.zip4j.crypto.AESDecrypter;
import net.lingala.zip4j.crypto.IDecrypter;
import net.lingala.zip4j.unzip.UnzipEngine;

public class ZipFileInputStream extends ZipEntryInputStream {
    public UnzipEngine fileHeader;
    public RandomAccessFile file;
    public long length;
    public long position;
    public IDecrypter decrypter;
    public byte[] singleByte = new byte[1];
    /**
     * Holds one decrypted block for read(); aesBlockPos is the index of the next byte to hand out,
     * and both 0 and 16 mean the buffer is empty.
     */
    public byte[] aesBlock = new byte[16];
    public int aesBlockPos = 0;
    public boolean aesEncrypted = false;
    public int lastRead = -1;

    public ZipFileInputStream(RandomAccessFile file, long start, long length, UnzipEngine fileHeader) {
        this.file = file;
        this.fileHeader = fileHeader;
        this.decrypter = fileHeader.getDecrypter();
        this.position = 0;
        this.length = length;
        // Encryption method 99 marks AES
        aesEncrypted = fileHeader.getFileHeader().isEncrypted() && fileHeader.getFileHeader().getEncryptionMethod() == 99;
    }

    @Override
    public int available() {
        // Example: length 5,000,000,000 with position 0 leaves more than an int can hold, so the
        // result is clamped to Integer.MAX_VALUE.
        long amount = length - position;
        if (amount > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        } else {
            return (int) amount;
        }
    }

    @Override
    public void close() throws IOException {
        file.close();
    }

    @Override
    public UnzipEngine getFileHeader() {
        return fileHeader;
    }

    public void readAuthCode() throws IOException {
        if (aesEncrypted && decrypter != null && decrypter instanceof AESDecrypter) {
            // Runs only while no MAC is stored yet, so the several end-of-data paths that call
            // this method read the code once.
            if (((AESDecrypter) decrypter).getStoredMac() == null) {
                byte[] authCode = new byte[10];
                int count = file.read(authCode);
                if (count != 10) {
                    if (!fileHeader.getZipModel().isSplitArchive()) {
                        throw new IOException("Error occured while reading stored AES authentication bytes");
                    } else {
                        file.close();
                        file = fileHeader.startNextSplitFile();
                        if (count < 0) {
                            count = 0;
                        }
                        // Example: if 4 bytes came from the old part, the remaining 6 are read
                        // from the next part into authCode starting at index 4.
                        file.read(authCode, count, 10 - count);
                    }
                }
                ((AESDecrypter) fileHeader.getDecrypter()).setStoredMac(authCode);
            }
        }
    }

    @Override
    public int read() throws IOException {
        // Once past the end, AES data can still return bytes that are left in the block buffer.
        if (position >= length && (!aesEncrypted || aesBlockPos == 0 || aesBlockPos == 16)) {
            return -1;
        }
        if (aesEncrypted) {
            if (aesBlockPos == 0 || aesBlockPos == 16) {
                // off places a short last block at the tail of the buffer. Example: length 40 and
                // position 32 leave 8 bytes, so off is 8, the bytes land at indexes 8 to 15 and
                // reading starts at 8.
                int off = (int) Math.max(0, 16 - (length - position));
                if (read(aesBlock, off, 16 - off) == -1) {
                    return -1;
                }
                aesBlockPos = off;
            }
            return aesBlock[aesBlockPos++] & 0xff;
        } else {
            return read(singleByte, 0, 1) != -1 ? (singleByte[0] & 0xff) : -1;
        }
    }

    @Override
    public long skip(long n) throws IOException {
        if (n < 0) {
            throw new IllegalArgumentException();
        }
        // n is clamped to the bytes left, which are read and discarded.
        if (n > length - position) {
            n = length - position;
        }
        long skipped = 0;
        byte[] buffer = new byte[4096];
        while (skipped < n) {
            // AES bytes are skipped one at a time through read() so that the block buffer stays in
            // step.
            int r = aesEncrypted ? (read() == -1 ? -1 : 1) : read(buffer, 0, (int) Math.min(buffer.length, n - skipped));
            if (r == -1) {
                break;
            }
            skipped += r;
        }
        return skipped;
    }

    @Override
    public int read(byte[] data) throws IOException {
        return read(data, 0, data.length);
    }

    @Override
    public int read(byte[] data, int offset, int count) throws IOException {
        if (count > length - position) {
            count = (int) (length - position);
            // With no bytes left, the auth code is read before end of stream is reported.
            if (count == 0) {
                readAuthCode();
                return -1;
            }
        }
        // Keep AES reads aligned to 16-byte blocks until the last chunk
        if (fileHeader.getDecrypter() instanceof AESDecrypter && (position + count < length)) {
            // Example: count 100 with more data after it becomes 96.
            int rem = count % 16;
            if (rem != 0) {
                count -= rem;
            }
        }
        synchronized (file) {
            lastRead = file.read(data, offset, count);

            // The bytes from the short read stay in data, and the rest of count is read from the
            // next part right after them; a result of -1 counts as zero bytes.
            if (lastRead < count && fileHeader.getZipModel().isSplitArchive()) {
                file.close();
                file = fileHeader.startNextSplitFile();
                if (lastRead < 0) {
                    lastRead = 0;
                }
                int newLastRead = file.read(data, offset + lastRead, count - lastRead);
                if (newLastRead > 0) {
                    lastRead += newLastRead;
                }
            }
        }
        if (lastRead > 0) {
            if (decrypter != null) {
                try {
                    // Only the lastRead bytes that were actually read are decrypted, and position
                    // moves forward by that same amount.
                    decrypter.decryptData(data, offset, lastRead);
                } catch (ZipException e) {
                    throw new IOException(e.getMessage());
                }
            }
            position += lastRead;
        }
        if (position >= length) {
            readAuthCode();
        }
        return lastRead;
    }


}
