package com.syrirel.openaccess;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.syrirel.openaccess.buffers.GeminiIS2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a small thermal image in the IS2 layout that GeminiFile reads, with the app's own
 * GeminiIS2 buffers: a W x H frame whose pixel (x, y) holds the energy of tempAt(x, y) on one
 * graybody curve u2*T^2 + u1*T + u0, full-screen visible light, no PiP.
 */
public final class Is2Files {
    public static final int W = 81, H = 61;
    static final float U0 = 1000f, U1 = 100f, U2 = 0.5f;

    /** The temperature written at a pixel, in degrees Celsius. */
    public static float tempAt(int x, int y) {
        return 20 + x / 2f + y / 4f;
    }

    public static File write(File file) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            put(zip, "CameraInfo.gpbenc", GeminiIS2.THERMAL_IMAGER_INFO_DATA_GPB.newBuilder()
                    .setIrSensorWidth(W).setIrSensorHeight(H).setVlSensorWidth(W).setVlSensorHeight(H)
                    .setCompanyName32Chars("Test").setCameraSerialNumber32Chars("Ti400-12345")
                    .setCameraCalibrationDate(GeminiIS2.CALIBRATION_DATE.newBuilder()
                            .setCalibrationYear4Digits(2026).setCalibrationMonth(1).setCalibrationDay(2))
                    .build().toByteArray());
            put(zip, "CalibrationData.gpbenc", GeminiIS2.CALIBRATION_DATA_VGPB.newBuilder()
                    .addCalRangesInfo(GeminiIS2.CALIBRATION_RANGE_INFO_VGPB.newBuilder()
                            .setCalRangeMinTempC(-20).setCalRangeMaxTempC(250)
                            .setMinDisplayableTempC(0).setMaxDisplayableTempC(100)
                            .addGeminiUInverseCurves(GeminiIS2.GEMINI_UINVERSE_CURVE_DESCRIPTOR_VGPB.newBuilder()
                                    .setStartTempC(-20).setEndTempC(250).setU0(U0).setU1(U1).setU2(U2)))
                    .build().toByteArray());
            put(zip, "Images/Main/IRImageInfo.gpbenc", GeminiIS2.THERMAL_IMAGE_INFO_DATA_VGPB.newBuilder()
                    .setIrDataWidth(W).setIrDataHeight(H + 1).setIrScaleFactor(100)
                    .setCapturedEmissivity(1f).setCapturedBackgroundTempC(20f).setCapturedTransmissionFactor(1f)
                    .setImageDateTime(GeminiIS2.THERMAL_IMAGE_DATE_TIME.newBuilder()
                            .setYear4Digits(2026).setMonth(12).setDay(1).setMillisecondsSinceStartOfTheDay(36000000))
                    .setBasicPresentationFlags(GeminiIS2.THERMAL_IMAGE_BASIC_PRESENTATION_FLAGS_VGPB.newBuilder()
                            .setPipMode(-1).setIrAlphaLevel(255).setShowRadiometricAnnotations(true)
                            .setPresentationTempUnits(GeminiIS2.TEMP_UNIT.CELSIUS))
                    .setIrPaletteSetup(GeminiIS2.IR_PALETTE_DATA_VGPB.newBuilder()
                            .setPaletteScheme(GeminiIS2.PaletteSchemes.PALSCHEME_IRONBOW)
                            .setPaletteRangeMinTempC(tempAt(0, 0)).setPaletteRangeMaxTempC(tempAt(W - 1, H - 1))
                            .setIsothermColorChoice(GeminiIS2.IsothermColorChoice.ICC_RED))
                    .build().toByteArray());
            ByteBuffer ir = ByteBuffer.allocate(W * (H + 1) * 2).order(ByteOrder.LITTLE_ENDIAN);
            ir.position(W * 2); // the reader skips the top row
            for (int y = 0; y < H; y++)
                for (int x = 0; x < W; x++) {
                    float t = tempAt(x, y);
                    ir.putShort((short) (int) Math.ceil(t * (t * U2 + U1) + U0));
                }
            put(zip, "Images/Main/IR.data", ir.array());
            put(zip, "Images/Main/VLImageInfo.gpbenc", GeminiIS2.VL_IMAGE_METADATA_VGPB.newBuilder()
                    .setFsModeFOVWindowWidth(W).setFsModeFOVWindowHeight(H)
                    .setPipModeFOVWindowWidth(-1).setPipModeFOVWindowHeight(-1)
                    .setVlDataWidth(W).setVlDataHeight(H).build().toByteArray());
            Bitmap vl = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
            vl.eraseColor(Color.GRAY);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            vl.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            put(zip, String.format("Images/Main/%04X%04X.jpg", W, H), jpeg.toByteArray());
            put(zip, "Markers/Standard/Centerpoint.gpbenc", point(W / 2, H / 2));
            put(zip, "Markers/Standard/Hotpoint.gpbenc", point(W - 1, H - 1));
            put(zip, "Markers/Standard/Coldpoint.gpbenc", point(0, 0));
        }
        return file;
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
