package kotlin.a

/**
 * Adds all of the given [elements] to this collection.
 *
 * @return `true` if any of the specified elements were added to the collection.
 *
 * The elements are added in the order they are iterated.
 */
public fun <T> MutableCollection<in T>.addAll(elements: Iterable<T>): Boolean {
    // addAll returns whether the collection changed.
    if (elements is Collection<T>) return addAll(elements)

    var result: Boolean = false
    for (item in elements)
        // The loop keeps adding after the first success, and the result is true if any add changed
        // the collection.
        if (add(item)) result = true
    return result
}

/**
 * Adds all of the given [elements] to this collection.
 *
 * @return `true` if any of the specified elements were added to the collection.
 *
 * The elements are added in the order they are iterated.
 */
public fun <T> MutableCollection<in T>.addAll(elements: Sequence<T>): Boolean {
    var result: Boolean = false
    for (item in elements)
        if (add(item)) result = true
    return result
}


/**
 * Removes all elements matching the given [predicate] from the collection.
 *
 * @return `true` if any elements were removed.
 */
public fun <T> MutableIterable<T>.removeAll(predicate: (T) -> Boolean): Boolean {
    return filterInPlace(predicate, true)
}

/**
 * Removes all elements matching the given [predicate] from the list.
 *
 * @return `true` if any elements were removed.
 */
public fun <T> MutableList<T>.removeAll(predicate: (T) -> Boolean): Boolean {
    return this.filterInPlace(predicate, true)
}

/** Removes the elements for which [predicate] returns [predicateResultToRemove]. */
private fun <T> MutableIterable<T>.filterInPlace(predicate: (T) -> Boolean, predicateResultToRemove: Boolean): Boolean {
    var result = false
    val each = iterator()
    while (each.hasNext()) {
        if (predicate(each.next()) == predicateResultToRemove) {
            each.remove()
            result = true
        }
    }
    return result
}

/** Removes the elements for which [predicate] returns [predicateResultToRemove], compacting in place. */
private fun <T> MutableList<T>.filterInPlace(predicate: (T) -> Boolean, predicateResultToRemove: Boolean): Boolean {
    // Lists without fast indexed access fall back to iterator removal.
    if (this !is RandomAccess) {
        return (this as MutableIterable<T>).filterInPlace(predicate, predicateResultToRemove)
    }

    var writeIndex: Int = 0
    // Kept elements slide left over removed ones. Removing evens from [1,2,3,4] leaves [1,3,3,4]
    // with writeIndex 2. The tail is then cleared.
    for (readIndex in 0..lastIndex) {
        val element = this[readIndex] // read
        val removeThis = predicate(element) == predicateResultToRemove
        if (!removeThis) {
            if (writeIndex != readIndex)
                this[writeIndex] = element // write
            writeIndex++
        }
    }

    if (writeIndex < size) {
        // Removing from the end means no element shifts, and the indices below stay valid.
        for (removeIndex in lastIndex downTo writeIndex) removeAt(removeIndex) // clear tail
        return true
    }

    return false

}
