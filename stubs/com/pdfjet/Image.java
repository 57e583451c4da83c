// Stand-in for the PDFjet library (not served): an image placed on pages. A JPEG is embedded as it
// is (DCTDecode); a PNG or BMP (or data given as JPEG that is none) is decoded with android.graphics.BitmapFactory and embedded as
// deflated RGB pixels, with its alpha as a soft mask. One pixel is one point before scaling.
package com.pdfjet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Image {
    static final int JPEG = 0;

    private final String mName;
    private final int mPixelWidth;
    private final int mPixelHeight;
    private float mScale = 1f;
    private float mX;
    private float mY;

    /**
     * @param imageType 0 JPEG, 1 PNG, 2 BMP
     * @param file      the file that {@code stream} reads, which callers name beside it
     */
    public Image(PDF pdf, InputStream stream, int imageType, File file) throws Exception {
        byte[] data;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            data = bytes.toByteArray();
        } finally {
            stream.close();
        }
        if (imageType == JPEG && data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            int[] frame = jpegFrame(data);
            mPixelWidth = frame[0];
            mPixelHeight = frame[1];
            String colorSpace = frame[2] == 1 ? "/DeviceGray" : frame[2] == 4 ? "/DeviceCMYK" : "/DeviceRGB";
            mName = pdf.addImage(imageDictionary(colorSpace) + " /Filter /DCTDecode", data);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IOException("Unreadable image " + file);
        }
        mPixelWidth = bitmap.getWidth();
        mPixelHeight = bitmap.getHeight();
        int[] pixels = new int[mPixelWidth * mPixelHeight];
        bitmap.getPixels(pixels, 0, mPixelWidth, 0, 0, mPixelWidth, mPixelHeight);
        byte[] rgb = new byte[pixels.length * 3];
        byte[] alpha = new byte[pixels.length];
        boolean translucent = false;
        for (int i = 0; i < pixels.length; i++) {
            rgb[3 * i] = (byte) (pixels[i] >> 16);
            rgb[3 * i + 1] = (byte) (pixels[i] >> 8);
            rgb[3 * i + 2] = (byte) pixels[i];
            alpha[i] = (byte) (pixels[i] >>> 24);
            translucent |= alpha[i] != (byte) 0xff;
        }
        String mask = "";
        if (translucent) {
            int maskObject = pdf.writeStream(imageDictionary("/DeviceGray") + " /Filter /FlateDecode",
                    PDF.deflate(alpha));
            mask = " /SMask " + maskObject + " 0 R";
        }
        mName = pdf.addImage(imageDictionary("/DeviceRGB") + " /Filter /FlateDecode" + mask, PDF.deflate(rgb));
    }

    private String imageDictionary(String colorSpace) {
        return "/Type /XObject /Subtype /Image /Width " + mPixelWidth + " /Height " + mPixelHeight
                + " /ColorSpace " + colorSpace + " /BitsPerComponent 8";
    }

    /** Width, height and number of components from the JPEG's start-of-frame segment. */
    private static int[] jpegFrame(byte[] data) throws IOException {
        int i = 2;
        while (i + 9 < data.length) {
            if ((data[i] & 0xff) != 0xff) {
                throw new IOException("Not a JPEG image");
            }
            int marker = data[i + 1] & 0xff;
            int length = ((data[i + 2] & 0xff) << 8) | (data[i + 3] & 0xff);
            if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
                int height = ((data[i + 5] & 0xff) << 8) | (data[i + 6] & 0xff);
                int width = ((data[i + 7] & 0xff) << 8) | (data[i + 8] & 0xff);
                return new int[] {width, height, data[i + 9] & 0xff};
            }
            i += 2 + length;
        }
        throw new IOException("No frame in JPEG image");
    }

    public void scaleBy(float factor) {
        mScale *= factor;
    }

    public float getWidth() {
        return mPixelWidth * mScale;
    }

    public float getHeight() {
        return mPixelHeight * mScale;
    }

    public void setLocation(float x, float y) {
        mX = x;
        mY = y;
    }

    public void setPosition(float x, float y) {
        setLocation(x, y);
    }

    public void drawOn(Page page) {
        page.drawImage(mName, mX, mY, getWidth(), getHeight());
    }
}
