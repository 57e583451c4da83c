package com.syrirel.standin.ble;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in (not part of the product): a 279 thermal multimeter. Besides a meter's reading, logging and CNX services
 * (CnxMeter) it advertises and holds the image download service: a thermal image that the test captures on the
 * meter is kept with its MD5 and announced on the new-image characteristic. The download control point loads an
 * image by its MD5 (0x85) or the list of the MD5s (0x84), tells the size of what is loaded (0x80: 02 80 and the
 * size), sends a part of it (0x82, offset and size: the download buffer in 500-byte notifications, then 02 82) and
 * erases the images (0x86); each command is answered 02 and the command.
 */
public class ThermalMultimeter extends CnxMeter {
    public static final UUID IMAGE_DOWNLOAD = UUID.fromString("B698180A-7562-11E2-B50D-00163E46F8FE");
    static final UUID CONTROL_POINT = UUID.fromString("B6982925-7562-11E2-B50D-00163E46F8FE");
    static final UUID BUFFER = UUID.fromString("B6982926-7562-11E2-B50D-00163E46F8FE");
    static final UUID NEW_IMAGE = UUID.fromString("B6982928-7562-11E2-B50D-00163E46F8FE");
    private final List<byte[]> mImages = new ArrayList<>();
    private byte[] mLoaded = new byte[0];

    public ThermalMultimeter(String address, String name, String serial) {
        super(address, name, IMAGE_DOWNLOAD, "FLUKE 279 FC", serial);
        characteristic(IMAGE_DOWNLOAD, CONTROL_POINT, new byte[1]);
        characteristic(IMAGE_DOWNLOAD, BUFFER, new byte[20]);
        characteristic(IMAGE_DOWNLOAD, NEW_IMAGE, new byte[16]);
    }

    /** The user takes a thermal image (an IS2 file) on the meter. */
    public void capture(byte[] image) throws java.security.NoSuchAlgorithmException {
        mImages.add(image);
        notify(IMAGE_DOWNLOAD, NEW_IMAGE, MessageDigest.getInstance("MD5").digest(image));
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] value) {
        if (!CONTROL_POINT.equals(characteristic)) {
            super.onWrite(characteristic, value);
            return;
        }
        byte command = value[0];
        switch (command & 0xFF) {
            case 0x85: // load the image with this MD5
                for (byte[] image : mImages) {
                    if (Arrays.equals(md5(image), Arrays.copyOfRange(value, 1, 17))) mLoaded = image;
                }
                break;
            case 0x84: { // load the list of MD5s
                ByteBuffer list = ByteBuffer.allocate(16 * mImages.size());
                for (byte[] image : mImages) list.put(md5(image));
                mLoaded = list.array();
                break;
            }
            case 0x80: { // size of what is loaded
                byte[] size = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN).put((byte) 2).put(command).putInt(mLoaded.length).array();
                later(() -> notify(IMAGE_DOWNLOAD, CONTROL_POINT, size));
                return;
            }
            case 0x82: { // send a part of it
                ByteBuffer request = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
                byte[] part = Arrays.copyOfRange(mLoaded, request.getInt(1), Math.min(mLoaded.length, request.getInt(1) + request.getInt(5)));
                later(() -> {
                    for (int i = 0; i < part.length; i += 500) {
                        notify(IMAGE_DOWNLOAD, BUFFER, Arrays.copyOfRange(part, i, Math.min(part.length, i + 500)));
                    }
                    notify(IMAGE_DOWNLOAD, CONTROL_POINT, new byte[]{2, command});
                });
                return;
            }
            case 0x86: // erase
                mImages.clear();
                break;
            default:
        }
        later(() -> notify(IMAGE_DOWNLOAD, CONTROL_POINT, new byte[]{2, command}));
    }

    private static byte[] md5(byte[] image) {
        try {
            return MessageDigest.getInstance("MD5").digest(image);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
