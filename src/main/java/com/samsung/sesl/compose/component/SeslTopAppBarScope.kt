package com.samsung.sesl.compose.component

/**
 * Provides access to the fraction of current top app bar size to give a chance to apply animation when it
 * is animating.
 */
interface SeslTopAppBarScope {
	/**
	 * Read it where the animation is applied, because implementations may back it with changing
	 * state.
	 */
	val fraction: Float
}
