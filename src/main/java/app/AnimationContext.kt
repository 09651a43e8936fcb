package app

/**
 * Shared state of the animations built together; property animations only carry it.
 */
open class AnimationContext
