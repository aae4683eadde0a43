/*
 * Compares two doubles, treating a difference under 0.01 as equal.
 */
package github.eekidu.kmp.treemap

import kotlin.math.abs

object TreeMapTools {
    fun equalsDouble(d1: Double, d2: Double): Boolean {
        return abs(d1 - d2) < 1e-2
    }
}
