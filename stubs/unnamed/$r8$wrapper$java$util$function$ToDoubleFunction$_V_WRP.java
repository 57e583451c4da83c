// Stand-in for the desugar wrapper that turns a java.util.function.ToDoubleFunction into the j$ type
// (D8/L8 output, in no Maven artifact): only the convert member that the own comparators call.
package unnamed;

public final class $r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP {
    private $r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static j$.util.function.ToDoubleFunction convert(java.util.function.ToDoubleFunction function) {
        if (function == null || function instanceof j$.util.function.ToDoubleFunction) {
            return (j$.util.function.ToDoubleFunction) function;
        }
        return function::applyAsDouble;
    }
}
