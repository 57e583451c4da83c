// Stand-in for the desugar wrapper that turns a java.util.function.Function into the j$ type
// (D8/L8 output, in no Maven artifact): only the convert member that the own comparators call.
package unnamed;

public final class $r8$wrapper$java$util$function$Function$_V_WRP {
    private $r8$wrapper$java$util$function$Function$_V_WRP() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static j$.util.function.Function convert(java.util.function.Function function) {
        if (function == null || function instanceof j$.util.function.Function) {
            return (j$.util.function.Function) function;
        }
        return function::apply;
    }
}
