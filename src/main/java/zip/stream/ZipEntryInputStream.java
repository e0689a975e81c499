/*
 * Contract for one zip entry's byte stream, exposing the UnzipEngine that CountingZipInputStream
 * uses for CRC updates and checks.
 */
package zip.stream;

import java.io.IOException;
import java.io.InputStream;

import net.lingala.zip4j.unzip.UnzipEngine;

public abstract class ZipEntryInputStream extends InputStream {
    public abstract UnzipEngine getFileHeader();
    @Override
    public abstract int read() throws IOException;
    @Override
    public abstract int available() throws IOException;
}
