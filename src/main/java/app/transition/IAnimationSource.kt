package app.transition

/**
 * Where a property animation reads a target value from.
 */
interface IAnimationSource
