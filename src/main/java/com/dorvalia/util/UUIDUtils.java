package com.dorvalia.util;

import android.os.Parcel;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Parcels and bytes for UUIDs. A null UUID survives the parcel round trip.
 */
public class UUIDUtils {

    private UUIDUtils() {
    }

    public static void writeToParcel(UUID uuid, Parcel dest) {
        dest.writeInt(uuid != null ? 1 : 0);
        if (uuid != null) {
            dest.writeLong(uuid.getMostSignificantBits());
            dest.writeLong(uuid.getLeastSignificantBits());
        }
    }

    public static UUID readFromParcel(Parcel in) {
        if (in.readInt() == 0) {
            return null;
        }
        long most = in.readLong();
        long least = in.readLong();
        return new UUID(most, least);
    }

    /**
     * The 16 bytes of the UUID, most significant first.
     */
    public static byte[] toByteArray(UUID uuid) {
        return ByteBuffer.allocate(16)
                .putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits())
                .array();
    }
}
