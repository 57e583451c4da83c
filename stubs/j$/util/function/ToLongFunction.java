// Stand-in for the desugared-library name j$.util.function.ToLongFunction (D8/L8 output, in no Maven artifact):
// joined to java.util.function.ToLongFunction, which does the work.
package j$.util.function;

public interface ToLongFunction<T> extends java.util.function.ToLongFunction<T> {
}
