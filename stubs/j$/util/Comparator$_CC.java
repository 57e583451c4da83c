// Stand-in for the desugared-library companion j$.util.Comparator$_CC (D8/L8 output, in no Maven
// artifact): the default Comparator members that the own comparators call, built on java.util.
// They never call back into the given comparator's own default methods, which lead here.
package j$.util;

import java.util.Collections;
import java.util.Comparator;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class Comparator$_CC {
    private Comparator$_CC() {
    }

    public static Comparator $default$reversed(Comparator comparator) {
        return Collections.reverseOrder(comparator);
    }

    public static Comparator $default$thenComparing(Comparator comparator, Comparator other) {
        return (a, b) -> {
            int result = comparator.compare(a, b);
            return result != 0 ? result : other.compare(a, b);
        };
    }

    public static Comparator $default$thenComparing(Comparator comparator, j$.util.function.Function keyExtractor) {
        return $default$thenComparing(comparator, Comparator.comparing(keyExtractor));
    }

    public static Comparator $default$thenComparing(Comparator comparator, j$.util.function.Function keyExtractor,
                                                    Comparator keyComparator) {
        return $default$thenComparing(comparator, Comparator.comparing(keyExtractor, keyComparator));
    }

    public static Comparator $default$thenComparingDouble(Comparator comparator, j$.util.function.ToDoubleFunction keyExtractor) {
        return $default$thenComparing(comparator, Comparator.comparingDouble(keyExtractor));
    }

    public static Comparator $default$thenComparingInt(Comparator comparator, j$.util.function.ToIntFunction keyExtractor) {
        return $default$thenComparing(comparator, Comparator.comparingInt(keyExtractor));
    }

    public static Comparator $default$thenComparingLong(Comparator comparator, j$.util.function.ToLongFunction keyExtractor) {
        return $default$thenComparing(comparator, Comparator.comparingLong(keyExtractor));
    }
}
