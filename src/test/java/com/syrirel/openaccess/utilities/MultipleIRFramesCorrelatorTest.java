package com.syrirel.openaccess.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.syrirel.openaccess.buffers.GeminiIS2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Super resolution of an IS2 frameset, as GeminiFile runs it on the frames a camera stores: the
 * frames are read as little-endian 16-bit values, correlated with the first one, averaged and
 * written back at twice the size.
 */
@RunWith(RobolectricTestRunner.class)
public class MultipleIRFramesCorrelatorTest {

    private static final int WIDTH = 160;
    private static final int HEIGHT = 121; // one header row, then 120 rows of pixels

    /** A scene with a gradient and a checkerboard, so correlation has detail to work on. */
    private static byte[] frameset(int frames) {
        byte[] data = new byte[frames * WIDTH * HEIGHT * 2];
        int i = 0;
        for (int f = 0; f < frames; f++) {
            for (int y = 0; y < HEIGHT; y++) {
                for (int x = 0; x < WIDTH; x++) {
                    int value = y == 0 ? 0 : 8000 + 40 * x + 25 * y + ((x / 8 + y / 8) % 2) * 300;
                    data[i++] = (byte) value;
                    data[i++] = (byte) (value >> 8);
                }
            }
        }
        return data;
    }

    @Test
    public void averagingIdenticalFramesKeepsTheImage() {
        GeminiIS2.THERMAL_IMAGE_INFO_DATA_VGPB info = GeminiIS2.THERMAL_IMAGE_INFO_DATA_VGPB.newBuilder()
                .setIrDataWidth(WIDTH).setIrDataHeight(HEIGHT).build();

        byte[] single = MultipleIRFramesCorrelator.thisClassIsJustAMethodInDisguise(frameset(1), info);
        // From the fifth frame on, the accumulated frames are averaged into the result.
        byte[] averaged = MultipleIRFramesCorrelator.thisClassIsJustAMethodInDisguise(frameset(6), info);

        // Twice the width and height of the pixel rows, two bytes a pixel.
        assertEquals(2 * WIDTH * 2 * (HEIGHT - 1) * 2, single.length);
        // The first pixel is the scene's first pixel row (y 1, x 0).
        assertEquals(8025, (single[0] & 0xFF) | ((single[1] & 0xFF) << 8));
        assertArrayEquals(single, averaged);
    }
}
