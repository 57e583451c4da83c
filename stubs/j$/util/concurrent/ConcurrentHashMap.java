// Stand-in for the desugared-library name j$.util.concurrent.ConcurrentHashMap (D8/L8 output, in no
// Maven artifact): joined to java.util.concurrent.ConcurrentHashMap, which does the work.
package j$.util.concurrent;

public class ConcurrentHashMap<K, V> extends java.util.concurrent.ConcurrentHashMap<K, V> {
}
