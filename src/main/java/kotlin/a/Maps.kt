package kotlin.a

/**
 * Returns an empty read-only map of specified type.
 */
@Suppress("UNCHECKED_CAST")

public fun <K, V> emptyMap(): Map<K, V> = sharedEmptyMap as Map<K, V>



/**
 * Returns a new read-only map with the specified contents, given as a list of pairs
 * where the first component is the key and the second is the value.
 *
 * If multiple pairs have the same key, the resulting map will contain the value from the last of those pairs.
 *
 * Entries of the map are iterated in the order they were specified.
 */
public fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> =
    if (pairs.isNotEmpty()) pairs.toMap(LinkedHashMap<K, V>(mapCapacity(pairs.size))) else emptyMap()

/**
 * Returns a new [LinkedHashMap] with the specified contents, given as a list of pairs
 * where the first component is the key and the second is the value.
 *
 * If multiple pairs have the same key, the resulting map will contain the value from the last of those pairs.
 *
 * Entries of the map are iterated in the order they were specified.
 */
public fun <K, V> mutableMapOf(vararg pairs: Pair<K, V>): MutableMap<K, V> {
    // A repeated key keeps its first position but takes the last value.
    val receiver = LinkedHashMap<K, V>(mapCapacity(pairs.size))
    receiver.putAll(pairs)
    return receiver
}

/**
 * Returns a new [HashMap] with the specified contents, given as a list of pairs
 * where the first component is the key and the second is the value.
 *
 * If multiple pairs have the same key, the resulting map will contain the value from the last of those pairs.
 */
public fun <K, V> hashMapOf(vararg pairs: Pair<K, V>): HashMap<K, V> {
    val receiver = HashMap<K, V>(mapCapacity(pairs.size))
    receiver.putAll(pairs)
    return receiver
}




/**
 * Initial hash map capacity for holding [expectedSize] entries.
 */
internal fun mapCapacity(expectedSize: Int): Int =
    when {
        // Examples: 0 gives 1 and 2 gives 3. Larger sizes add a third, so 12 gives 16. This keeps
        // the entries under the default 0.75 load factor, so filling the map needs no resize.
        expectedSize < 3 -> expectedSize + 1
        expectedSize < 1073741824 -> expectedSize / 3 + expectedSize
        // any large value
        else -> Integer.MAX_VALUE
    }

public fun <K, V> MutableMap<in K, in V>.putAll(pairs: Array<out Pair<K, V>>) {
    for ((key, value) in pairs) {
        // Pairs are put in array order, so a later pair with the same key overwrites an earlier
        // one.
        put(key, value)
    }
}
public fun <K, V, M : MutableMap<in K, in V>> Array<out Pair<K, V>>.toMap(destination: M): M {
    destination.putAll(this)
    return destination
}


/**
 * Returns a new mutable map containing all entries of this map.
 */
public fun <K, V> Map<out K, V>.toMutableMap(): MutableMap<K, V> = LinkedHashMap(this)
