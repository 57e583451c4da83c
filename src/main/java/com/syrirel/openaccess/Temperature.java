package com.syrirel.openaccess;

/**
 * @ingroup utils
 * @brief Utility class to hold static temperature constants
 */
public final class Temperature {
    /**
     * INVALID sits one degree below MIN, absolute zero, so no physical reading equals it.
     */
    public static final float INVALID = -274.15f;
    public static final float MIN = -273.15f;
    public static final float MAX = 100000f;
};
