package app.logger2;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.appinfo.LoggerInitializer;

@RunWith(RobolectricTestRunner.class)
public class LogCompressorTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void packsTheAppVersionAndTheStartTimeOfTheFileName() throws Exception {
        LoggerInitializer.versionName = "1.0";
        LoggerInitializer.channel = "official";
        File log = dir.newFile("tmplog_1700000000000_1700000009000.txt");
        Files.write(log.toPath(), "\n{\"uuid\":\"a\"}\n{\"uuid\":\"b\"}".getBytes(StandardCharsets.UTF_8));

        byte[] encoded = LogCompressor.compressAndEncode(log, new File(dir.getRoot(), ".zip"), new File(dir.getRoot(), "out.zip"));

        DataInputStream in = new DataInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(encoded)));
        byte[] head = new byte[in.readInt()];
        in.readFully(head);
        Map<?, ?> header = new Gson().fromJson(new String(head, StandardCharsets.UTF_8), Map.class);
        assertEquals("1.0", header.get("appVersion"));
        assertEquals(1.7e12, header.get("startTime"));
        assertEquals("\n{\"uuid\":\"a\"}\n{\"uuid\":\"b\"}", new String(new GZIPInputStream(in).readAllBytes(), StandardCharsets.UTF_8));
    }
}
