// Stand-in for the desugar wrapper that turns a java.util.function.ToIntFunction into the j$ type
// (D8/L8 output, in no Maven artifact): only the convert member that the own comparators call.
package unnamed;

public final class $r8$wrapper$java$util$function$ToIntFunction$_V_WRP {
    private $r8$wrapper$java$util$function$ToIntFunction$_V_WRP() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static j$.util.function.ToIntFunction convert(java.util.function.ToIntFunction function) {
        if (function == null || function instanceof j$.util.function.ToIntFunction) {
            return (j$.util.function.ToIntFunction) function;
        }
        return function::applyAsInt;
    }
}
