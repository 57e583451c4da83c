package j$.jdk.internal.util;

import sun.misc.Unsafe;

/**
 * Long arithmetic helpers that throw ArithmeticException instead of wrapping silently.
 */
public abstract class Preconditions {
    // add, throwing on overflow
    public static long m(long a, long b) {
        long sum = a + b;
        // Overflow happened only if the sum's sign differs from both operands' signs. MAX_VALUE +
        // 1 wraps to MIN_VALUE and throws.
        if (((a ^ sum) & (b ^ sum)) < 0L) {
            throw new ArithmeticException();
        }

        return sum;
    }

    // compare-and-set, retrying while the field still holds the expected value
    public static boolean m(Unsafe u,
                            Object o,
                            long offset,
                            Object expected,
                            Object x) {
        // Plain read, if mismatch then fail fast
        while (!u.compareAndSwapObject(o, offset, expected, x)) {
            // A failed CAS while the field still holds expected is treated as spurious and
            // retried. The method returns false only once the value has changed.
            if (u.getObject(o, offset) != expected) {
                return false;
            }
        }
        return true;
    }

    // floor modulus
    public static long m$1(long a, long b) {
        // A zero b throws ArithmeticException here.
        long r = a % b;
        // if the signs are different and modulo not zero, adjust result
        if ((a ^ b) < 0 & r != 0) {
            // Shifts the result into b's sign. -7 mod 3 gives r = -1, which is adjusted to 2.
            r += b;
        }
        return r;
    }

    // floor division
    public static long m$2(long a, long b) {
        long x = a / b;
        // if the signs are different and modulo not zero, round down
        if ((a ^ b) < 0 && (x * b != a)) {
            // Rounds toward negative infinity. -7 / 3 gives -2, and since -2 * 3 != -7 it becomes
            // -3.
            x--;
        }
        return x;
    }

    // multiply, throwing on overflow
    public static long m$3(long x, long y) {
        // Counting leading zeros of both x and ~x measures how many high bits only repeat the
        // sign, for positive and negative values alike.
        int leadingZeros = Long.numberOfLeadingZeros(x) + Long.numberOfLeadingZeros(~x);
        leadingZeros += Long.numberOfLeadingZeros(y) + Long.numberOfLeadingZeros(~y);

        // fast path when the product cannot overflow
        if (leadingZeros > 65) {
            // Above 65 redundant sign bits in total, the product fits in a long.
            return x * y;
        }

        boolean withinRange = leadingZeros >= 64;
        // A negative x times MIN_VALUE always overflows, and the division check below cannot catch
        // it, so that case throws.
        boolean ambiguousMinOverflow = (x >= 0) | (y != Long.MIN_VALUE);
        if (withinRange & ambiguousMinOverflow) {
            long result = x * y;
            // In the borderline range, dividing back detects wraparound. 2^32 * 2^31 wraps to
            // MIN_VALUE, and MIN_VALUE / 2^32 != 2^31.
            if (x != 0 && result / x != y) {
                throw new ArithmeticException();
            }
            return result;
        }

        throw new ArithmeticException();
    }

    // subtract, throwing on overflow
    public static long m$4(long x, long y) {
        long result = x - y;
        // Overflow is possible only when x and y have different signs and the result's sign
        // differs from x. MIN_VALUE - 1 throws.
        if (((x ^ y) & (x ^ result)) < 0L) {
            throw new ArithmeticException();
        }
        return result;
    }
}
