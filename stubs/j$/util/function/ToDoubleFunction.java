// Stand-in for the desugared-library name j$.util.function.ToDoubleFunction (D8/L8 output, in no Maven artifact):
// joined to java.util.function.ToDoubleFunction, which does the work.
package j$.util.function;

public interface ToDoubleFunction<T> extends java.util.function.ToDoubleFunction<T> {
}
