package com.syrirel.device;

import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

import unnamed.$r8$wrapper$java$util$function$Function$_V_WRP;
import unnamed.$r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP;
import unnamed.$r8$wrapper$java$util$function$ToIntFunction$_V_WRP;
import unnamed.$r8$wrapper$java$util$function$ToLongFunction$_V_WRP;

/**
 * Stateless comparator that orders two DeviceInfo objects by DeviceInfo._lambda$sortByDeviceId$0.
 * It holds no fields, so the one shared INSTANCE serves every caller.
 */
public final class _$$Lambda$DeviceInfo$_2O1_m7iRnyUPMBOa4Pshkaw9qQ implements Comparator{
    public static final _$$Lambda$DeviceInfo$_2O1_m7iRnyUPMBOa4Pshkaw9qQ INSTANCE = new _$$Lambda$DeviceInfo$_2O1_m7iRnyUPMBOa4Pshkaw9qQ();

    /**
     * Private so that INSTANCE stays the only object of this class.
     */
    private _$$Lambda$DeviceInfo$_2O1_m7iRnyUPMBOa4Pshkaw9qQ() {
    }

    @Override
    public final int compare(Object object, Object object2) {
        // Both arguments are cast to DeviceInfo, so comparing any other type throws
        // ClassCastException.
        return ((DeviceInfo) object).getDeviceId() - ((DeviceInfo) object2).getDeviceId();
    }

    @Override
    public Comparator reversed() {
        // Each composition method hands this comparator to the helper, so the built chain still
        // uses the device-id ordering.
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function) {
        // The java.util.function overloads convert their argument with the wrapper and reuse the
        // j$ overload, so both argument families build the same chain.
        return this.thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function));
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function, Comparator comparator) {
        return this.thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function), comparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        return Comparator$_CC.$default$thenComparingDouble(this, toDoubleFunction);
    }

    @Override
    public Comparator thenComparingDouble(java.util.function.ToDoubleFunction toDoubleFunction) {
        return this.thenComparingDouble($r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP.convert(toDoubleFunction));
    }

    public Comparator thenComparingInt(ToIntFunction toIntFunction) {
        return Comparator$_CC.$default$thenComparingInt(this, toIntFunction);
    }

    @Override
    public Comparator thenComparingInt(java.util.function.ToIntFunction toIntFunction) {
        return this.thenComparingInt($r8$wrapper$java$util$function$ToIntFunction$_V_WRP.convert(toIntFunction));
    }

    public Comparator thenComparingLong(ToLongFunction toLongFunction) {
        return Comparator$_CC.$default$thenComparingLong(this, toLongFunction);
    }

    @Override
    public Comparator thenComparingLong(java.util.function.ToLongFunction toLongFunction) {
        return this.thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(toLongFunction));
    }
}
