/*
 * Holds one meter packet as a primary reading, a secondary reading and five mode attributes packed
 * into two bytes. The constructor splits the packet and getData rebuilds it, using the same bit
 * widths in the same order. Attributes are kept as raw ints and turned into enums only when read,
 * so setters store raw values that the getters and predicates interpret later. The predicates
 * combine each reading's function, state and unit with these attributes.
 */
package com.syrirel.device;

import com.syrirel.device.FlukeDevice.BLE_37x_MODE_ATTR1;
import com.syrirel.device.FlukeDevice.BLE_37x_MODE_ATTR2;
import com.syrirel.device.FlukeDevice.BLE_37x_MODE_ATTR3;
import com.syrirel.device.FlukeDevice.BLE_37x_MODE_ATTR4;
import com.syrirel.device.FlukeDevice.BLE_37x_MODE_ATTR5;
import com.syrirel.device.FlukeDevice.BLE_READING_FUNC;
import com.syrirel.device.FlukeDevice.BLE_READING_STATE;
import com.syrirel.device.FlukeDevice.BLE_READING_UNIT;
import com.dorvalia.util.BitUtils;

import org.apache.commons.lang3.ArrayUtils;

public class FlukeHermesReading
{
    @SuppressWarnings("unused")
    private static final int FLUKE_37X_TOTAL_BYTE_COUNT = 18;
    private static final int MODE_ATTR_BIT_WIDTH_4 = 4;
    private static final int MODE_ATTR_BIT_WIDTH_3 = 3;
    private static final int MODE_ATTR_BIT_WIDTH_1 = 1;

    /**
     * Widths are in field order: attribute 1 takes 4 bits, 2 and 3 take 4 each, 4 takes 3 and 5
     * takes 1. That is 16 bits in all, exactly the two attribute bytes.
     */
    private static final int[] MODE_ATTRS_BIT_WIDTHS = {MODE_ATTR_BIT_WIDTH_4,
            MODE_ATTR_BIT_WIDTH_4, MODE_ATTR_BIT_WIDTH_4, MODE_ATTR_BIT_WIDTH_3,
            MODE_ATTR_BIT_WIDTH_1};


    private FlukeReading mPrimaryReading;
    private FlukeReading mSecondaryReading;

    private int mModeAttr1; // MODE ATTR1
    private int mModeAttr2; // MODE ATTR2
    private int mModeAttr3; // MODE ATTR3
    private int mModeAttr4; // MODE ATTR4
    private int mModeAttr5; // MODE ATTR5

    /**
     * Builds a reading from the raw packet: primary reading, secondary reading
     * and the packed mode attributes.
     */
    public FlukeHermesReading(byte[] data, long timestamp)
    {
        // decompose the readings and the mode attributes
        if (data.length > 8)
        {
            // Only packets longer than 8 bytes are parsed. Otherwise both readings stay null and
            // every attribute stays 0. ArrayUtils.subarray clamps end indices to the array length,
            // so a 12-byte packet gives a 4-byte secondary slice and an empty attribute slice.
            mPrimaryReading = new FlukeReading(ArrayUtils.subarray(data, 0, 8), timestamp);
            mSecondaryReading = new FlukeReading(ArrayUtils.subarray(data, 8, 16), timestamp);

            byte[] modeAttrs = ArrayUtils.subarray(data, 16, 18);

            int modeElements[] = new int[5];
            // Fills modeElements in the same order as MODE_ATTRS_BIT_WIDTHS, so index 0 is
            // attribute 1 and index 4 is attribute 5.
            BitUtils.getIntsLSB(modeAttrs, MODE_ATTRS_BIT_WIDTHS, modeElements);

            mModeAttr1 = modeElements[0];
            mModeAttr2 = modeElements[1];
            mModeAttr3 = modeElements[2];
            mModeAttr4 = modeElements[3];
            mModeAttr5 = modeElements[4];
        }
    }

    /**
     * Copy constructor
     */
    public FlukeHermesReading(FlukeHermesReading reading)
    {
        // Builds new readings from the source's data and timestamp. Both source readings must be
        // non-null, so copying an instance built from a packet of 8 bytes or fewer throws
        // NullPointerException here.
        mPrimaryReading = new FlukeReading(reading.mPrimaryReading.getData(),
                reading.mPrimaryReading.mTimestamp);
        mSecondaryReading = new FlukeReading(reading.mSecondaryReading.getData(),
                reading.mSecondaryReading.mTimestamp);

        this.mModeAttr1 = reading.mModeAttr1;
        this.mModeAttr2 = reading.mModeAttr2;
        this.mModeAttr3 = reading.mModeAttr3;
        this.mModeAttr4 = reading.mModeAttr4;
        this.mModeAttr5 = reading.mModeAttr5;
    }

    public static boolean isPqEnabled(BLE_37x_MODE_ATTR1 attributes)
    {
        return (BLE_37x_MODE_ATTR1.NONE != attributes);
    }

    public static boolean isGroundEnabled(BLE_37x_MODE_ATTR5 attributes)
    {
        return (BLE_37x_MODE_ATTR5.GROUND_NOT_CONNECTED == attributes);
    }

    public FlukeReading getPrimaryReading()
    {
        return mPrimaryReading;
    }

    public FlukeReading getSecondaryReading()
    {
        return mSecondaryReading;
    }

    public BLE_37x_MODE_ATTR1 getModeAttr1()
    {
        return BLE_37x_MODE_ATTR1.getEnum(mModeAttr1);
    }

    public BLE_37x_MODE_ATTR2 getModeAttr2()
    {
        return BLE_37x_MODE_ATTR2.getEnum(mModeAttr2);
    }

    public void setModeAttr2(BLE_37x_MODE_ATTR2 mode)
    {
        // Stores the enum's raw mValue so that getEnum can map it back in getModeAttr2 and in the
        // other attribute-2 readers.
        mModeAttr2 = mode.mValue;
    }

    public BLE_37x_MODE_ATTR3 getModeAttr3()
    {
        return BLE_37x_MODE_ATTR3.getEnum(mModeAttr3);
    }

    public BLE_37x_MODE_ATTR4 getModeAttr4()
    {
        return BLE_37x_MODE_ATTR4.getEnum(mModeAttr4);
    }

    public BLE_37x_MODE_ATTR5 getModeAttr5()
    {
        return BLE_37x_MODE_ATTR5.getEnum(mModeAttr5);
    }

    public boolean isFieldSense()
    {
        // Both readings must exist and both must report field sense. A single field-sense reading
        // is not enough.
        return ((mPrimaryReading != null && mSecondaryReading != null)
                && (BLE_READING_FUNC.BLE_READING_FUNC_37X_FIELD_SENSE == mPrimaryReading.mFunction)
                && (BLE_READING_FUNC.BLE_READING_FUNC_37X_FIELD_SENSE == mSecondaryReading.mFunction));
    }

    public boolean isPhaseToPhase()
    {
        return (BLE_37x_MODE_ATTR4.getEnum(mModeAttr4) == BLE_37x_MODE_ATTR4.PHASE_TO_PHASE);
    }

    public BLE_37x_MODE_ATTR2 getPhaseRotation()
    {
        // Reads the same attribute-2 field as getModeAttr2 and isMinMaxModeEnabled, so that field
        // is shared by phase rotation and min/max/average mode.
        return BLE_37x_MODE_ATTR2.getEnum(mModeAttr2);
    }

    public BLE_37x_MODE_ATTR3 getPhaseMode()
    {
        return BLE_37x_MODE_ATTR3.getEnum(mModeAttr3);
    }

    public void setPhaseMode(int mode)
    {
        // The raw value is stored unchecked. getData later packs it into the 3-bit attribute-3
        // field.
        mModeAttr3 = mode;
    }

    public boolean isMinMaxModeEnabled()
    {
        // True only when attribute 2 maps to MINIMUM, MAXIMUM or AVERAGE. Any other value,
        // including one getEnum cannot match, gives false.
        return (BLE_37x_MODE_ATTR2.getEnum(mModeAttr2) == BLE_37x_MODE_ATTR2.MINIMUM
                || BLE_37x_MODE_ATTR2.getEnum(mModeAttr2) == BLE_37x_MODE_ATTR2.MAXIMUM
                || BLE_37x_MODE_ATTR2.getEnum(mModeAttr2) == BLE_37x_MODE_ATTR2.AVERAGE);
    }

    public void setSecondaryReading(FlukeReading secondaryReading)
    {
        mSecondaryReading = secondaryReading;
    }

    public byte[] getData()
    {
        // grab the mode attrs
        int[] modeAttrs = new int[]{mModeAttr1, mModeAttr2, mModeAttr3, mModeAttr4, mModeAttr5};

        byte[] packedModeAttrs = new byte[2];
        // Packs the five attributes with the same widths and order the constructor used to unpack
        // them. The result is the two trailing bytes of the returned packet.
        BitUtils.putIntsLSB(packedModeAttrs, MODE_ATTRS_BIT_WIDTHS, modeAttrs);

        // pack up both readings and the mode attributes
        return ArrayUtils.addAll(
                ArrayUtils.addAll(mPrimaryReading.getData(), mSecondaryReading.getData()),
                packedModeAttrs);
    }

    public boolean isSelfCheckInProgress()
    {
        return (mPrimaryReading != null
                && BLE_READING_FUNC.BLE_READING_FUNC_SELF_CHECK == mPrimaryReading.mFunction);
    }

    public boolean isContinuityTest()
    {
        return (mPrimaryReading != null
                && BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY == mPrimaryReading.mFunction);
    }

    public boolean isRelative()
    {
        return BLE_37x_MODE_ATTR1.getEnum(mModeAttr1) == BLE_37x_MODE_ATTR1.RELATIVE;
    }

    public boolean isClamp()
    {
        // The primary reading counts as a clamp reading when it exists, is not invalid and is in a
        // current unit. The secondary reading must meet the same tests and also not be blank.
        // Either one is enough.
        if ((mPrimaryReading != null &&
                mPrimaryReading.mState != BLE_READING_STATE.BLE_READING_STATE_INVALID &&
                isCurrent(mPrimaryReading.mUnit)) ||
                (mSecondaryReading != null
                        && mSecondaryReading.mState != BLE_READING_STATE.BLE_READING_STATE_INVALID
                        && mSecondaryReading.mState
                        != BLE_READING_STATE.BLE_READING_STATE_BLANK &&
                        isCurrent(
                                mSecondaryReading.mUnit)))
        {
            return true;
        }
        return false;
    }

    private boolean isCurrent(BLE_READING_UNIT unit)
    {
        // Only the two current units count. Every other unit, including null, gives false.
        return (unit == BLE_READING_UNIT.BLE_READING_UNIT_AAC
                || unit == BLE_READING_UNIT.BLE_READING_UNIT_ADC);
    }


}
