/*
 * Checks ZipFileInputStream on a zip4j archive holding one stored AES-256 entry with password pw.
 * write builds the archive from TEXT. open parses its headers, lets an UnzipEngine set up the
 * decrypter, positions a RandomAccessFile at the encrypted data, and wraps it with the data length
 * and the engine. One test reads the entry back and closes without error. The other flips a bit in
 * the data after opening, still reads the full length, and expects close to throw IOException.
 */
package zip.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import net.lingala.zip4j.core.HeaderReader;
import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.crypto.AESDecrypter;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipModel;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.unzip.UnzipEngine;
import net.lingala.zip4j.util.Zip4jConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ZipFileInputStreamTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each copy is 39 ASCII bytes, so TEXT is 117 bytes, seven full 16-byte blocks plus 5 bytes,
     * and the last block is partial.
     */
    private static final byte[] TEXT = "one AES entry, read in 16-byte blocks. ".repeat(3).getBytes(StandardCharsets.UTF_8);

    /** An AES-256 stored entry; the stream starts after its salt and password check. */
    private CountingZipInputStream open(File zipFile) throws Exception {
        RandomAccessFile headers = new RandomAccessFile(zipFile, "r");
        // The headers are read through their own handle, which is closed before a second handle
        // opens for the data.
        ZipModel model = new HeaderReader(headers).readAllHeaders();
        headers.close();
        model.setZipFile(zipFile.getPath());
        FileHeader header = (FileHeader) model.getCentralDirectory().getFileHeaders().get(0);
        header.setPassword("pw".toCharArray());
        UnzipEngine engine = new UnzipEngine(model, header);
        // Opening the engine's input stream makes it read the local header and set up the
        // decrypter used below; that stream is closed at once.
        engine.getInputStream().close(true);
        AESDecrypter decrypter = (AESDecrypter) engine.getDecrypter();
        // Data start = the local header's data offset + salt length + password verifier length;
        // for AES-256 the salt is 16 bytes and the verifier 2, so the data starts 18 bytes in.
        long start = engine.getLocalFileHeader().getOffsetStartOfData() + decrypter.getSaltLength() + decrypter.getPasswordVerifierLength();
        // Dropping salt, verifier and the 10-byte authentication code after the data leaves 145 −
        // 16 − 2 − 10 = 117 bytes, TEXT's length for a stored entry.
        long length = header.getCompressedSize() - decrypter.getSaltLength() - decrypter.getPasswordVerifierLength() - 10;
        RandomAccessFile file = new RandomAccessFile(zipFile, "r");
        file.seek(start);
        // The handle is already at start; CountingZipInputStream exposes the wrapped stream as
        // stream, which the second test uses to find the file position.
        return new CountingZipInputStream(new ZipFileInputStream(file, start, length, engine));
    }

    private File write() throws Exception {
        File zipFile = new File(folder.getRoot(), "a.zip");
        ZipParameters parameters = new ZipParameters();
        // Stored rather than deflated, so the encrypted data is exactly as long as TEXT.
        parameters.setCompressionMethod(Zip4jConstants.COMP_STORE);
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
        parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
        parameters.setPassword("pw");
        parameters.setFileNameInZip("a.txt");
        // The entry's bytes come from a stream, not a file on disk, under the name a.txt.
        parameters.setSourceExternalStream(true);
        new ZipFile(zipFile).addStream(new ByteArrayInputStream(TEXT), parameters);
        return zipFile;
    }

    private static byte[] readAll(CountingZipInputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[64];
        // Reads in 64-byte chunks until -1, so the 117 bytes arrive over at least two reads.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void readsAnAesEntryAndChecksItsAuthCodeOnClose() throws Exception {
        CountingZipInputStream in = open(write());
        assertArrayEquals(TEXT, readAll(in));
        // close is where the authentication code is checked, and it must not throw for unchanged
        // data.
        in.close();
    }

    @Test
    public void aChangedByteFailsTheAuthCode() throws Exception {
        File zipFile = write();
        CountingZipInputStream in = open(zipFile);
        RandomAccessFile raw = new RandomAccessFile(zipFile, "rw");
        // After open the file pointer sits on the first data byte, so at is the fourth encrypted
        // byte.
        long at = ((ZipFileInputStream) in.stream).file.getFilePointer() + 3;
        raw.seek(at);
        int b = raw.read();
        raw.seek(at);
        // Flipping the low bit through a second handle changes the file under the still open
        // stream.
        raw.write(b ^ 1);
        raw.close();
        // Reading does not report the change: all 117 bytes still come back.
        assertEquals(TEXT.length, readAll(in).length);
        try {
            // close must throw IOException because the code computed over the changed data no
            // longer matches the stored one.
            in.close();
            fail("the changed entry passed its check");
        } catch (IOException expected) {
        }
    }
}
