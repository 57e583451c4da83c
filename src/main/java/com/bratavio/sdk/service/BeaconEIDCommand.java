/*
 * Groups one-byte command codes for beacon settings as public constants; the class has no state or
 * methods of its own.
 */
package com.bratavio.sdk.service;

public class BeaconEIDCommand {
    /**
     * Same value as the opcode literal that AdvancedSettingsCommand passes for both its read and
     * its write.
     */
    public static final byte BCNCMD_ADV = 0x29;
    /**
     * The TLM ratio codes 0x51 and 0x52 sit after the EID block, next to
     * BCNCMD_EID_ADV_INTVL_CURRENT at 0x50.
     */
    public static final byte BCNCMD_TLM_ADV_RATIO_NORMAL = 0x51;
    public static final byte BCNCMD_TLM_ADV_RATIO_IDLE = 0x52;
    public static final byte BCNCMD_EID_ADV_INTVL = 0x31;
    public static final byte BCNCMD_EID_ADV_INTVL_IDLE = 0x32;
    /**
     * Declared among the interval codes but valued 0x50, outside the unbroken 0x31 to 0x4F run
     * that the other EID codes fill.
     */
    public static final byte BCNCMD_EID_ADV_INTVL_CURRENT = 0x50;
    public static final byte BCNCMD_EID_ADV_INTVL_LOW = 0x33;
    public static final byte BCNCMD_EID_ADV_INTVL_LOW_IDLE = 0x34;
    public static final byte BCNCMD_EID_ADV_SEP_INTVL = 0x35;
    public static final byte BCNCMD_EID_ADV_CH = 0x36;
    public static final byte BCNCMD_EID_ADV_RATIO_NORMAL = 0x37;
    public static final byte BCNCMD_EID_ADV_RATIO_IDLE = 0x38;
    public static final byte BCNCMD_EID_ADV_COUNT_TICK = 0x39;
    public static final byte BCNCMD_EID_ADV_MAJ_TICK_INTVL = 0x3A;
    public static final byte BCNCMD_EID_ADV_MIN_TICK_INTVL = 0x3B;
    /**
     * Every value fits in a signed byte, since the largest is 0x52, so none of these declarations
     * needs a cast.
     */
    public static final byte BCNCMD_EID_BASE_KEY_SEED = 0x3C;
    public static final byte BCNCMD_EID_TRANSMIT_KEY_SEED = 0x3D;
    public static final byte BCNCMD_EID_MOTION_THR = 0x3E;
    public static final byte BCNCMD_EID_MOTION_TIMEOUT_IDLE = 0x3F;
    public static final byte BCNCMD_EID_MOTION_TIMEOUT_DISABLE = 0x40;
    public static final byte BCNCMD_EID_MOTION_TIMEOUT_ACTIVE = 0x41;
    public static final byte BCNCMD_EID_MOTION_COUNT_ACTIVE = 0x42;
    public static final byte BCNCMD_EID_LIGHT_THR = 0x43;
    public static final byte BCNCMD_EID_LIGHT_TIMEOUT_ENABLE = 0x44;
    public static final byte BCNCMD_EID_LIGHT_TIMEOUT_DISABLE = 0x45;
    public static final byte BCNCMD_EID_LIGHT_INTVL_BRIGHT = 0x46;
    public static final byte BCNCMD_EID_LIGHT_INTVL_DARK = 0x47;
    public static final byte BCNCMD_EID_LIGHT_INTVL_BACKUP = 0x48;
    public static final byte BCNCMD_EID_BATT_THR = 0x49;
    public static final byte BCNCMD_EID_KEY_EXCHANGE = 0x4A;
    public static final byte BCNCMD_EID_KEY_DELETE = 0x4B;
    public static final byte BCNCMD_EID_ENABLE_SLEEP = 0x4C;
    public static final byte BCNCMD_EID_TX_POWER_EID = 0x4D;
    public static final byte BCNCMD_EID_TX_POWER_TLM = 0x4E;
    public static final byte BCNCMD_EID_TX_POWER_QU = 0x4F;
}
