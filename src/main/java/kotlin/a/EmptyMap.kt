package kotlin.a

/**
 * The one empty read-only map that emptyMap() hands out.
 */
internal val sharedEmptyMap: Map<Any?, Nothing> = kotlin.collections.emptyMap()
