package com.syrirel.device;

import java.util.Comparator;

/**
 * Stateless comparator that orders two DeviceInfo objects by device id, as
 * DeviceInfo.sortByDeviceId does.
 * It holds no fields, so the one shared INSTANCE serves every caller.
 */
public final class DeviceIdComparator implements Comparator{
    public static final DeviceIdComparator INSTANCE = new DeviceIdComparator();

    /**
     * Private so that INSTANCE stays the only object of this class.
     */
    private DeviceIdComparator() {
    }

    @Override
    public final int compare(Object object, Object object2) {
        // Both arguments are cast to DeviceInfo, so comparing any other type throws
        // ClassCastException.
        return ((DeviceInfo) object).getDeviceId() - ((DeviceInfo) object2).getDeviceId();
    }
}
