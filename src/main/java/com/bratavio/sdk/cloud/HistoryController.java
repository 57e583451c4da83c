package com.bratavio.sdk.cloud;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;

import retrofit2.Response;

/**
 * These are static entry points for beacon history queries. Each one formats the dates in UTC,
 * builds a parameter map, enqueues one request for the current project, and reports back through
 * its own completion interface.
 */
public class HistoryController {

    /**
     * A new formatter is built on every call because SimpleDateFormat keeps mutable state and
     * cannot be shared across threads. The pattern prints a literal 'Z' instead of a real zone, so
     * the zone must be fixed to UTC below. Otherwise local time would be sent labelled as UTC. For
     * example, the Date at epoch millisecond 0 formats as "1970-01-01T00:00:00.000Z".
     */
    private static SimpleDateFormat dateFormatter() {
        // Locale.US keeps the digits and separators in ASCII whatever the device locale is, so the
        // server always gets the same text layout.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        formatter.setTimeZone(new SimpleTimeZone(0, "UTC"));
        return formatter;
    }

    /**
    * History interval
    *
    * The interval with which to return data.
    */
    public enum HistoryInterval {
        MINUTE,
        HOUR,
        DAY,
        WEEK;

        /**
         * These strings are sent exactly as written in the "interval" query parameter, and HOUR
         * uses an upper-case "1H". The default branch covers WEEK, so any constant added later
         * would also be sent as "1w" unless it gets its own case.
         */
        String getValue() {
            switch(this) {
                case MINUTE:
                    return "1m";
                case HOUR:
                    return "1H";
                case DAY:
                    return "1d";
                default:
                    return "1w";
            }
        }
    }

    /**
    * The metric to retrieve history for.
    *
    * The metric to retrieve the history for.
    */
    public enum HistoricalMetric {
        TEMP,
        RSSI,
        LUMS,
        X_ACCEL,
        Y_ACCEL,
        Z_ACCEL,
        X_MAG,
        Y_MAG,
        Z_MAG,
        MAG_STATE,
        BATTERY,
        X_ACCEL_HS,
        Y_ACCEL_HS,
        Z_ACCEL_HS,
        PER_RSSI_BLUFI,
        X_VELOCITY,
        Y_VELOCITY,
        Z_VELOCITY;

        /**
         * This lookup ignores case, so "temp" and "TEMP" both give TEMP. It returns null for any
         * name it does not know, so callers must handle null. A null argument throws
         * NullPointerException because the method is called on value itself. When a constant is
         * added, it needs a line here and a case in getValue, or it can never be returned.
         */
        static HistoricalMetric fromValue(String value) {
            if(value.equalsIgnoreCase(TEMP.getValue())) return TEMP;
            if(value.equalsIgnoreCase(RSSI.getValue())) return RSSI;
            if(value.equalsIgnoreCase(LUMS.getValue())) return LUMS;
            if(value.equalsIgnoreCase(X_ACCEL.getValue())) return X_ACCEL;
            if(value.equalsIgnoreCase(Y_ACCEL.getValue())) return Y_ACCEL;
            if(value.equalsIgnoreCase(Z_ACCEL.getValue())) return Z_ACCEL;
            if(value.equalsIgnoreCase(X_MAG.getValue())) return X_MAG;
            if(value.equalsIgnoreCase(Y_MAG.getValue())) return Y_MAG;
            if(value.equalsIgnoreCase(Z_MAG.getValue())) return Z_MAG;
            if(value.equalsIgnoreCase(MAG_STATE.getValue())) return MAG_STATE;
            if(value.equalsIgnoreCase(BATTERY.getValue())) return BATTERY;
            if(value.equalsIgnoreCase(X_ACCEL_HS.getValue())) return X_ACCEL_HS;
            if(value.equalsIgnoreCase(Y_ACCEL_HS.getValue())) return Y_ACCEL_HS;
            if(value.equalsIgnoreCase(Z_ACCEL_HS.getValue())) return Z_ACCEL_HS;
            if(value.equalsIgnoreCase(PER_RSSI_BLUFI.getValue())) return PER_RSSI_BLUFI;
            if(value.equalsIgnoreCase(X_VELOCITY.getValue())) return X_VELOCITY;
            if(value.equalsIgnoreCase(Y_VELOCITY.getValue())) return Y_VELOCITY;
            if(value.equalsIgnoreCase(Z_VELOCITY.getValue())) return Z_VELOCITY;
            return null;
        }

        /**
         * Each string equals the constant's own name. That is why fromValue matches on the name.
         * These strings are sent as the "metric" query parameter. The default branch cannot be
         * reached with the current constants.
         */
        String getValue() {
            switch(this) {
                case TEMP:
                    return "TEMP";
                case RSSI:
                    return "RSSI";
                case LUMS:
                    return "LUMS";
                case X_ACCEL:
                    return "X_ACCEL";
                case Y_ACCEL:
                    return "Y_ACCEL";
                case Z_ACCEL:
                    return "Z_ACCEL";
                case X_MAG:
                    return "X_MAG";
                case Y_MAG:
                    return "Y_MAG";
                case Z_MAG:
                    return "Z_MAG";
                case MAG_STATE:
                    return "MAG_STATE";
                case BATTERY:
                    return "BATTERY";
                case X_ACCEL_HS:
                    return "X_ACCEL_HS";
                case Y_ACCEL_HS:
                    return "Y_ACCEL_HS";
                case Z_ACCEL_HS:
                    return "Z_ACCEL_HS";
                case PER_RSSI_BLUFI:
                    return "PER_RSSI_BLUFI";
                case X_VELOCITY:
                    return "X_VELOCITY";
                case Y_VELOCITY:
                    return "Y_VELOCITY";
                case Z_VELOCITY:
                    return "Z_VELOCITY";
                default:
                    return null;
            }
        }
    }

    /**
    * Historical Raw completion handler
    *
    */
    public interface HistoricalRawCompletion {
        /**
         * statuses is null whenever error is set. When error is null, statuses holds the response
         * body.
         */
        void onComplete(List<RawValue> statuses, Error error);
    }

    /**
    * Historical Metric completion handler
    *
    */
    public interface HistoricalMetricCompletion {
        /**
         * statuses is null whenever error is set. When error is null, statuses holds the response
         * body.
         */
        void onComplete(List<MetricValue> statuses, Error error);
    }

    /**
    * Historical Aggregate completion handler
    *
    */
    public interface HistoricalAggregateCompletion {
        /**
         * statuses is null whenever error is set. When error is null, statuses holds the response
         * body.
         */
        void onComplete(List<AggregateValue> statuses, Error error);
    }

    /**
    * Returns a list of raw values between the start and end date. Only High Speed Sensor Data will be returned by this endpoint
    *
    * @param beaconId The id of the beacon to retrieve history for.
    * @param start The start date of the query
    * @param end The end date of the query
    * @param completion the completion handler that will be called upon completion of the request
    * @see HistoricalRawCompletion
    * @see RawValue
    */
    public static void rawHighSpeedBeaconHistory(String beaconId, Date start, Date end, HistoricalRawCompletion completion) {

        // start and end must be non-null, because format throws on null. Their order is not
        // checked here.
        SimpleDateFormat formatter = dateFormatter();

        String startStr = formatter.format(start);
        String endStr = formatter.format(end);

        Map<String, Object> params = new HashMap<>();

        params.put("beaconId", beaconId);
        params.put("startDate", startStr);
        params.put("endDate", endStr);
        params.put("format", "json");
        // These fixed parameters limit this query to high-resolution summary data. Unlike
        // beaconHistory, the caller chooses no interval or metric.
        params.put("dataType", "ssnssummary");
        params.put("storageType", "ALL");
        params.put("filters", "HIGH_RES");

        // The project id is read at call time through the current user's current project, so a
        // user and project must be set before this runs. enqueue makes the request asynchronous:
        // this method returns at once, and the completion runs later.
        BluzoneClient.getInstance().getBluzoneService().getRawHistory(User.getCurrentUser().getCurrentProject().getProjectId(), params).enqueue(new BluzoneCallback<List<RawValue>>(){
            @Override
            void onSuccess(Response<List<RawValue>> response) {
                // The list passed on is whatever the response body holds, so callers should not
                // assume it is non-null even when the error is null.
                completion.onComplete(response.body(), null);
            }

            @Override
            void onFail(Error error) {
                // On failure the list is always null and only the error is set. Each request ends
                // in exactly one of these two completion calls.
                completion.onComplete(null, error);
            }
        });
    }

    /**
    * Returns chart data between the start and end date for a specific metric. Response are included based on the interval specified.
    *
    * @param beaconId The id of the beacon to retrieve history for.
    * @param metric The metric to retrieve the history for.
    * @param start The start date of the query
    * @param end The end date of the query
    * @param interval the interval with which to return data.
    * @param completion the completion handler that will be called upon completion of the request
    * @see HistoricalMetricCompletion
    * @see HistoricalMetric
    * @see HistoryInterval
    * @see MetricValue
    */
    public static void beaconHistory(String beaconId, HistoricalMetric metric, Date start, Date end, HistoryInterval interval, HistoricalMetricCompletion completion) {
        // start, end, interval and metric must all be non-null, because each one is formatted or
        // has getValue called on it before any request is made.
        SimpleDateFormat formatter = dateFormatter();

        String startStr = formatter.format(start);
        String endStr = formatter.format(end);

        Map<String, Object> params = new HashMap<>();

        params.put("beaconId", beaconId);
        params.put("startDate", startStr);
        params.put("endDate", endStr);
        params.put("format", "json");
        // The interval and the metric are both turned into their wire strings through getValue.
        // Only the enum constants can reach the server, never free text.
        params.put("interval", interval.getValue());
        params.put("metric", metric.getValue());

        // Like the raw query, this reads the project from the current user when it is called, and
        // the completion receives either the body or the error, never both.
        BluzoneClient.getInstance().getBluzoneService().getMetricHistory(User.getCurrentUser().getCurrentProject().getProjectId(), params).enqueue(new BluzoneCallback<List<MetricValue>>(){
            @Override
            void onSuccess(Response<List<MetricValue>> response) {
                completion.onComplete(response.body(), null);
            }

            @Override
            void onFail(Error error) {
                completion.onComplete(null, error);
            }
        });
    }

    /**
    * Returns a list of aggregated values between a start and end date using the specific interval.
    *
    * @param beaconId The id of the beacon to retrieve history for.
    * @param start The start date of the query
    * @param end The end date of the query
    * @param interval the interval with which to return data.
    * @param completion the completion handler that will be called upon completion of the request
    * @see HistoricalAggregateCompletion
    * @see HistoryInterval
    * @see AggregateValue
    */
    public static void beaconHistory(String beaconId, Date start, Date end, HistoryInterval interval, HistoricalAggregateCompletion completion) {

        // This overload takes no metric and returns every aggregated series in each
        // AggregateValue. start, end and interval must be non-null.
        SimpleDateFormat formatter = dateFormatter();

        String startStr = formatter.format(start);
        String endStr = formatter.format(end);

        Map<String, Object> params = new HashMap<>();

        params.put("beaconId", beaconId);

        params.put("interval", interval.getValue());
        params.put("startDate", startStr);
        params.put("endDate", endStr);
        // includeZeros and merge are put in as Boolean objects and not as strings, so their form
        // on the wire depends on how getHistory serialises the map.
        params.put("includeZeros", true);
        params.put("format", "json");
        params.put("merge", true);

        // This uses the same pattern as the other two queries: asynchronous, with the project read
        // when the call is made, and the completion called exactly once.
        BluzoneClient.getInstance().getBluzoneService().getHistory(User.getCurrentUser().getCurrentProject().getProjectId(), params).enqueue(new BluzoneCallback<List<AggregateValue>>(){
            @Override
            void onSuccess(Response<List<AggregateValue>> response) {
                completion.onComplete(response.body(), null);
            }

            @Override
            void onFail(Error error) {
                completion.onComplete(null, error);
            }
        });
    }

    /**
    * Raw Value Object
    *
    * A raw value is a sample value measured by the accelerometer.
    */
    public static class RawValue {
        /**
         * No constructor or setter in this class assigns these fields, so their values can only
         * arrive from outside it, as elements of the response list. Renaming a field changes what
         * it will be matched against.
         */
        long projectId;
        String beaconId;
        String blufiId;
        /**
         * dateKey is the numeric form of the timestamp, and dateStringKey holds the same moment as
         * text.
         */
        long dateKey;
        String dateStringKey;
        long sourceTime;
        boolean highRes;
        boolean adv;
        double xPeak;
        double yPeak;
        double zPeak;
        double xPeakToPeak;
        double yPeakToPeak;
        double zPeakToPeak;
        double xRms;
        double yRms;
        double zRms;
        long started;

        /**
        * The beacon id
        *
        * The beacon id
        */
        public String getBeaconId () { return beaconId; }

        /**
        * Blufi Id
        *
        * The blufi id
        */
        public String getBlufiId() { return blufiId; }

        /**
        * Date Key
        *
        * The sample timestamp returned as a number
        */
        public long getDateKey() { return dateKey; }

        /**
        * Date string key
        *
        * The timestamp as a string
        */
        public String getDateStringKey() { return dateStringKey; }

        /**
        * Project Id
        *
        * The project id
        */
        public long getProjectId() { return projectId; }

        /**
        * Source Time
        *
        * The source time
        */
        public long getSourceTime() { return sourceTime; }

        /**
        * Started
        *
        * When did the sampling period begin
        */
        public long getStarted() { return started; }

        /**
        * X Peak
        *
        * Peak value in the X axis
        */
        public double getxPeak() { return xPeak; }

        /**
        * X Peak To Peak value
        *
        * X peak to peak value
        */
        public double getxPeakToPeak() { return xPeakToPeak; }

        /**
        * X RMS
        *
        * X axis RMS value
        */
        public double getxRms() { return xRms; }

        /**
        * Y Peak
        *
        * Peak value in the Y axis
        */
        public double getyPeak() { return yPeak; }

        /**
        * Y Peak To Peak value
        *
        * Y peak to peak value
        */
        public double getyPeakToPeak() { return yPeakToPeak; }

        /**
        * Y RMS
        *
        * Y axis RMS value
        */
        public double getyRms() { return yRms; }
        /**
        * Z Peak
        *
        * Peak value in the Z axis
        */
        public double getzPeak() { return zPeak; }

        /**
        * Z Peak To Peak value
        *
        * Z peak to peak value
        */
        public double getzPeakToPeak() { return zPeakToPeak; }
        /**
        * Z RMS
        *
        * Z axis RMS value
        */
        public double getzRms() { return zRms; }

        /**
        * Is Adv
        *
        * Did the sensor provide the reading while advertising
        */
        public boolean isAdv() { return adv; }

        /**
        * Is high res
        *
        * Did the sensor provide a high resolution reading
        */
        public boolean isHighRes() { return highRes; }
    
        /**
         * The output lists every field, including the ids, and has no formatting of the numbers.
         */
        @Override
        public String toString() {
            return "RawValue{" +
                    "projectId=" + projectId +
                    ", beaconId='" + beaconId + '\'' +
                    ", blufiId='" + blufiId + '\'' +
                    ", dateKey=" + dateKey +
                    ", dateStringKey='" + dateStringKey + '\'' +
                    ", sourceTime=" + sourceTime +
                    ", highRes=" + highRes +
                    ", adv=" + adv +
                    ", xPeak=" + xPeak +
                    ", yPeak=" + yPeak +
                    ", zPeak=" + zPeak +
                    ", xPeakToPeak=" + xPeakToPeak +
                    ", yPeakToPeak=" + yPeakToPeak +
                    ", zPeakToPeak=" + zPeakToPeak +
                    ", xRms=" + xRms +
                    ", yRms=" + yRms +
                    ", zRms=" + zRms +
                    ", started=" + started +
                    '}';
        }
    }

    /**
    * Metric value Object
    *
    * A metric value. It may contain a sample value or the aggregate value for the period depending on the request
    */
    public static class MetricValue {
        /**
         * Every field here is private and has no setter, so a MetricValue is read-only to callers.
         * Its values come only from the response list.
         */
        private double avg;
        /**
         * count is a double, not an integer, so compare it with care and do not treat it as an
         * index.
         */
        private double count;
        private String id;
        private long key;
        private String keyAsString;
        /**
         * The metric is kept as the raw response string. It is turned into an enum only in
         * getMetric, so unknown names survive in toString.
         */
        private String metric;
        private double peak;
        private double sum;
        private double rms;
        private double min;
        private double sqSum;
        private double peakToPeak;
        private double rmsPeak;

        /**
        * Value of the metric average
        *
        * For aggregate metrics, each value is an average. This value represents the average metric value during the period represented.
        */
        public double getAvg() { return avg; }

        /**
        * Value count
        *
        * The value count
        */
        public double getCount() { return count; }

        /**
        * Item id
        *
        * The id of the metric sub bucket
        */
        public String getId() { return id; }

        /**
        * Key digit identifier
        *
        * Key digit identifier
        */
        public long getKey() { return key; }

        /**
        * Timestamp of the historical point
        *
        * Timestamp of the historical point
        */
        public String getKeyAsString () { return keyAsString; }

        /**
        * Historical metric
        *
        * The metric
        */
        public HistoricalMetric getMetric() { return HistoricalMetric.fromValue(metric); }
        /**
        * Peak value
        *
        * Value peak
        */
        public double getPeak() { return peak; }

        /**
        * Value sum of metric
        *
        * Metric value sum
        */
        public double getSum() { return sum; }

        public double getRms() { return rms; }
        public double getMin() { return min; }
        public double getSqSum() { return sqSum; }
        public double getPeakToPeak() { return peakToPeak; }
        public double getRmsPeak() { return rmsPeak; }

        @Override
        public String toString() {
            return "MetricValue{" +
                    "avg=" + avg +
                    ", count=" + count +
                    ", id='" + id + '\'' +
                    ", key=" + key +
                    ", keyAsString='" + keyAsString + '\'' +
                    ", metric='" + metric + '\'' +
                    ", peak=" + peak +
                    ", sum=" + sum +
                    ", rms=" + rms +
                    ", min=" + min +
                    ", sqSum=" + sqSum +
                    ", peakToPeak=" + peakToPeak +
                    ", rmsPeak=" + rmsPeak +
                    '}';
        }
    }

    /**
    * Aggregate Value Object
    *
    * Agregate metric values.
    */
    public static class AggregateValue {
        /**
         * No constructor or setter assigns these fields, so they only arrive from the response
         * list. Each series has its own group of count, average, sum and peak fields.
         */
        String id;
        String keyAsString;
        /**
         * key is the numeric form of the bucket timestamp, and keyAsString holds the same point as
         * text.
         */
        long key;

        double tempCount;
        double tempAvg;
        double tempSum;

        double rssiCount;
        double rssiAvg;
        double rssiSum;

        double lumsCount;
        double lumsAvg;
        double lumsSum;

        double magStateCount;
        double magStateAvg;
        /**
         * This field is spelled magstateSum, and its getter keeps that spelling as getMagstateSum.
         */
        double magstateSum;

        double batteryCount;
        double batteryAvg;
        double batterySum;

        // Velocity (x,y,z)
        double xvrmsCount;
        double xvrmsAvg;
        double xvrmsSum;
        double xvrmsPeak;

        double yvrmsCount;
        double yvrmsAvg;
        double yvrmsSum;
        double yvrmsPeak;

        double zvrmsCount;
        double zvrmsAvg;
        double zvrmsSum;
        double zvrmsPeak;

        double xvpeak;
        double yvpeak;
        double zvpeak;

        double xvpeakToPeak;
        double yvpeakToPeak;
        double zvpeakToPeak;

        // Peak values
        double tempPeak;
        double rssiPeak;
        double lumsPeak;
        double batteryPeak;
        double magStatePeak;

        // ACCEL (x,y,z)
        double xaccelCount;
        double xaccelAvg;
        double xaccelMin;
        double xaccelRms;
        double xaccelSqSum;

        double xaccelSum;
        double xaccelPeak;
        double xaccelPeakToPeak;

        double yaccelCount;
        double yaccelAvg;
        double yaccelMin;
        double yaccelRms;
        double yaccelSqSum;

        double yaccelSum;
        double yaccelPeak;
        double yaccelPeakToPeak;

        double zaccelCount;
        double zaccelAvg;
        double zaccelMin;
        double zaccelRms;
        double zaccelSqSum;

        double zaccelSum;
        double zaccelPeak;
        double zaccelPeakToPeak;

        // Mag (x,y,z)
        double xmagCount;
        double xmagAvg;
        double xmagSum;
        double xmagPeak;

        double ymagCount;
        double ymagAvg;
        double ymagSum;
        double ymagPeak;

        double zmagCount;
        double zmagAvg;
        double zmagSum;
        double zmagPeak;

        // High Speed Sensor (x,y,z)
        double xhsCount;
        
        double xhsRmsAvg;
        double xhsRmsPeak;
        double xhsRmsSum;

        double xhsPeak;

        double xhsPeakToPeak;

        double yhsCount;
        double yhsRmsAvg;
        double yhsRmsPeak;
        double yhsRmsSum;
        
        double yhsPeak;

        double yhsPeakToPeak;

        double zhsCount;
        double zhsRmsAvg;
        double zhsRmsPeak;
        double zhsRmsSum;
        
        double zhsPeak;

        double zhsPeakToPeak;

        /**
        * Battery value average
        *
        * Battery value average
        */
        public double getBatteryAvg() { return batteryAvg; }

       /**
        * Battery value count
        *
        * Battery value count
        */
        public double getBatteryCount() { return batteryCount; }

		/**
        * Battery value peak
        *
        * The battery value peak
        */
        public double getBatteryPeak() { return batteryPeak; }

		/**
        * Battery value sum
        *
        * Battery value sum
        */
        public double getBatterySum() { return batterySum; }

		/**
        * Aggregated id
        *
        * Aggregated id
        */
        public String getId() { return id; }

        /**
         * This returns the numeric bucket key, which pairs with getKeyAsString.
         */
        public long getKey()  { return key; }

		/**
        * Aggregated id string format
        *
        * Aggregated id string format
        */
        public String getKeyAsString() { return keyAsString;}

		/**
        * Light value average
        *
        * The light value average
        */
        public double getLumsAvg() { return lumsAvg; }

		/**
        * Light value count
        *
        * The light value count
        */
        public double getLumsCount() { return lumsCount; }

		/**
        * Light value peak
        *
        * The light value peak
        */
        public double getLumsPeak() { return lumsPeak; }

		/**
        * Light value sum
        *
        * The light value sum
        */
        public double getLumsSum() { return lumsSum; }
                /**
        * Mag State value average
        *
        * Mag State value average
        */
		public double getMagStateAvg() { return magStateAvg; }

        /**
        * Mag State value count
        *
        * Mag State value count
        */
        public double getMagStateCount() { return magStateCount; }

        /**
        * Mag State value peak
        *
        * Mag State value peak
        */
        public double getMagStatePeak() { return magStatePeak; }

		/**
        * Mag State value sum
        *
        * The mag state value sum
        */
        public double getMagstateSum() { return magstateSum; }


		/**
        * Rssi value average
        *
        * The rssi value average
        */
        public double getRssiAvg() { return rssiAvg; }

		/**
        * Rssi value count
        *
        * The rssi value count
        */
        public double getRssiCount() { return rssiCount; }

		/**
        * Rssi value peak
        *
        * The rssi value peak
        */
        public double getRssiPeak() { return rssiPeak; }

		/**
        * Rssi value sum
        *
        * The rssi value sum
        */
        public double getRssiSum() { return rssiSum; }

		/**
        * Temperature value average
        *
        * The temperature value average
        */
        public double getTempAvg() { return tempAvg; }

        /**
        * Temperature value count
        *
        * The temperature value count
        */
        public double getTempCount() { return tempCount; }

		/**
        * Temperature value peak
        *
        * The temperature value peak
        */
        public double getTempPeak() { return tempPeak; }

		/**
        * Temperature value sum
        *
        * The temperature value sum
        */
        public double getTempSum() { return tempSum; }

        /**
         * The velocity getters spell out "Velocity" in their names, but the fields use the short
         * "v" prefix.
         */
        public double getXVelocityPeak() { return xvpeak; }
        public double getXVelocityPeakToPeak() { return xvpeakToPeak; }
        public double getXVelocityRmsAvg() { return xvrmsAvg; }
        public double getXVelocityRmsCount() { return xvrmsCount; }
        public double getXVelocityRmsPeak() { return xvrmsPeak; }
        public double getXVelocityRmsSum() { return xvrmsSum; }

        public double getXaccelAvg() { return xaccelAvg; }
        public double getXaccelCount() { return xaccelCount; }
        public double getXaccelMin() { return xaccelMin; }
        public double getXaccelPeak() { return xaccelPeak; }
        public double getXaccelPeakToPeak() { return xaccelPeakToPeak; }
        public double getXaccelRms() { return xaccelRms; }
        public double getXaccelSqSum() { return xaccelSqSum; }
        public double getXaccelSum() { return xaccelSum; }

        public double getXhsCount() { return xhsCount; }
        public double getXhsPeak() { return xhsPeak; }
        public double getXhsPeakToPeak() { return xhsPeakToPeak; }
        public double getXhsRmsAvg() { return xhsRmsAvg; }
        public double getXhsRmsPeak() { return xhsRmsPeak; }
        public double getXhsRmsSum() { return xhsRmsSum; }

        public double getXmagAvg() { return xmagAvg; }
        public double getXmagCount() { return xmagCount; }
        public double getXmagPeak() { return xmagPeak; }
        public double getXmagSum() { return xmagSum; }

        public double getYVelocityPeak() { return yvpeak; }
        public double getYVelocityPeakToPeak() { return yvpeakToPeak; }
        public double getYVelocityRmsAvg() { return yvrmsAvg; }
        public double getYVelocityRmsCount() { return yvrmsCount; }
        public double getYVelocityRmsPeak() { return yvrmsPeak; }
        public double getYVelocityRmsSum() { return yvrmsSum; }

        public double getYaccelAvg() { return yaccelAvg; }
        public double getYaccelCount() { return yaccelCount; }
        public double getYaccelMin() { return yaccelMin; }
        public double getYaccelPeak() { return yaccelPeak; }
        public double getYaccelPeakToPeak() { return yaccelPeakToPeak; }
        public double getYaccelRms() { return yaccelRms; }
        public double getYaccelSqSum() { return yaccelSqSum; }
        public double getYaccelSum() { return yaccelSum; }

        public double getYhsCount() { return yhsCount; }
        public double getYhsPeak() { return yhsPeak; }
        public double getYhsPeakToPeak() { return yhsPeakToPeak; }
        public double getYhsRmsAvg() { return yhsRmsAvg; }
        public double getYhsRmsPeak() { return yhsRmsPeak; }
        public double getYhsRmsSum() { return yhsRmsSum; }

        public double getYmagAvg() { return ymagAvg; }
        public double getYmagCount() { return ymagCount; }
        public double getYmagPeak() { return ymagPeak; }
        public double getYmagSum() { return ymagSum; }

        public double getZVelocityPeak() { return zvpeak; }
        public double getZVelocityPeakToPeak() { return zvpeakToPeak; }
        public double getZVelocityRmsAvg() { return zvrmsAvg; }
        public double getZVelocityRmsCount() { return zvrmsCount; }
        public double getZVelocityRmsSum() { return zvrmsSum; }

        public double getZaccelAvg() { return zaccelAvg; }
        public double getZaccelCount() { return zaccelCount; }
        public double getZaccelMin() { return zaccelMin; }
        public double getZaccelPeak() { return zaccelPeak; }
        public double getZaccelPeakToPeak() { return zaccelPeakToPeak; }
        public double getZaccelRms() { return zaccelRms; }
        public double getZaccelSqSum() { return zaccelSqSum; }
        public double getZaccelSum() { return zaccelSum; }

        public double getZhsCount() { return zhsCount; }
        public double getZhsPeak() { return zhsPeak; }
        public double getZhsPeakToPeak() { return zhsPeakToPeak; }
        public double getZhsRmsAvg() { return zhsRmsAvg; }
        public double getZhsRmsPeak() { return zhsRmsPeak; }
        public double getZhsRmsSum() { return zhsRmsSum; }

        public double getZmagAvg() { return zmagAvg; }
        public double getZmagCount() { return zmagCount; }
        public double getZmagPeak() { return zmagPeak; }
        public double getZmagSum() { return zmagSum; }

        /**
         * This returns the Z velocity RMS peak. Unlike the X and Y versions, its name follows the
         * field and not the getZVelocity prefix.
         */
        public double getZvrmsPeak() { return zvrmsPeak; }

        @Override
        public String toString() {
            // The fields appear in a different order from their declarations, so look for a field
            // by name when reading this output.
            return "AggregateValue{" +
                    "id='" + id + '\'' +
                    ", keyAsString='" + keyAsString + '\'' +
                    ", key=" + key +
                    ", tempCount=" + tempCount +
                    ", tempAvg=" + tempAvg +
                    ", tempSum=" + tempSum +
                    ", rssiCount=" + rssiCount +
                    ", rssiAvg=" + rssiAvg +
                    ", rssiSum=" + rssiSum +
                    ", lumsCount=" + lumsCount +
                    ", lumsAvg=" + lumsAvg +
                    ", lumsSum=" + lumsSum +
                    ", magStateCount=" + magStateCount +
                    ", magStateAvg=" + magStateAvg +
                    ", batteryCount=" + batteryCount +
                    ", batteryAvg=" + batteryAvg +
                    ", batterySum=" + batterySum +
                    ", tempPeak=" + tempPeak +
                    ", rssiPeak=" + rssiPeak +
                    ", lumsPeak=" + lumsPeak +
                    ", batteryPeak=" + batteryPeak +
                    ", magstateSum=" + magstateSum +
                    ", magStatePeak=" + magStatePeak +
                    ", xhsPeakToPeak=" + xhsPeakToPeak +
                    ", yhsCount=" + yhsCount +
                    ", yhsRmsAvg=" + yhsRmsAvg +
                    ", yhsRmsSum=" + yhsRmsSum +
                    ", yaccelPeakToPeak=" + yaccelPeakToPeak +
                    ", zaccelCount=" + zaccelCount +
                    ", zaccelAvg=" + zaccelAvg +
                    ", zaccelRms=" + zaccelRms +
                    ", zaccelSum=" + zaccelSum +
                    ", zaccelSqSum=" + zaccelSqSum +
                    ", yhsPeakToPeak=" + yhsPeakToPeak +
                    ", zhsCount=" + zhsCount +
                    ", yhsPeak=" + yhsPeak +
                    ", yaccelPeak=" + yaccelPeak +
                    ", zaccelPeak=" + zaccelPeak +
                    ", xmagPeak=" + xmagPeak +
                    ", xaccelPeak=" + xaccelPeak +
                    ", zaccelPeakToPeak=" + zaccelPeakToPeak +
                    ", xaccelCount=" + xaccelCount +
                    ", xaccelAvg=" + xaccelAvg +
                    ", xaccelMin=" + xaccelMin +
                    ", xaccelRms=" + xaccelRms +
                    ", xaccelSum=" + xaccelSum +
                    ", yaccelMin=" + yaccelMin +
                    ", xaccelPeakToPeak=" + xaccelPeakToPeak +
                    ", xaccelSqSum=" + xaccelSqSum +
                    ", yaccelSum=" + yaccelSum +
                    ", yaccelSqSum=" + yaccelSqSum +
                    ", yaccelCount=" + yaccelCount +
                    ", yaccelAvg=" + yaccelAvg +
                    ", yaccelRms=" + yaccelRms +
                    ", xhsRmsAvg=" + xhsRmsAvg +
                    ", xhsRmsSum=" + xhsRmsSum +
                    ", zaccelMin=" + zaccelMin +
                    ", xhsCount=" + xhsCount +
                    ", zhsRmsSum=" + zhsRmsSum +
                    ", zhsPeak=" + zhsPeak +
                    ", zhsRmsAvg=" + zhsRmsAvg +
                    ", xhsPeak=" + xhsPeak +
                    ", ymagCount=" + ymagCount +
                    ", zmagCount=" + zmagCount +
                    ", zmagAvg=" + zmagAvg +
                    ", zmagSum=" + zmagSum +
                    ", zmagPeak=" + zmagPeak +
                    ", ymagSum=" + ymagSum +
                    ", ymagPeak=" + ymagPeak +
                    ", ymagAvg=" + ymagAvg +
                    ", xmagCount=" + xmagCount +
                    ", xmagAvg=" + xmagAvg +
                    ", xmagSum=" + xmagSum +
                    ", zhsPeakToPeak=" + zhsPeakToPeak +
                    ", xhsRmsPeak=" + xhsRmsPeak +
                    ", yhsRmsPeak=" + yhsRmsPeak +
                    ", zhsRmsPeak=" + zhsRmsPeak +
                    ", xvpeak=" + xvpeak +
                    ", xvpeakToPeak=" + xvpeakToPeak +
                    ", xvrmsAvg=" + xvrmsAvg +
                    ", xvrmsCount=" + xvrmsCount +
                    ", xvrmsPeak=" + xvrmsPeak +
                    ", xvrmsSum=" + xvrmsSum +
                    ", yvpeak=" + yvpeak +
                    ", yvpeakToPeak=" + yvpeakToPeak +
                    ", yvrmsAvg=" + yvrmsAvg +
                    ", yvrmsCount=" + yvrmsCount +
                    ", yvrmsPeak=" + yvrmsPeak +
                    ", yvrmsSum=" + yvrmsSum +
                    ", zvpeak=" + zvpeak +
                    ", zvpeakToPeak=" + zvpeakToPeak +
                    ", zvrmsAvg=" + zvrmsAvg +
                    ", zvrmsCount=" + zvrmsCount +
                    ", zvrmsPeak=" + zvrmsPeak +
                    ", zvrmsSum=" + zvrmsSum +
                    '}';
        }
    }
}
