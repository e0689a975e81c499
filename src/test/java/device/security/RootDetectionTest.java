package device.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** muNum: two digits of the time times 65, which two depending on the root checks (native one included). */
@RunWith(RobolectricTestRunner.class)
public class RootDetectionTest {

    @Test
    public void deriveCodeTakesDigitsByRootState() {
        assertFalse(RootDetection.isRooted());
        assertEquals(45 * 65, RootDetection.deriveCode(1234567L));
        assertEquals(65, RootDetection.deriveCode(12L));
    }
}
