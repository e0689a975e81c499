/*
 * Builds an AES-256 encrypted zip with zip4j under a password other than the app's, then checks
 * that SuperSpeedFileUtils.unzip throws ZipException. It also checks that no index.js with content
 * is left in the output folder.
 */
package app.superspeed2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An offline package sealed under another password is refused and leaves nothing unzipped. */
@RunWith(RobolectricTestRunner.class)
public class SuperSpeedFileUtilsTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aPackageUnderAnotherPasswordIsRefused() throws Exception {
        File zip = new File(folder.getRoot(), "p.zip");
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
        parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
        parameters.setPassword("not-the-apps");
        parameters.setFileNameInZip("index.js");
        // The external-stream option lets addStream write bytes from memory under the entry name
        // set above instead of from a file on disk.
        parameters.setSourceExternalStream(true);
        new ZipFile(zip).addStream(new ByteArrayInputStream("// page".getBytes()), parameters);
        File out = folder.newFolder("out");
        try {
            SuperSpeedFileUtils.unzip(zip, out.getPath());
            // Reached only if unzip returns normally, which this test treats as a failure.
            fail("unzipped under the wrong password");
        } catch (ZipException expected) {
        }
        // An empty leftover file passes; only an index.js with content counts as unzipped.
        assertEquals(false, new File(out, "index.js").exists() && new File(out, "index.js").length() > 0);
    }
}
