package logformat;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Packs a header and the gzip bytes of a log file: the length of the header's JSON (4 bytes, big
 * endian), that JSON in UTF-8, then the gzip bytes.
 */
public class LogPacker {
    public static byte[] pack(LogHeader header, byte[] gzipBytes) throws IOException {
        byte[] head = new Gson().toJson(header).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(head.length);
        out.write(head);
        out.write(gzipBytes);
        out.flush();
        return bytes.toByteArray();
    }
}
