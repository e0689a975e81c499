/*
 * Checks ChannelUtil on the test APK. With no packer channel, both the current channel and the
 * origin channel read "官网_原", and the origin is also written to a file named originChannel in the
 * app's files directory.
 */
package com.talteza.auto.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** An APK without a packer's channel is the official one; the first channel seen is kept as the origin. */
@RunWith(RobolectricTestRunner.class)
public class ChannelUtilTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void anApkWithoutChannelIsTheOfficialOneAndTheOriginIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("官网_原", ChannelUtil.INSTANCE.getChannel(app));
        assertEquals("官网_原", ChannelUtil.INSTANCE.getOriginChannel(app));
        // The file is read back as UTF-8 and trimmed, so a trailing newline or space in it would
        // not fail the match.
        assertEquals("官网_原", new String(Files.readAllBytes(new File(app.getFilesDir(), "originChannel").toPath()), StandardCharsets.UTF_8).trim());
    }
}
