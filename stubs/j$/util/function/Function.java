// Stand-in for the desugared-library name j$.util.function.Function (D8/L8 output, in no Maven artifact):
// joined to java.util.function.Function, which does the work.
package j$.util.function;

public interface Function<T, R> extends java.util.function.Function<T, R> {
}
