/*
 * Plain JUnit test, run without Robolectric, checking that a new GlMatrix's matrix buffer holds
 * the 4 × 4 identity.
 */
package ro.jalmelin.android.opengl.common;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class GlMatrixTest {

    @Test
    public void newMatrixHoldsTheIdentityFromTheNativeLibrary() {
        float[] values = new float[16];
        new GlMatrix().matrix.get(values);
        assertArrayEquals(new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1}, values, 0);
    }
}
