/*
 * A list of FlukeSensorData with the two usual list constructors and a toString that joins the
 * elements with commas.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;

public class FlukeSensors  extends ArrayList<FlukeSensorData>
{

    /**
     * Non-static inner class, so an instance needs an enclosing FlukeSensors; it holds the text of
     * the JSON key indicator.
     */
    public class SensorIndicatorResponse
    {
        public String getIndicatorStatus() {return mIndicatorStatus;}

        @SerializedName("indicator")
        private String mIndicatorStatus;

    }

    public FlukeSensors(Collection<? extends FlukeSensorData> c) {
        super(c);
    }


    public FlukeSensors()
    {
        super();
    }


    /**
     * The loop appends all but the last element, each followed by a comma, and the guarded step
     * appends the last: for three items i runs 0 and 1, then item 2 is added, and an empty list
     * gives FlukeSensors{}.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FlukeSensors{");
        int i = 0;
        for ( ; i < this.size() -1; i++)
        {
            sb.append(this.get(i).toString());
            sb.append(",");
        }

        if (!this.isEmpty())
        {
            sb.append(this.get(i).toString());
        }
        sb.append('}');
        return sb.toString();
    }
}
