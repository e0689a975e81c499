package zip.stream;

import java.io.IOException;
import java.io.InputStream;

import zipengine.EntryUnzipper;

/**
 * Exposes the entry header so wrapping streams can update and verify the entry's CRC.
 */
public abstract class ZipEntryInputStream extends InputStream {
    public abstract EntryUnzipper getFileHeader();
    @Override
    public abstract int read() throws IOException;
    @Override
    public abstract int available() throws IOException;
}
