package com.syrirel.openaccess;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.syrirel.openaccess.buffers.GeminiIS2;
import com.syrirel.openaccess.file.GeminiFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Test data: a thermal image as a Gemini imager stores it, in the IS2 layout that GeminiFile reads, written with
 * the app's own GeminiIS2 buffers: the raw IR energy of the temperatures given on one graybody curve
 * u2*T^2 + u1*T + u0, full-screen visible light (no PiP), the centre, hot and cold point markers, and palette
 * levels narrowed to the middle half of the data's span, as a user who set them on the camera leaves them.
 */
public final class Is2Files {
    public static final int W = 81, H = 61;
    static final float U0 = 1000f, U1 = 100f, U2 = 0.5f;

    /** The temperature that write() puts at a pixel, in degrees Celsius. */
    public static float tempAt(int x, int y) {
        return 20 + x / 2f + y / 4f;
    }

    /** A W x H image of tempAt(x, y) from camera Ti400-12345. */
    public static File write(File file) throws IOException {
        float[][] temperatures = new float[H][W];
        for (int y = 0; y < H; y++)
            for (int x = 0; x < W; x++) temperatures[y][x] = tempAt(x, y);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(of("Ti400-12345", temperatures));
        }
        return file;
    }

    /** An IS2 file of the temperatures[y][x] (degrees Celsius) from the camera with this serial number. */
    public static byte[] of(String serialNumber, float[][] temperatures) throws IOException {
        int height = temperatures.length, width = temperatures[0].length;
        int[] hot = {0, 0}, cold = {0, 0};
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                if (temperatures[y][x] > temperatures[hot[1]][hot[0]]) hot = new int[]{x, y};
                if (temperatures[y][x] < temperatures[cold[1]][cold[0]]) cold = new int[]{x, y};
            }
        float min = temperatures[cold[1]][cold[0]], max = temperatures[hot[1]][hot[0]], quarter = (max - min) / 4;
        if (quarter == 0) quarter = -1;   // a flat image: levels one degree around it

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            put(zip, GeminiFile.__cameraInfoBufferLocation, GeminiIS2.THERMAL_IMAGER_INFO_DATA_GPB.newBuilder()
                    .setIrSensorWidth(width).setIrSensorHeight(height).setVlSensorWidth(width).setVlSensorHeight(height)
                    .setCompanyName32Chars("Test").setCameraSerialNumber32Chars(serialNumber)
                    .setCameraCalibrationDate(GeminiIS2.CALIBRATION_DATE.newBuilder()
                            .setCalibrationYear4Digits(2026).setCalibrationMonth(1).setCalibrationDay(2))
                    .build().toByteArray());
            put(zip, GeminiFile.__calibrationDataBufferLocation, GeminiIS2.CALIBRATION_DATA_VGPB.newBuilder()
                    .addCalRangesInfo(GeminiIS2.CALIBRATION_RANGE_INFO_VGPB.newBuilder()
                            .setCalRangeMinTempC(-20).setCalRangeMaxTempC(250)
                            .setMinDisplayableTempC(-20).setMaxDisplayableTempC(250)
                            .addGeminiUInverseCurves(GeminiIS2.GEMINI_UINVERSE_CURVE_DESCRIPTOR_VGPB.newBuilder()
                                    .setStartTempC(-20).setEndTempC(250).setU0(U0).setU1(U1).setU2(U2)))
                    .build().toByteArray());
            put(zip, GeminiFile.__imageInfoBufferLocation, GeminiIS2.THERMAL_IMAGE_INFO_DATA_VGPB.newBuilder()
                    .setIrDataWidth(width).setIrDataHeight(height + 1).setIrScaleFactor(100)
                    .setCapturedEmissivity(1f).setCapturedBackgroundTempC(20f).setCapturedTransmissionFactor(1f)
                    .setImageDateTime(GeminiIS2.THERMAL_IMAGE_DATE_TIME.newBuilder()
                            .setYear4Digits(2026).setMonth(12).setDay(1).setMillisecondsSinceStartOfTheDay(36000000))
                    .setBasicPresentationFlags(GeminiIS2.THERMAL_IMAGE_BASIC_PRESENTATION_FLAGS_VGPB.newBuilder()
                            .setPipMode(-1).setIrAlphaLevel(255).setShowRadiometricAnnotations(true)
                            .setPresentationTempUnits(GeminiIS2.TEMP_UNIT.CELSIUS))
                    .setIrPaletteSetup(GeminiIS2.IR_PALETTE_DATA_VGPB.newBuilder()
                            .setPaletteScheme(GeminiIS2.PaletteSchemes.PALSCHEME_IRONBOW)
                            .setPaletteRangeMinTempC(min + quarter).setPaletteRangeMaxTempC(max - quarter)
                            .setIsothermColorChoice(GeminiIS2.IsothermColorChoice.ICC_RED))
                    .build().toByteArray());
            // One header row, which the reader skips, then the energy row by row, little-endian.
            ByteBuffer ir = ByteBuffer.allocate(width * (height + 1) * 2).order(ByteOrder.LITTLE_ENDIAN);
            ir.position(width * 2);
            for (float[] row : temperatures)
                for (float t : row) ir.putShort((short) (int) Math.ceil(t * (t * U2 + U1) + U0));
            put(zip, GeminiFile.__irImageDataLocation, ir.array());
            put(zip, GeminiFile.__vlImageInfoBufferLocation, GeminiIS2.VL_IMAGE_METADATA_VGPB.newBuilder()
                    .setFsModeFOVWindowWidth(width).setFsModeFOVWindowHeight(height)
                    .setPipModeFOVWindowWidth(-1).setPipModeFOVWindowHeight(-1)
                    .setVlDataWidth(width).setVlDataHeight(height).build().toByteArray());
            // The visible-light picture, named by its width and height in hex.
            Bitmap vl = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            vl.eraseColor(Color.GRAY);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            vl.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            put(zip, String.format("Images/Main/%04X%04X.jpg", width, height), jpeg.toByteArray());
            put(zip, GeminiFile.__centerpointBufferLocation, point(width / 2, height / 2));
            put(zip, GeminiFile.__hotpointBufferLocation, point(hot[0], hot[1]));
            put(zip, GeminiFile.__coldpointBufferLocation, point(cold[0], cold[1]));
        }
        return bytes.toByteArray();
    }

    private static byte[] point(int x, int y) {
        return GeminiIS2.USER_DEFINED_MARKER_POINT.newBuilder()
                .setCharacteristics(GeminiIS2.MARKER_COMMON_CHARACTERISTICS.newBuilder().setMarkerEnabledFlag(true))
                .setMarkerPixelIndex(GeminiIS2.PointStructure.newBuilder().setX(x).setY(y))
                .build().toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] bytes) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(bytes);
        zip.closeEntry();
    }

    private Is2Files() {
    }
}
