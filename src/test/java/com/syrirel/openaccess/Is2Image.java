package com.syrirel.openaccess;

import com.syrirel.openaccess.buffers.GeminiIS2;
import com.syrirel.openaccess.file.GeminiFile;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Test data: an IS2 picture as a Gemini imager stores it (a zip of the GeminiIS2 buffers at the
 * entries GeminiFile reads, the raw IR counts, the visible-light picture and the centre point
 * marker at the middle pixel), holding the temperatures the test gives.
 * One calibration curve maps a temperature T to the count 1000 + 20 T + 0.01 T^2.
 */
public final class Is2Image {

    private Is2Image() {
    }

    /** temperatures[y][x] in degrees Celsius. */
    public static byte[] of(String serialNumber, float[][] temperatures) throws IOException {
        int height = temperatures.length;
        int width = temperatures[0].length;
        GeminiIS2.GEMINI_UINVERSE_CURVE_DESCRIPTOR_VGPB curve = GeminiIS2.GEMINI_UINVERSE_CURVE_DESCRIPTOR_VGPB.newBuilder()
                .setStartTempC(-20).setEndTempC(500).setU0(1000).setU1(20).setU2(0.01f).build();
        GeminiIS2.CALIBRATION_DATA_VGPB calibration = GeminiIS2.CALIBRATION_DATA_VGPB.newBuilder()
                .addCalRangesInfo(GeminiIS2.CALIBRATION_RANGE_INFO_VGPB.newBuilder().setCalRangeMinTempC(-20)
                        .setCalRangeMaxTempC(500).setMinDisplayableTempC(-20).setMaxDisplayableTempC(500)
                        .addGeminiUInverseCurves(curve))
                .build();
        GeminiIS2.THERMAL_IMAGER_INFO_DATA_GPB camera = GeminiIS2.THERMAL_IMAGER_INFO_DATA_GPB.newBuilder()
                .setIrSensorWidth(width).setIrSensorHeight(height).setCameraSerialNumber32Chars(serialNumber).build();
        GeminiIS2.THERMAL_IMAGE_INFO_DATA_VGPB image = GeminiIS2.THERMAL_IMAGE_INFO_DATA_VGPB.newBuilder()
                .setIrDataWidth(width).setIrDataHeight(height + 1).setIrScaleFactor(1)
                .setCapturedEmissivity(1).setCapturedTransmissionFactor(1).setCapturedBackgroundTempC(20)
                .setBasicPresentationFlags(GeminiIS2.THERMAL_IMAGE_BASIC_PRESENTATION_FLAGS_VGPB.newBuilder().setPipMode(1))
                .build();
        GeminiIS2.VL_IMAGE_METADATA_VGPB visible = GeminiIS2.VL_IMAGE_METADATA_VGPB.newBuilder()
                .setFsModeFOVWindowWidth(width).setFsModeFOVWindowHeight(height).build();

        // One header row, then the counts row by row, little-endian.
        ByteBuffer ir = ByteBuffer.allocate(2 * width * (height + 1)).order(ByteOrder.LITTLE_ENDIAN);
        ir.position(2 * width);
        for (float[] row : temperatures) {
            for (float t : row) {
                ir.putShort((short) Math.round(1000 + 20 * t + 0.01f * t * t));
            }
        }

        // The centre point marker the camera places, at the middle pixel.
        GeminiIS2.USER_DEFINED_MARKER_POINT centre = GeminiIS2.USER_DEFINED_MARKER_POINT.newBuilder()
                .setCharacteristics(GeminiIS2.MARKER_COMMON_CHARACTERISTICS.newBuilder().setMarkerEnabledFlag(true)
                        .setUseImageEBT(true).setUniqueIDString("centre"))
                .setMarkerPixelIndex(GeminiIS2.PointStructure.newBuilder().setX(width / 2).setY(height / 2)).build();
        // The visible-light picture, named by its width and height in hex.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            put(zip, String.format("Images/Main/%04x%04x.jpg", width, height), jpeg.toByteArray());
            put(zip, GeminiFile.__centerpointBufferLocation, centre.toByteArray());
            put(zip, GeminiFile.__calibrationDataBufferLocation, calibration.toByteArray());
            put(zip, GeminiFile.__cameraInfoBufferLocation, camera.toByteArray());
            put(zip, GeminiFile.__imageInfoBufferLocation, image.toByteArray());
            put(zip, GeminiFile.__vlImageInfoBufferLocation, visible.toByteArray());
            put(zip, GeminiFile.__irImageDataLocation, ir.array());
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }
}
