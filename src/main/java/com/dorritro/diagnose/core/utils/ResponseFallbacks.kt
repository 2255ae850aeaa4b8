package com.dorritro.diagnose.core.utils

/**
 * Default value used when the JSON is empty or cannot be parsed.
 */
internal inline fun <reified T> fallbackValue(): T? = when (T::class) {
    // Scalar types get a zero or empty value. Any other type, such as a response bean, gets
    // null.
    String::class -> "" as T
    Int::class -> 0 as T
    Long::class -> 0L as T
    Double::class -> 0.0 as T
    Float::class -> 0f as T
    Boolean::class -> false as T
    Short::class -> 0.toShort() as T
    Byte::class -> 0.toByte() as T
    else -> when {
        // Lists and sets that an ArrayList or HashSet can stand for get a new empty mutable
        // instance. The cast is unchecked because the element type is erased.
        List::class.java.isAssignableFrom(T::class.java) &&
            T::class.java.isAssignableFrom(ArrayList::class.java) -> arrayListOf<Any>() as T
        Set::class.java.isAssignableFrom(T::class.java) &&
            T::class.java.isAssignableFrom(HashSet::class.java) -> HashSet<Any>() as T
        else -> null
    }
}
