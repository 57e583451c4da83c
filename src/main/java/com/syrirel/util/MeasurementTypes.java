package com.syrirel.util;

import com.syrirel.fluketools.database.MeasurementType;

import java.util.List;
import java.util.UUID;

/**
 * Looks up measurement types in the cache that MeasurementType.getMeasurementTypes(Context) fills.
 */
public final class MeasurementTypes {

    private MeasurementTypes() {
    }

    /**
     * @param unit the measurement type id that a reading carries as its unit
     * @return the type's symbol, or "" when the unit is null or not in the cache
     */
    public static String getMeasurementType(UUID unit) {
        List<MeasurementType> types = MeasurementType.getMeasurementTypes();
        if (unit != null && types != null) {
            for (MeasurementType type : types) {
                if (unit.toString().equalsIgnoreCase(type.measTypeId)) {
                    return type.symbol != null ? type.symbol : "";
                }
            }
        }
        return "";
    }
}
