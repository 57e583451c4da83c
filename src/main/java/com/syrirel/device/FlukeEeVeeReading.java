/*
 * Sorts the one or two halves decoded by FlukeDualReading into named slots by unit, then derives a
 * current reading and a test state from them. Each data or parcel constructor passes the primary
 * half and then, if present, the secondary half through updateReading. Ohm or teraohm readings
 * fill the resistance slot, VDC the voltage slot, farads the capacitance slot, and unitless
 * non-blank results fill the PI, DAR or DAR China slot by function. After each half,
 * parsingCapData divides voltage by resistance once both slots are filled, and updateTestState
 * maps the resistance or capacitance reading's function to a test state and test function.
 */
package com.syrirel.device;

import android.os.Parcel;

import com.syrirel.device.FlukeDevice.BLE_1555_TEST_FUNCTION;
import com.syrirel.device.FlukeDevice.BLE_READING_FUNC;
import com.syrirel.device.FlukeDevice.BLE_READING_STATE;
import com.syrirel.device.FlukeDevice.BLE_READING_TEST_STATE;
import com.syrirel.device.FlukeDevice.BLE_READING_UNIT;

import java.util.Arrays;
import java.util.Objects;

import static com.syrirel.device.FlukeDevice.BLE_READING_FUNC.*;
import static com.syrirel.device.FlukeDevice.BLE_READING_STATE.*;
import static com.syrirel.device.FlukeDevice.BLE_READING_TEST_STATE.*;

public class FlukeEeVeeReading extends FlukeDualReading {
    /**
     * Slots filled by updateReading, separate from the halves kept by FlukeDualReading, so
     * getEeVeePrimaryReading can differ from getPrimaryReading. A slot stays null when no half had
     * the matching unit or function.
     */
    private FlukeReading mPrimaryReading;
    private FlukeReading mSecondaryReading;
    private FlukeReading mTertiaryReading;
    private FlukeReading mCapacitanceReading;
    private FlukeReading mPiResultReading;
    private FlukeReading mDarResultReading;
    private FlukeReading mDarChinaResultReading;
    private BLE_READING_TEST_STATE mTestState;
    private BLE_1555_TEST_FUNCTION mTestFunction;
    /**
     * Set from the last half passed to updateReading, so when a secondary half exists its category
     * overwrites the primary's; stays null for the no-argument constructor.
     */
    private ReadingType mReadingType;

    /**
     * These setters only store the slot: the derived current, test state and test function are
     * recomputed only inside updateReading, so setting a slot here leaves them as they were.
     */
    public void setPrimaryReading(FlukeReading mPrimaryReading) {
        this.mPrimaryReading = mPrimaryReading;
    }

    public void setSecondaryReading(FlukeReading mSecondaryReading) {
        this.mSecondaryReading = mSecondaryReading;
    }

    public void setTertiaryReading(FlukeReading mTertiaryReading) {
        this.mTertiaryReading = mTertiaryReading;
    }

    public void setCapacitanceReading(FlukeReading mCapacitanceReading) {
        this.mCapacitanceReading = mCapacitanceReading;
    }

    public ReadingType getReadingType() {

        return mReadingType;
    }

    public FlukeReading getPiResultReading() {
        return mPiResultReading;
    }

    public FlukeReading getDarChinaResultReading() {
        return mDarChinaResultReading;
    }

    public FlukeReading getDarResultReading() {
        return mDarResultReading;
    }

    public BLE_READING_TEST_STATE getTestState() {
        return mTestState;
    }

    public BLE_1555_TEST_FUNCTION getTestFunction() {
        return mTestFunction;
    }

    /**
     * Leaves every slot, the test state and the reading type null, because updateReading never
     * runs.
     */
    public FlukeEeVeeReading() {
        super();
    }

    public FlukeEeVeeReading(byte[] inData, long inTimestamp) {
        super(inData, inTimestamp);
        // Order matters: the primary half is sorted first, so a secondary half landing in the same
        // slot replaces it, and with one resistance half and one voltage half the current reading
        // is derived only on the second call.
        mReadingType = updateReading(getPrimaryReading());
        if(getSecondaryReading() != null) {
            mReadingType = updateReading(getSecondaryReading());
        }
    }

    /**
     * Unparcelling yields this subclass; the slots are sorted again from the two halves that the
     * superclass reads, as the byte constructor does.
     */
    public static final Creator<FlukeEeVeeReading> CREATOR = new Creator<FlukeEeVeeReading>() {
        public FlukeEeVeeReading createFromParcel(Parcel inParcel) {
            return new FlukeEeVeeReading(inParcel);
        }
        public FlukeEeVeeReading[] newArray(int size) {
            return new FlukeEeVeeReading[size];
        }
    };

    /**
     * Only the two halves travel in the parcel, since writeToParcel is inherited from
     * FlukeDualReading, so every slot here is rebuilt by sorting them again.
     */
    public FlukeEeVeeReading(Parcel inParcel) {
        super(inParcel);
        mReadingType = updateReading(getPrimaryReading());
        if(getSecondaryReading() != null) {
            mReadingType = updateReading(getSecondaryReading());
        }
    }

    /**
     * FIRST_16_BYTE is returned for resistance, voltage and any unit updateReading does not
     * recognise; SECOND_16_BYTE for farads and unitless readings, whether or not a result slot
     * gets filled.
     */
    public enum ReadingType {
        FIRST_16_BYTE,
        SECOND_16_BYTE
    }

    /**
     * Compares the inherited halves through super.equals, which also requires the same runtime
     * class, then every slot, the test state and the reading type; mTestFunction takes part in
     * neither equals nor hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof FlukeEeVeeReading))
            return false;
        if(!super.equals(o))
            return false;
        FlukeEeVeeReading reading = (FlukeEeVeeReading) o;
        return !(!Objects.equals(mPrimaryReading, reading.mPrimaryReading)
            || !Objects.equals(mSecondaryReading, reading.mSecondaryReading)
            || !Objects.equals(mTertiaryReading, reading.mTertiaryReading)
            || !Objects.equals(mCapacitanceReading, reading.mCapacitanceReading)
            || !Objects.equals(mPiResultReading, reading.mPiResultReading)
            || !Objects.equals(mDarResultReading, reading.mDarResultReading)
            || !Objects.equals(mDarChinaResultReading, reading.mDarChinaResultReading)
            || mTestState != reading.mTestState
            || mReadingType != reading.mReadingType);
    }
    /**
     * Hashes the same fields that equals compares, so equal readings get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(),mPrimaryReading, mSecondaryReading, mTertiaryReading, mCapacitanceReading, mPiResultReading, mDarResultReading,mDarChinaResultReading, mTestState,  mReadingType);
    }

    public FlukeReading getCapacitanceReading() {
        return mCapacitanceReading;
    }

    public FlukeReading getEeVeePrimaryReading() {
        return mPrimaryReading;
    }

    public FlukeReading getEeVeeSecondaryReading() {
        return mSecondaryReading;
    }

    /**
     * Null until both the resistance and voltage slots are set; parsingCapData builds it.
     */
    public FlukeReading getEeVeeTertiaryReading() {
        return mTertiaryReading;
    }

    /**
     * Stores the reading in at most one slot and returns its category. A unitless reading in BLANK
     * state, or with a function other than the three result functions, fills no slot but still
     * yields SECOND_16_BYTE. Slots are never cleared here, so a slot filled by an earlier call
     * survives later ones.
     */
    private ReadingType updateReading(FlukeReading inReading) {
        ReadingType readingType = ReadingType.FIRST_16_BYTE;
        // Calling equals on the constant means a null unit matches no branch, leaving the default
        // FIRST_16_BYTE with no slot filled.
        if(BLE_READING_UNIT.BLE_READING_UNIT_OHMS.equals(inReading.mUnit) || BLE_READING_UNIT.BLE_READING_UNIT_TERA_OHMS.equals(inReading.mUnit)) {
            mPrimaryReading = inReading;
            readingType = ReadingType.FIRST_16_BYTE;
        } else if(BLE_READING_UNIT.BLE_READING_UNIT_VDC.equals(inReading.mUnit)){
            mSecondaryReading = inReading;
            readingType = ReadingType.FIRST_16_BYTE;
        } else if(BLE_READING_UNIT.BLE_READING_UNIT_FARADS.equals(inReading.mUnit)){
            mCapacitanceReading = inReading;
            readingType = ReadingType.SECOND_16_BYTE;
        }else if(BLE_READING_UNIT.BLE_READING_UNIT_NONE.equals(inReading.mUnit)) {
            readingType =ReadingType.SECOND_16_BYTE;
            if( !BLE_READING_STATE.BLE_READING_STATE_BLANK.equals(inReading.mState)) {
                if(BLE_READING_FUNC.BLE_READING_FUNC_INSULATION_PI_RESULT.equals(inReading.mFunction)) {
                    mPiResultReading = inReading;
                } else if(BLE_READING_FUNC.BLE_READING_FUNC_INSULATION_DAR_RESULT.equals(inReading.mFunction)) {
                    mDarResultReading = inReading;
                }else if(BLE_READING_FUNC.BLE_READING_FUNC_1555_DAR_CHINA_RESULT.equals(inReading.mFunction)) {
                    mDarChinaResultReading = inReading;
                }
            }
        }
        // Both steps run after every sort, not only at the end, so the derived reading and test
        // state reflect the slots filled so far.
        parsingCapData();
        updateTestState();
        return readingType;
    }

    /**
     * The resistance slot wins over the capacitance slot; when neither is set the previous test
     * state and function are kept, which are null before the first match.
     */
    private void updateTestState() {
        FlukeReading reading = null;
        if (mPrimaryReading != null) {
            reading = mPrimaryReading;
        } else if (mCapacitanceReading != null) {
            reading = mCapacitanceReading;
        }

        if (reading != null) {
            mTestState = getTestState(reading.mFunction);
            mTestFunction = getTestFunction(reading.mFunction);

        }
    }

    /**
     * Checks PI, DAR, ramp, DAR China, then spot lists; any other code, null included, gives null.
     */
    private BLE_1555_TEST_FUNCTION getTestFunction(BLE_READING_FUNC inTestStateCode) {
        BLE_1555_TEST_FUNCTION ret = null;
        BLE_READING_FUNC[] piFunctions = {
            BLE_READING_FUNC_INSULATION_PI_VOLTS_DETECT,
            BLE_READING_FUNC_INSULATION_PI_TEST,
            BLE_READING_FUNC_INSULATION_PI_RESULT
        };
        BLE_READING_FUNC[] rampFunctions = {
            BLE_READING_FUNC_1555_RAMP_VOLTS_DETECT,
            BLE_READING_FUNC_1555_RAMP_VOLTS_TEST
        };
        BLE_READING_FUNC[] darFunctions = {
            BLE_READING_FUNC_INSULATION_DAR_RESULT,
            BLE_READING_FUNC_INSULATION_DAR_TEST,
            BLE_READING_FUNC_INSULATION_DAR_VOLTS_DETECT
        };
        BLE_READING_FUNC[] darChinaFunctions = {
                BLE_READING_FUNC_1555_DAR_CHINA_RESULT,
                BLE_READING_FUNC_1555_DAR_CHINA_VOLTS_DETECT,
                BLE_READING_FUNC_1555_DAR_CHINA_VOLTS_TEST
        };
        BLE_READING_FUNC[] spotFunctions = {
                BLE_READING_FUNC_INSULATION_SPOT_TEST,
                BLE_READING_FUNC_INSULATION_SPOT_VOLTS_DETECT
        };
        if (Arrays.asList(piFunctions).contains(inTestStateCode)) {
            ret = BLE_1555_TEST_FUNCTION.BLE_1555_READING_FUNCTION_PI;
        } else if (Arrays.asList(darFunctions).contains(inTestStateCode)) {
            ret = BLE_1555_TEST_FUNCTION.BLE_1555_READING_FUNCTION_DAR;
        } else if (Arrays.asList(rampFunctions).contains(inTestStateCode)) {
            ret = BLE_1555_TEST_FUNCTION.BLE_1555_READING_FUNCTION_RAMP;
        } else if (Arrays.asList(darChinaFunctions).contains(inTestStateCode)) {
            ret =  BLE_1555_TEST_FUNCTION.BLE_1555_READING_FUNCTION_DAR_CHINA;
        } else if (Arrays.asList(spotFunctions).contains(inTestStateCode)) {
            ret =  BLE_1555_TEST_FUNCTION.BLE_1555_READING_FUNCTION_SPOT;
        }
        return ret;
    }

    /**
     * Classifies a function code by phase: volts-detect codes are PENDING, test codes PROGRESS,
     * result codes COMPLETE, anything else NONE. The spot and ramp tests have no code in the
     * complete list, so they never reach COMPLETE here.
     */
    private BLE_READING_TEST_STATE getTestState(BLE_READING_FUNC inTestState) {
        BLE_READING_TEST_STATE ret = BLE_READING_TEST_STATE_NONE;
        BLE_READING_FUNC[] pendingFunctions = {
            BLE_READING_FUNC_INSULATION_SPOT_VOLTS_DETECT,
            BLE_READING_FUNC_INSULATION_PI_VOLTS_DETECT,
            BLE_READING_FUNC_INSULATION_DAR_VOLTS_DETECT,
            BLE_READING_FUNC_1555_RAMP_VOLTS_DETECT,
            BLE_READING_FUNC_1555_DAR_CHINA_VOLTS_DETECT
        };
        BLE_READING_FUNC[] progressFunctions = {
            BLE_READING_FUNC_INSULATION_SPOT_TEST,
            BLE_READING_FUNC_INSULATION_PI_TEST,
            BLE_READING_FUNC_INSULATION_DAR_TEST,
            BLE_READING_FUNC_1555_RAMP_VOLTS_TEST,
            BLE_READING_FUNC_1555_DAR_CHINA_VOLTS_TEST
        };
        BLE_READING_FUNC[] completeFunctions = {
            BLE_READING_FUNC_INSULATION_PI_RESULT,
            BLE_READING_FUNC_INSULATION_DAR_RESULT,
            BLE_READING_FUNC_1555_DAR_CHINA_RESULT
        };
        if (Arrays.asList(pendingFunctions).contains(inTestState)) {
            ret = BLE_READING_TEST_STATE_PENDING;
        } else if (Arrays.asList(progressFunctions).contains(inTestState)) {
            ret = BLE_READING_TEST_STATE_PROGRESS;
        } else if (Arrays.asList(completeFunctions).contains(inTestState)) {
            ret =  BLE_READING_TEST_STATE_COMPLETE;
        }
        return ret;
    }

    /**
     * Builds the tertiary slot as the voltage slot divided by the resistance slot, in the ADC unit
     * with nano magnitude and two decimal places, copying sign, attribute and timestamp from the
     * resistance reading. A new object replaces any earlier tertiary reading on each call.
     */
    private void parsingCapData() {

        if(shouldComputeCurrentReading()) {
            mTertiaryReading = new FlukeReading();
            mTertiaryReading.mUnit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_ADC;
            mTertiaryReading.mMagnitude = FlukeDevice.BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_NANO;
            mTertiaryReading.mFunction = FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_NONE;
            mTertiaryReading.mDecimalPlaces = 2;
            mTertiaryReading.mSign = mPrimaryReading.mSign;
            mTertiaryReading.mState = BLE_READING_STATE_NORMAL;
            mTertiaryReading.mAttrib = mPrimaryReading.mAttrib;
            mTertiaryReading.mTimestamp = mPrimaryReading.mTimestamp;
            double value;
            // Teraohm values are scaled to ohms first: 500 V over 2.0 TΩ gives 500 / (2.0 × 10^12)
            // = 2.5E-10, while 500 V over 250 Ω gives 2.0.
            if(mPrimaryReading.mUnit == FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_TERA_OHMS) {
                value = mSecondaryReading.mValue / ((mPrimaryReading.mValue) * (Math.pow(10, 12)));
            } else {
                value = mSecondaryReading.mValue / mPrimaryReading.mValue;
            }
            // 0.0 / 0.0 gives NaN and a nonzero value over 0.0 gives infinity. In either case the
            // derived reading is marked INVALID and its value is left unset.
            if(!Double.isNaN(value) && !Double.isInfinite(value)) {
                // Even a finite result is discarded when either source is INVALID or ERROR: the
                // state becomes INVALID and mValue is not assigned.
                if(validReadings()) {
                    mTertiaryReading.mValue = value;
                } else {
                    mTertiaryReading.mState = BLE_READING_STATE_INVALID;
                }
            } else {
                mTertiaryReading.mState = BLE_READING_STATE_INVALID;
            }
        }
    }

    private boolean shouldComputeCurrentReading() {
        return mPrimaryReading != null && mSecondaryReading != null;
    }

    /**
     * True unless either source is INVALID or ERROR; every other state, BLANK included, passes.
     */
    private boolean validReadings() {
        return !(mPrimaryReading.mState == BLE_READING_STATE_INVALID || mPrimaryReading.mState == BLE_READING_STATE_ERROR
            || mSecondaryReading.mState == BLE_READING_STATE_INVALID || mSecondaryReading.mState == BLE_READING_STATE_ERROR);
    }

}
