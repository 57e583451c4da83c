// Stand-in for the desugared-library name j$.util.function.ToIntFunction (D8/L8 output, in no Maven artifact):
// joined to java.util.function.ToIntFunction, which does the work.
package j$.util.function;

public interface ToIntFunction<T> extends java.util.function.ToIntFunction<T> {
}
