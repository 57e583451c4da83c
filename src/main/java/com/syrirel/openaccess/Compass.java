package com.syrirel.openaccess;

import java.util.HashMap;
import java.util.Map;

public class Compass {
    /**
     * Keys are exact floats, so lookups only hit for multiples of 11.25 that land in 0 to 348.75.
     */
    static Map<Float,String> bearings = new HashMap<>();
    static {
        bearings.put(0.00f,"N");
        bearings.put(11.25f,"NbE");
        bearings.put(22.50f,"NNE");
        bearings.put(33.75f,"NEbN");
        bearings.put(45.00f,"NE");
        bearings.put(56.25f,"NEbE");
        bearings.put(67.50f,"ENE");
        bearings.put(78.75f,"EbN");
        bearings.put(90.00f,"E");
        bearings.put(101.25f,"EbS");
        bearings.put(112.50f,"ESE");
        bearings.put(123.75f,"SEbE");
        bearings.put(135.00f,"SE");
        bearings.put(146.25f,"SEbS");
        bearings.put(157.50f,"SSE");
        bearings.put(168.75f,"SbE");
        bearings.put(180.00f,"S");
        bearings.put(191.25f,"SbW");
        bearings.put(202.50f,"SSW");
        bearings.put(213.75f,"SWbS");
        bearings.put(225.00f,"SW");
        bearings.put(236.25f,"SWbW");
        bearings.put(247.50f,"WSW");
        bearings.put(258.75f,"WbS");
        bearings.put(270.00f,"W");
        bearings.put(281.25f,"WbN");
        bearings.put(292.50f,"WNW");
        bearings.put(303.75f,"NWbW");
        bearings.put(315.00f,"NW");
        bearings.put(326.25f,"NWbN");
        bearings.put(337.50f,"NNW");
        bearings.put(348.75f,"NbW");
    }

    /**
     * Eight-point name. detailedName gives one of the 32 points instead.
     */
    public static String name( float degrees ) {
        return name(degrees, 45f);
    }

    public static String detailedName( float degrees ) {
        return name(degrees, 11.25f);
    }

    /**
     * Rounds to the nearest multiple of step by adding half a step before flooring. For
     * example, 30 degrees at step 45 gives (30+22.5)/45 = 1, so 45, which is "NE". The step must
     * be a multiple of 11.25 for a key to exist.
     */
    public static String name(Float degrees, Float step ) {
        int i = (int)Math.floor((degrees + step /2)/ step);

        // a full turn rounds back to north
        Float f = (((float) i * step) % 360f + 360f) % 360f;
        return bearings.get(f);
    }
}
