/*
 * List helpers: the last index (-1 when empty), and removal of the first or last element if it
 * matches, returning it or null.
 */
package io.dravoza.dna.core.utils

val<T> List<T>.indexOfLast : Int
    get() { return if(isNotEmpty()) size -1 else -1 }

inline fun <T> MutableList<T>.removeFirstIf(predicate: (T) -> Boolean): T? {
    return if (!isEmpty() && predicate(get(0))) removeAt(0) else null
}

inline fun <T> MutableList<T>.removeLastIf(predicate: (T) -> Boolean): T? {
    return if (!isEmpty() && predicate(get(indexOfLast))) removeAt(indexOfLast) else null
}
