/*
 * Makes a blurred, tinted, downscaled copy of an activity's window. blurredScreenshot draws the
 * decor view into a small bitmap, then runs blur twice, first horizontally and then vertically.
 * Two passes give a box blur at 2(2r+1) reads per pixel instead of (2r+1)².
 */
package com.syrirel.SmartView.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Blurred copies of what an activity shows, for dialog backgrounds.
 */
public final class BlurUtils {

    private BlurUtils() {
    }

    /**
     * Draws the activity's window at 1/downSampling of its size, blurs it with a box of the given
     * radius whose taps lie sampling pixels apart, and lays keyColor over the result.
     */
    public static Bitmap blurredScreenshot(Activity activity, int keyColor, int radius, int downSampling, float sampling) {
        View root = activity.getWindow().getDecorView();
        // downSampling must be above zero. max(1, …) keeps the bitmap at least 1×1 even before the
        // view is laid out; a 1080×1920 window with downSampling 4 gives 270×480.
        int width = Math.max(1, root.getWidth() / downSampling);
        int height = Math.max(1, root.getHeight() / downSampling);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by the same factor makes the full-size view fit the small bitmap.
        canvas.scale(1f / downSampling, 1f / downSampling);
        root.draw(canvas);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = blur(blur(pixels, width, height, radius, sampling, true), width, height, radius, sampling, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // drawColor blends keyColor over the blurred pixels, so the blur stays visible only when
        // keyColor is partly transparent.
        new Canvas(bitmap).drawColor(keyColor);
        return bitmap;
    }

    private static int[] blur(int[] in, int width, int height, int radius, float sampling, boolean horizontal) {
        int[] out = new int[in.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Each output pixel averages 2·radius+1 taps, so radius must not be negative. Taps
                // sit at round(k·sampling): radius 2 and sampling 1.5 give offsets -3, -1, 0, 2,
                // 3. Taps past an edge are clamped to the edge pixel.
                for (int k = -radius; k <= radius; k++) {
                    int offset = Math.round(k * sampling);
                    int sx = horizontal ? Math.min(width - 1, Math.max(0, x + offset)) : x;
                    int sy = horizontal ? y : Math.min(height - 1, Math.max(0, y + offset));
                    int c = in[sy * width + sx];
                    // The unsigned shift keeps alpha in 0..255. Channels are summed separately and
                    // averaged with truncating division.
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                out[y * width + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        return out;
    }
}
