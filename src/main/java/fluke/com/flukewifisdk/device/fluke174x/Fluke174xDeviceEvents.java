/*
 * Models the events object of a device configuration JSON as Gson-mapped types, one field for each
 * kind of event. Each field holds its own settings class, whose nested range type carries bounds
 * for that event's limits as Fluke174xMinMaxRange objects. Gson fills the private fields by
 * reflection through the @SerializedName keys. Setters serve code that builds or edits a
 * configuration, and none of them compares a value with its range. Both the mains_signalling and
 * waveform_deviation keys are read into the same MainsSignalling class. The toString methods nest
 * recursively, wrapping each child in braces.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class Fluke174xDeviceEvents {

    // Each event field is null when its key is missing from the JSON, so callers of the getters
    // below must check before use; toString shows such a section as "{ null }".
    @SerializedName("dsi")
    private Dsi mDsi;

    @SerializedName("inrush_current")
    private InrushCurrent mInrushCurrent;

    @SerializedName("mains_signalling")
    private MainsSignalling mMainsSignalling;

    @SerializedName("rapid_voltage_change")
    private RapidVoltageChange mRapidVoltageChange;

    @SerializedName("sliding_reference")
    private SlidingReference mSlidingReference;

    // Typed as MainsSignalling rather than a class of its own, so the waveform_deviation object is
    // parsed with the defaults, enabled, limit_percentage and range keys, and a range given under
    // limit_amps also lands in it through the alternate name on MainsSignalling.Range.
    @SerializedName("waveform_deviation")
    private MainsSignalling mWaveformDeviation;

    // Only an on/off switch, with no limit or range; mIsEnabled is a Boolean, so an object without
    // the enabled key leaves it null, and isEnabled then returns null rather than false, which
    // unboxing in a caller's if statement would turn into a NullPointerException.
    public static class SlidingReference {

        @SerializedName("enabled")
        private Boolean mIsEnabled;

        public void setIsEnabled(Boolean isEnabled) {
            this.mIsEnabled = isEnabled;
        }

        public Boolean isEnabled() {
            return mIsEnabled;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("SlidingReference Enabled").append(" : ").append(mIsEnabled);

            return stringBuilder.toString();
        }
    }

    public static class RapidVoltageChange {

        /**
         * A primitive boolean, unlike the boxed fields around it: a missing defaults key leaves it
         * false rather than null, so getDefaults can't tell an absent flag from an explicit false.
         */
        @SerializedName("defaults")
        private boolean mDefaults;

        @SerializedName("enabled")
        private Boolean mIsEnabled;

        @SerializedName("hysteresis")
        private Float mHysteresis;

        @SerializedName("limit_percentage")
        private Float mLimitPercentage;

        /**
         * Holds the bounds read from the range object for hysteresis and limit_percentage; nothing
         * in this class compares mHysteresis or mLimitPercentage against them, so an out-of-range
         * value set here is kept as given.
         */
        @SerializedName("range")
        private RapidVoltageChangeRange mRange;

        public void setIsEnabled(Boolean isEnabled) {
            this.mIsEnabled = isEnabled;
        }

        public void setHysteresis(Float hysteresis) {
            this.mHysteresis = hysteresis;
        }

        public void setLimitPercentage(Float limitPercentage) {
            this.mLimitPercentage = limitPercentage;
        }

        public void setRange(RapidVoltageChangeRange range) {
            this.mRange = range;
        }

        public Boolean isEnabled() {
            return mIsEnabled;
        }

        public Float getHysteresis() {
            return mHysteresis;
        }

        public Float getLimitPercentage() {
            return mLimitPercentage;
        }

        public RapidVoltageChangeRange getRange() {
            return mRange;
        }

        public void setDefaults(boolean defaults) {
            this.mDefaults = defaults;
        }

        public boolean getDefaults() {
            return mDefaults;
        }

        @Override
        public String toString() {
            // Leaves out mDefaults; the range section comes from RapidVoltageChangeRange.toString,
            // which spans two lines, so the braces around it enclose a line break.
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("RapidVoltageChange Enabled").append(" : ").append(mIsEnabled).append("\n");
            stringBuilder.append("Hysteresis").append(" : ").append(mHysteresis).append("\n");
            stringBuilder.append("LimitPercentage").append(" : ").append(mLimitPercentage).append("\n");
            stringBuilder.append("Range").append(" : ").append("{ ").append(mRange != null ? mRange.toString() : null).append(" }");

            return stringBuilder.toString();
        }

        /**
         * Its JSON keys repeat the parent's hysteresis and limit_percentage keys, but here each
         * maps to a Fluke174xMinMaxRange object rather than a number, and the two are paired only
         * by key name.
         */
        public static class RapidVoltageChangeRange {
            @SerializedName("hysteresis")
            private Fluke174xMinMaxRange mHysteresisRange;

            @SerializedName("limit_percentage")
            private Fluke174xMinMaxRange mLimitPercentageRange;

            public void setLimitPercentageRange(Fluke174xMinMaxRange limitPercentageRange) {
                mLimitPercentageRange = limitPercentageRange;
            }

            public void setHysteresisRange(Fluke174xMinMaxRange hysteresisRange) {
                mHysteresisRange = hysteresisRange;
            }

            public Fluke174xMinMaxRange getHysteresisRange() {
                return mHysteresisRange;
            }

            public Fluke174xMinMaxRange getLimitPercentageRange() {
                return mLimitPercentageRange;
            }

            @Override
            public String toString() {
                StringBuilder stringBuilder = new StringBuilder();

                // A null range prints as "{ null }" because the ternary yields a null String,
                // which StringBuilder appends as the text null.
                stringBuilder.append("HysteresisRange").append(" : ").append("{ ").append(mHysteresisRange != null ? mHysteresisRange.toString() : null).append(" }").append("\n");
                stringBuilder.append("LimitPercentageRange").append(" : ").append("{ ").append(mLimitPercentageRange != null ? mLimitPercentageRange.toString() : null).append(" }");

                return stringBuilder.toString();
            }
        }
    }

    public static class MainsSignalling {

        /**
         * Same primitive false-when-absent behaviour as the other defaults flags, so a missing key
         * and an explicit false look alike.
         */
        @SerializedName("defaults")
        private boolean mDefaults;

        @SerializedName("enabled")
        private Boolean mIsEnabled;

        @SerializedName("limit_percentage")
        private Float mLimitPercentage;

        /**
         * MainsSignalling.Range is a different class from InrushCurrent.Range despite the shared
         * simple name, so code elsewhere must qualify which one it builds or passes to setRange.
         */
        @SerializedName("range")
        private Range mRange;

        public void setIsEnabled(Boolean isEnabled) {
            this.mIsEnabled = isEnabled;
        }

        public void setLimitPercentage(Float limitPercentage) {
            this.mLimitPercentage = limitPercentage;
        }

        public void setRange(Range range) {
            this.mRange = range;
        }

        public Boolean isEnabled() {
            return mIsEnabled;
        }

        public Float getLimitPercentage() {
            return mLimitPercentage;
        }

        public Range getRange() {
            return mRange;
        }

        public void setDefaults(boolean defaults) {
            this.mDefaults = defaults;
        }

        public boolean getDefaults() {
            return mDefaults;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("Enabled").append(" : ").append(mIsEnabled).append("\n");
            stringBuilder.append("mLimitPercentage").append(" : ").append(mLimitPercentage).append("\n");
            // Prints only the single bound held in Range, since Range has no toString of its own;
            // String.valueOf turns a null inner value into null, so a missing range and a range
            // with no limit both print as "{ null }".
            stringBuilder.append("LimitPercentage Range").append(" : ").append("{ ").append(mRange != null ? String.valueOf(mRange.getLimitPercentageRange()) : null).append(" }");

            return stringBuilder.toString();
        }

        public static class Range {
            /**
             * When reading, Gson accepts either limit_percentage or limit_amps as the JSON key for
             * this field, but when writing it uses only limit_percentage, so a range read under
             * limit_amps is written back under a different key.
             */
            @SerializedName(value = "limit_percentage", alternate = "limit_amps")
            private Fluke174xMinMaxRange mLimitPercentageRange;

            public Fluke174xMinMaxRange getLimitPercentageRange() {
                return mLimitPercentageRange;
            }

            public void setLimitPercentageRange(Fluke174xMinMaxRange limitPercentageRange) {
                mLimitPercentageRange = limitPercentageRange;
            }
        }
    }

    public static class InrushCurrent {

        /**
         * Primitive boolean again: absent means false, not null.
         */
        @SerializedName("defaults")
        private boolean mDefaults;

        @SerializedName("enabled")
        private Boolean mIsEnabled;

        /**
         * limit_amps is a plain number here, while the same key inside range, in
         * InrushCurrent.Range, is a Fluke174xMinMaxRange object.
         */
        @SerializedName("limit_amps")
        private Float mLimitAmps;

        @SerializedName("range")
        private Range mRange;

        public void setIsEnabled(Boolean isEnabled) {
            this.mIsEnabled = isEnabled;
        }

        public void setLimitAmps(Float limitAmps) {
            this.mLimitAmps = limitAmps;
        }

        public void setRange(Range range) {
            this.mRange = range;
        }

        public Boolean isEnabled() {
            return mIsEnabled;
        }

        public Float getLimitAmps() {
            return mLimitAmps;
        }

        public Range getRange() {
            return mRange;
        }

        public void setDefaults(boolean defaults) {
            this.mDefaults = defaults;
        }

        public boolean getDefaults() {
            return mDefaults;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("Enabled").append(" : ").append(mIsEnabled).append("\n");
            stringBuilder.append("LimitAmps").append(" : ").append(mLimitAmps).append("\n");
            // As in MainsSignalling, only the inner bound is printed, and both a null Range and a
            // null bound inside it give "{ null }".
            stringBuilder.append("LimitAmps Range").append(" : ").append("{ ").append(mRange != null ? String.valueOf(mRange.getLimitAmpsRange()) : null).append(" }");

            return stringBuilder.toString();
        }

        /**
         * Unlike MainsSignalling.Range it accepts only the limit_amps key, so Gson, which skips
         * unknown keys by default, ignores a range written under limit_percentage and leaves the
         * bound null.
         */
        public static class Range {
            @SerializedName("limit_amps")
            private Fluke174xMinMaxRange mLimitAmpsRange;

            public Fluke174xMinMaxRange getLimitAmpsRange() {
                return mLimitAmpsRange;
            }

            public void setLimitAmpsRange(Fluke174xMinMaxRange limitAmpsRange) {
                mLimitAmpsRange = limitAmpsRange;
            }
        }
    }

    // Has no enabled flag, unlike the other event kinds; it carries three separate percentage
    // thresholds (dip, interruption and swell) plus a hysteresis, each with a matching bound in
    // DsiRange.
    public static class Dsi {

        /**
         * Primitive boolean, so a missing defaults key reads as false.
         */
        @SerializedName("defaults")
        private boolean mDefaults;

        @SerializedName("hysteresis")
        private Float mHysteresis;

        @SerializedName("limit_percentage_dip")
        private Float mLimitPercentageDip;

        @SerializedName("limit_percentage_interruption")
        private Float mLimitPercentageInterruption;

        @SerializedName("limit_percentage_swell")
        private Float mLimitPercentageSwell;

        @SerializedName("range")
        private DsiRange mRange;

        public void setHysteresis(Float hysteresis) {
            this.mHysteresis = hysteresis;
        }

        public void setLimitPercentageDip(Float limitPercentageDip) {
            this.mLimitPercentageDip = limitPercentageDip;
        }

        public void setLimitPercentageInterruption(Float limitPercentageInterruption) {
            this.mLimitPercentageInterruption = limitPercentageInterruption;
        }

        public void setLimitPercentageSwell(Float limitPercentageSwell) {
            this.mLimitPercentageSwell = limitPercentageSwell;
        }

        public void setRange(DsiRange range) {
            this.mRange = range;
        }

        public Float getHysteresis() {
            return mHysteresis;
        }

        public Float getLimitPercentageDip() {
            return mLimitPercentageDip;
        }

        public Float getLimitPercentageInterruption() {
            return mLimitPercentageInterruption;
        }

        public Float getLimitPercentageSwell() {
            return mLimitPercentageSwell;
        }

        public void setDefaults(boolean defaults) {
            this.mDefaults = defaults;
        }

        public boolean getDefaults() {
            return mDefaults;
        }

        public DsiRange getRange() {
            return mRange;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("Hysteresis").append(" : ").append(mHysteresis).append("\n");
            stringBuilder.append("LimitPercentageDip").append(" : ").append(mLimitPercentageDip).append("\n");
            stringBuilder.append("LimitPercentageInterruption").append(" : ").append(mLimitPercentageInterruption).append("\n");
            stringBuilder.append("LimitPercentageSwell").append(" : ").append(mLimitPercentageSwell).append("\n");
            stringBuilder.append("Dsi Range").append(" : ").append("{ ").append(mRange != null ? mRange.toString() : null).append(" }");

            return stringBuilder.toString();
        }

        /**
         * Each field uses the same JSON key as the Dsi value it bounds, so
         * range.limit_percentage_dip holds the bounds for limit_percentage_dip; the pairing rests
         * on key names alone and no code enforces it.
         */
        public static class DsiRange {
            @SerializedName("hysteresis")
            private Fluke174xMinMaxRange mHysteresisRange;

            @SerializedName("limit_percentage_dip")
            private Fluke174xMinMaxRange mLimitPercentageDipRange;

            @SerializedName("limit_percentage_interruption")
            private Fluke174xMinMaxRange mLimitPercentageInterruptionRange;

            @SerializedName("limit_percentage_swell")
            private Fluke174xMinMaxRange mLimitPercentageSwellRange;

            public void setHysteresisRange(Fluke174xMinMaxRange hysteresisRange) {
                this.mHysteresisRange = hysteresisRange;
            }

            public void setLimitPercentageDipRange(Fluke174xMinMaxRange limitPercentageDipRange) {
                this.mLimitPercentageDipRange = limitPercentageDipRange;
            }

            public void setLimitPercentageInterruptionRange(Fluke174xMinMaxRange limitPercentageInterruptionRange) {
                this.mLimitPercentageInterruptionRange = limitPercentageInterruptionRange;
            }

            public void setLimitPercentageSwellRange(Fluke174xMinMaxRange limitPersetPercentageSwellRange) {
                this.mLimitPercentageSwellRange = limitPersetPercentageSwellRange;
            }

            public Fluke174xMinMaxRange getHysteresisRange() {
                return mHysteresisRange;
            }

            public Fluke174xMinMaxRange getLimitPercentageDipRange() {
                return mLimitPercentageDipRange;
            }

            public Fluke174xMinMaxRange getLimitPercentageInterruptionRange() {
                return mLimitPercentageInterruptionRange;
            }

            public Fluke174xMinMaxRange getLimitPercentageSwellRange() {
                return mLimitPercentageSwellRange;
            }

            @Override
            public String toString() {
                // Four labelled lines, each range in braces, with a missing one printed as "{ null
                // }" and no newline after the last.
                StringBuilder stringBuilder = new StringBuilder();

                stringBuilder.append("HysteresisRange").append(" : ").append("{ ").append(mHysteresisRange != null ? mHysteresisRange.toString() : null).append(" }").append("\n");
                stringBuilder.append("LimitPercentageDipRange").append(" : ").append("{ ").append(mLimitPercentageDipRange != null ? mLimitPercentageDipRange.toString() : null).append(" }").append("\n");
                stringBuilder.append("LimitPercentageInterruptionRange").append(" : ").append("{ ").append(mLimitPercentageInterruptionRange != null ? mLimitPercentageInterruptionRange.toString() : null).append(" }").append("\n");
                stringBuilder.append("LimitPercentageSwellRange").append(" : ").append("{ ").append(mLimitPercentageSwellRange != null ? mLimitPercentageSwellRange.toString() : null).append(" }");

                return stringBuilder.toString();
            }
        }
    }

    // Each setter replaces a whole event section by reference; passing null removes it, toString
    // then shows "{ null }", and with Gson's default settings a null section is left out when
    // serialized.
    public void setDsi(Dsi dsi) {
        mDsi = dsi;
    }

    public void setInrushCurrent(InrushCurrent inrushCurrent) {
        mInrushCurrent = inrushCurrent;
    }

    public void setMainsSignalling(MainsSignalling mainsSignalling) {
        mMainsSignalling = mainsSignalling;
    }

    public void setRapidVoltageChange(RapidVoltageChange rapidVoltageChange) {
        mRapidVoltageChange = rapidVoltageChange;
    }

    public void setSlidingReference(SlidingReference slidingReference) {
        mSlidingReference = slidingReference;
    }

    // Takes a MainsSignalling, so the same instance could be passed here and to
    // setMainsSignalling; both fields would then share one object, and a change through either
    // getter would show in both.
    public void setWaveformDeviation(MainsSignalling waveformDeviation) {
        mWaveformDeviation = waveformDeviation;
    }

    public Dsi getDsi() {
        return mDsi;
    }

    public InrushCurrent getInrushCurrent() {
        return mInrushCurrent;
    }

    public MainsSignalling getMainsSignalling() {
        return mMainsSignalling;
    }

    public RapidVoltageChange getRapidVoltageChange() {
        return mRapidVoltageChange;
    }

    public SlidingReference getSlidingReference() {
        return mSlidingReference;
    }

    public MainsSignalling getWaveformDeviation() {
        return mWaveformDeviation;
    }

    @Override
    public String toString() {
        // Six sections, each on one line of braces around the child's possibly multi-line
        // toString; the last has no trailing newline, so when Fluke174xDeviceConfiguration nests
        // this output in its own braces, the closing brace follows directly.
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("Dsi").append(" : ").append("{ ").append(mDsi != null ? mDsi.toString(): null).append(" }").append("\n");
        stringBuilder.append("InrushCurrent").append(" : ").append("{ ").append(mInrushCurrent != null ? mInrushCurrent.toString(): null).append(" }").append("\n");
        stringBuilder.append("MainsSignalling").append(" : ").append("{ ").append(mMainsSignalling != null ? mMainsSignalling.toString(): null).append(" }").append("\n");
        stringBuilder.append("RapidVoltageChange").append(" : ").append("{ ").append(mRapidVoltageChange != null ? mRapidVoltageChange.toString(): null).append(" }").append("\n");
        stringBuilder.append("SlidingReference").append(" : ").append("{ ").append(mSlidingReference != null ? mSlidingReference.toString(): null).append(" }").append("\n");
        stringBuilder.append("WaveformDeviation").append(" : ").append("{ ").append(mWaveformDeviation != null ? mWaveformDeviation.toString(): null).append(" }");

        return stringBuilder.toString();
    }
}
