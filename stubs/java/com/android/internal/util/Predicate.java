package com.android.internal.util;

/**
 * Stand-in for the platform's old internal Predicate interface, which Fresco 1.3.0 (served)
 * uses and which Android's newer framework jars no longer hold.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
