/*
 * Holds min and max readings per channel for one data type and unit. The nesting runs from payload
 * to channel to values to min/max. Each inner level is fixed once built through its constructor,
 * while the outer three fields stay assignable. No field carries @SerializedName, so when Gson
 * reads this type through FC3540GraphData.payload, JSON keys must match the field names as
 * written.
 */
package com.syrirel.fccm.model;

import com.syrirel.fccm.BaseIOTGraph;
import com.syrirel.fccm.ui.fc3540.FC3540DataTilesView;

public final class FC3540MinMaxPayload {

    public FC3540DataTilesView.FC3540DataType dataType;

    public String units;

    public ChannelData[] channelData;

    /**
     * The constructors here and below store their arguments as given and do not reject nulls.
     */
    public static final class ChannelData {

        public ChannelData(final String name, final Values values) {
            this.channelName = name;
            this.values = values;
        }

        public final String channelName;

        public final Values values;

        public static final class Values {

            public Values(final MinMax min, final MinMax max) {
                this.min = min;
                this.max = max;
            }

            public final MinMax min;

            public final MinMax max;

            public static final class MinMax {

                /**
                 * The argument order is value, capturedTime, prefix, prefixPrecision,
                 * readingState. prefix and prefixPrecision are both int, so swapping them at a
                 * call site still compiles.
                 */
                public MinMax(double value, long capturedTime, int prefix, int prefixPrecision, BaseIOTGraph.ReadingState readingState) {
                    this.value = value;
                    this.capturedTime = capturedTime;
                    this.prefix = prefix;
                    this.prefixPrecision = prefixPrecision;
                    this.readingState = readingState;
                }

                public final double value;

                public final long capturedTime;

                public final int prefix;

                public final int prefixPrecision;

                public final BaseIOTGraph.ReadingState readingState;
            }
        }
    }
}
