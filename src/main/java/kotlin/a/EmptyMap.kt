package kotlin.a

/**
 * The one empty read-only map that a() hands out.
 */
internal val u: Map<Any?, Nothing> = emptyMap()
