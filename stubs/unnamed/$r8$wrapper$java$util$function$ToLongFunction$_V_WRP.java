// Stand-in for the desugar wrapper that turns a java.util.function.ToLongFunction into the j$ type
// (D8/L8 output, in no Maven artifact): only the convert member that the own comparators call.
package unnamed;

public final class $r8$wrapper$java$util$function$ToLongFunction$_V_WRP {
    private $r8$wrapper$java$util$function$ToLongFunction$_V_WRP() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static j$.util.function.ToLongFunction convert(java.util.function.ToLongFunction function) {
        if (function == null || function instanceof j$.util.function.ToLongFunction) {
            return (j$.util.function.ToLongFunction) function;
        }
        return function::applyAsLong;
    }
}
