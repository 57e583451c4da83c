/*
 * Interprets the secondary reading of a dual reading as an insulation test. Two static tables map
 * the secondary reading's function code to the kind of test (Spot, PI or DAR) and to its phase:
 * Pending while detecting volts, InProgress while testing, Complete on a result. Codes found in
 * neither table give None. The range helpers turn the secondary reading's range into a whole
 * number of volts, and unitToString falls back to the inherited magnitude and unit labels.
 */
package com.syrirel.device;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;

public class Fluke1587InsulationReading extends FlukeDualReading {

    private static final String TAG = "Fluke1587InsulationReading";

    /**
     * Filled once in the static block and only read afterwards; both tables are shared by all
     * instances.
     */
    private static final HashMap<FlukeDevice.BLE_READING_FUNC, InsulationReadingFunction> mInsulationReading;
    private static final HashMap<FlukeDevice.BLE_READING_FUNC, InsulationReadingState> mInsulationState;

    static {
        mInsulationReading = new HashMap<>();
        mInsulationReading.put(FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION_SPOT_VOLTS_DETECT,
                InsulationReadingFunction.Spot);
        mInsulationReading.put(FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION_SPOT_TEST,
                InsulationReadingFunction.Spot);
        mInsulationReading.put(FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION_DAR_VOLTS_DETECT,
                InsulationReadingFunction.DAR);
        mInsulationReading.put(FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION_DAR_TEST,
                InsulationReadingFunction.DAR);
        mInsulationReading.put(FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION_DAR_RESULT,
                InsulationReadingFunction.DAR);
        mInsulationReading.put(FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION_PI_VOLTS_DETECT,
                InsulationReadingFunction.PI);
        mInsulationReading.put(FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION_PI_TEST,
                InsulationReadingFunction.PI);
        mInsulationReading.put(FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION_PI_RESULT,
                InsulationReadingFunction.PI);

        // Spot has no result code here, so a spot test never reports Complete; only DAR and PI
        // results do.
        mInsulationState = new HashMap<>();
        mInsulationState.put(FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION_SPOT_VOLTS_DETECT,
                InsulationReadingState.Pending);
        mInsulationState.put(FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION_DAR_VOLTS_DETECT,
                InsulationReadingState.Pending);
        mInsulationState.put(FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION_PI_VOLTS_DETECT,
                InsulationReadingState.Pending);
        mInsulationState.put(FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION_SPOT_TEST,
                InsulationReadingState.InProgress);
        mInsulationState.put(FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION_DAR_TEST,
                InsulationReadingState.InProgress);
        mInsulationState.put(FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION_PI_TEST,
                InsulationReadingState.InProgress);
        mInsulationState.put(FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION_DAR_RESULT,
                InsulationReadingState.Complete);
        mInsulationState.put(FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION_PI_RESULT,
                InsulationReadingState.Complete);
    }

    public enum InsulationReadingFunction {
        Spot,
        PI,
        DAR,
        None,
    }

    public enum InsulationReadingState {
        Pending,
        InProgress,
        Complete,
        None,
    }

    public Fluke1587InsulationReading()
    {
        super();
    }

    public Fluke1587InsulationReading(byte[] data, long seqNum)
    {
        super(data, seqNum);
    }

    public Fluke1587InsulationReading(Parcel in)
    {
        super(in);
    }

    /**
     * Returns None when there is no secondary reading or its function is not one of the insulation
     * codes.
     */
    public InsulationReadingFunction getInsulationTest() {
        InsulationReadingFunction fn = InsulationReadingFunction.None;
        FlukeReading reading = super.getSecondaryReading();
        if(reading != null) {
            if(mInsulationReading.containsKey(reading.mFunction)) {
                fn = mInsulationReading.get(reading.mFunction);
            }
        }
        return fn;
    }

    /**
     * Same lookup against the state table; for example, a DAR_TEST code gives InProgress and a
     * DAR_RESULT code gives Complete.
     */
    public InsulationReadingState getInsulationTestState() {
        InsulationReadingState fn = InsulationReadingState.None;
        FlukeReading reading = super.getSecondaryReading();
        if(reading != null) {
            if(mInsulationState.containsKey(reading.mFunction)) {
                fn = mInsulationState.get(reading.mFunction);
            }
        }
        return fn;
    }

    /**
     * Multiplies the secondary reading's range by its value range, casts the product to int and
     * appends "V"; for example, a product of 1000.0 gives "1000V". A secondary reading must exist,
     * since it is dereferenced without a check.
     */
    public String insulationRangeToString() {
        FlukeReading reading = super.getSecondaryReading();

        int value = (int)(reading.mRange * reading.mValueRange);

        String readingString;
        readingString = Integer.toString(value);
        readingString += "V";
        return readingString;
    }

    /**
     * Same number as insulationRangeToString, without the unit suffix.
     */
    public int insulationRangeInInteger() {
        FlukeReading reading = super.getSecondaryReading();
        return (int)(reading.mRange * reading.mValueRange);
    }

    /**
     * Keeps the parent's text when it has any; only when that text is empty and a secondary
     * reading exists does it join the mMagnitude and mUnit labels.
     */
    @Override
    public String unitToString() {
        String baseString = super.unitToString();
        if(TextUtils.isEmpty(baseString) && super.getSecondaryReading() != null) {
            return mMagnitude.getLabel() + mUnit.getLabel();
        }
        return baseString;
    }

    /**
     * Lets a parcel rebuild this subclass rather than a plain FlukeDualReading.
     */
    public static final Parcelable.Creator<Fluke1587InsulationReading> CREATOR = new Parcelable.Creator<Fluke1587InsulationReading>() {
        @Override
        public Fluke1587InsulationReading createFromParcel(Parcel in)
        {
            return new Fluke1587InsulationReading(in);
        }

        @Override
        public Fluke1587InsulationReading[] newArray(int size)
        {
            return new Fluke1587InsulationReading[size];
        }
    };


}
