/*
 * Compresses a folder with ZipUtil.forceCompressFolder, extracts the returned archive path with
 * forceExtractFolder, and checks that the content comes back under the folder's own name. It then
 * builds an archive by hand whose only entry name starts with ../. Extracting that archive into a
 * fresh target must throw SecurityException without writing the entry beside the target.
 */
package com.cytalin.libcommon.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void folderRoundTripsAndAnEntryLeavingTheTargetIsRefused() throws Exception {
        File model = tmp.newFolder("model");
        Files.write(new File(model, "a.txt").toPath(), "face".getBytes(StandardCharsets.UTF_8));
        String zip = ZipUtil.forceCompressFolder(model.getPath(), tmp.newFolder("zips").getPath());
        File out = tmp.newFolder("out");
        ZipUtil.forceExtractFolder(zip, out.getPath());
        // The archive keeps the folder name, so a.txt lands at out/model/a.txt rather than
        // out/a.txt.
        assertEquals("face", new String(Files.readAllBytes(new File(out, "model/a.txt").toPath()), StandardCharsets.UTF_8));

        File evil = tmp.newFile("evil.zip");
        try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(evil))) {
            // Resolved against target, ../escaped.txt points at the temporary root, one level
            // above target.
            zipOut.putNextEntry(new ZipEntry("../escaped.txt"));
            zipOut.write(1);
        }
        File target = tmp.newFolder("target");
        try {
            ZipUtil.forceExtractFolder(evil.getPath(), target.getPath());
            fail("extracted outside the target");
        } catch (SecurityException expected) {
            // Nothing may have been written there before the exception was thrown.
            assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
        }
    }
}
