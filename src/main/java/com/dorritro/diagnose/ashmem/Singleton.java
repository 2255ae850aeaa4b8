/*
 * Declares an empty abstract generic class with two type parameters.
 */
package com.dorritro.diagnose.ashmem;

public abstract class Singleton<T, M> {
}
