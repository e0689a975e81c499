/*
 * Checks VersionNumber comparison. Parts compare as numbers, so 1.10.0 is newer than 1.9.9, and
 * 1.2 is not newer than 1.2.0. An empty string is older than 0.0.1 and not newer than itself.
 */
package version;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionNumberTest {

    @Test
    public void comparesPartByPartAsNumbers() {
        assertTrue(VersionNumber.parse("1.10.0").isNewerThan(VersionNumber.parse("1.9.9")));
        assertFalse(VersionNumber.parse("1.2").isNewerThan(VersionNumber.parse("1.2.0")));
        assertTrue(VersionNumber.parse("0.0.1").isNewerThan(VersionNumber.parse("")));
        assertFalse(VersionNumber.parse("").isNewerThan(VersionNumber.parse("")));
    }
}
