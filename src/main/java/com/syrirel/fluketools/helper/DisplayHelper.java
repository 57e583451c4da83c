package com.syrirel.fluketools.helper;

import com.syrirel.fluketools.database.CompactMeasurementHeader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Helpers for the measurement display screens.
 */
public final class DisplayHelper {

    private DisplayHelper() {
    }

    /**
     * Keeps only the headers whose measurement type occurs at least twice, in their order. This
     * filters the given list in place and returns that same list, which is why the callers pass
     * in a copy.
     */
    public static List<CompactMeasurementHeader> getRepeatedMeasurementTypeMatches(List<CompactMeasurementHeader> headerList) {
        Set<String> seen = new HashSet<>();
        Set<String> repeated = new HashSet<>();
        for (CompactMeasurementHeader header : headerList) {
            // Set.add returns false on a repeat, which is what marks a type as repeated.
            if (!seen.add(header.measTypeId)) {
                repeated.add(header.measTypeId);
            }
        }
        Iterator<CompactMeasurementHeader> iterator = headerList.iterator();
        while (iterator.hasNext()) {
            if (!repeated.contains(iterator.next().measTypeId)) {
                iterator.remove();
            }
        }
        return headerList;
    }
}
