/*
 * Runs DynamicHelper.checkSecurity against StandInServer and waits for two CheckResult callbacks.
 * It then loads the online key file into U51SecurityLib and checks that the key index is 2.
 * Finally it overwrites the file and checks that getLocalKey(true) returns null, because the
 * altered content no longer matches its MD5.
 */
package com.u51.android.security.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.u51.android.securitynative.U51SecurityLib;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import standin.server.StandInServer;

/** Key files: fetched from the config server, kept when their MD5 matches, loaded by the native library. */
@RunWith(RobolectricTestRunner.class)
public class DynamicHelperTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void downloadsKeyFilesAndDropsChangedOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A thread-safe list, because callbacks can be added from another thread while the test
        // thread polls its size.
        List<CheckResult> results = new CopyOnWriteArrayList<>();
        DynamicHelper.INSTANCE.checkSecurity(result -> {
            results.add(result);
            return Unit.INSTANCE;
        });
        // Up to 200 rounds of 50 ms, about ten seconds, idling the main looper so callbacks posted
        // to it are delivered; the loop stops as soon as two results are in.
        for (int i = 0; i < 200 && results.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(2, results.size());
        // With true, this returns the path of the online key file, read in full below and handed
        // to the native library.
        String online = DynamicHelper.INSTANCE.getLocalKey(true);
        assertNotNull(online);
        U51SecurityLib.getInstance().initKeyFromLocal(app, new String(Files.readAllBytes(new File(online).toPath())), false);
        assertEquals("2", U51SecurityLib.getInstance().getKeyIndex());

        // New content breaks the MD5 match, so getLocalKey reports no key instead of returning the
        // altered file.
        Files.write(new File(online).toPath(), "changed".getBytes());
        assertNull(DynamicHelper.INSTANCE.getLocalKey(true));
    }
}
