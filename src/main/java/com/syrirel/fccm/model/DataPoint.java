/*
 * Holds one timestamped reading mapped by Gson. It carries the value with its display hints
 * (prefix, prefix precision, decimal places, symbol, magnitude), the alarm and alert flags and
 * texts, and the reading state. toString renders the reading as one line.
 */
package com.syrirel.fccm.model;

import com.syrirel.fccm.BaseIOTGraph;
import com.google.gson.annotations.SerializedName;
import com.dorvalia.util.TimeUtil;

import java.util.List;

public class DataPoint {
    @SerializedName("capturedTime")
    public long capturedTime;
    @SerializedName("value")
    public double value;
    @SerializedName("magnitude")
    public String magnitude;
    @SerializedName("prefixPrecision")
    public int prefixPrecision;
    @SerializedName("symbol")
    public String symbol;
    @SerializedName("prefix")
    public int prefix;
    @SerializedName("decimalPlaces")
    public int decimalPlaces;
    @SerializedName("alarmTriggered")
    public boolean alarmTriggered;
    @SerializedName("alarmId")
    public String alarmId;
    @SerializedName("state")
    public String state;
    @SerializedName("alertTriggered")
    public boolean alertTriggered;
    @SerializedName("alertBody")
    public String alertBody;
    @SerializedName("alertTitle")
    public String alertTitle;
    @SerializedName("alarmIds")
    public List<String> alarmIds;
    @SerializedName("readingState")
    public BaseIOTGraph.ReadingState readingState;
    /**
     * The field names are shortened from the JSON keys measurementDetailFile and
     * measurementDetailThumbnail, so the annotations are what keep the mapping.
     */
    @SerializedName("measurementDetailFile")
    public String measDetailFile;
    @SerializedName("measurementDetailThumbnail")
    public String measDetailThumbnail;

    @Override
    public String toString() {
        // Joins the capture time formatted by TimeUtil, the raw double value and the reading
        // state's label, for example "Capture Time : <time> - Value : 12.5 - <label>".
        // readingState is dereferenced, so it must be set before this is called.
        String data = "Capture Time : " +
                TimeUtil.getTimeString(capturedTime) + " - Value : " + value + " - " +
                readingState.getLabel();
        return data;
    }
}
