/*
 * A list of FlukeSensorData with lookup by sensor id and a toString that prints the elements
 * comma-separated inside FlukeSensors{...}.
 */
package com.syrirel.deviceService.FlukeGWSensors.Sensor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class FlukeSensors extends ArrayList<FlukeSensorData> {

    public FlukeSensors() {
        super();
    }

    public FlukeSensors(Collection<? extends FlukeSensorData> c) {
        super(c);
    }

    /**
     * Scans the whole list and returns the last element whose id matches, or null; an element with
     * a null id makes the equals call throw NullPointerException.
     */
    public FlukeSensorData find(String sensorId) {
        FlukeSensorData toReturn = null;

        Iterator<FlukeSensorData> iterator = this.iterator();

        while (iterator.hasNext()) {
            FlukeSensorData item = iterator.next();
            if (item.getSensorId().equals(sensorId)) {
                toReturn = item;
            }
        }

        return toReturn;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("FlukeSensors{");
        int i;
        // Ends one short of the last index, so two sensors print as FlukeSensors{a,b} with no
        // trailing comma.
        for (i = 0; i < size() - 1; i++) {
            builder.append(get(i).toString());
            builder.append(",");
        }
        // An empty list has no last element to append
        if (i < size()) {
            builder.append(get(i).toString());
        }
        builder.append('}');

        return builder.toString();
    }

}
