package github.eekidu.kmp.treemap

import github.eekidu.kmp.treemap.model.Node
import kotlin.math.max
import kotlin.math.min

object TreeMapLayout {
    /**
     * Lays out a tree from toNode() over [width] by [height]: children share their parent's
     * rectangle by value; a parent above their total leaves the rest empty.
     */
    fun layout(root: Node, width: Double, height: Double) {
        root.x1 = width
        root.y1 = height
        squarify(root)
    }

    /**
     * Grows each row of children along the free space's shorter side while its worst aspect ratio
     * does not get worse; dice marks the cells of a row that runs along x.
     */
    private fun squarify(parent: Node) {
        val nodes = parent.children ?: return
        var x0 = parent.x0
        var y0 = parent.y0
        var rest = parent.value
        var i0 = 0
        while (i0 < nodes.size) {
            val width = parent.x1 - x0
            val height = parent.y1 - y0
            val dice = width < height
            val side = min(width, height)
            val scale = max(width, height) / rest
            var i1 = i0 + 1
            while (i1 < nodes.size && worst(nodes.subList(i0, i1 + 1), side, scale) <= worst(nodes.subList(i0, i1), side, scale)) i1++
            val row = nodes.subList(i0, i1)
            val sum = row.sumOf { it.value }
            val thick = if (rest > 0) scale * sum else 0.0
            var at = if (dice) x0 else y0
            row.forEach {
                val length = if (sum > 0) side * it.value / sum else 0.0
                it.dice = dice
                it.x0 = if (dice) at else x0
                it.y0 = if (dice) y0 else at
                it.x1 = if (dice) at + length else x0 + thick
                it.y1 = if (dice) y0 + thick else at + length
                at += length
                squarify(it)
            }
            if (dice) y0 += thick else x0 += thick
            rest -= sum
            i0 = i1
        }
    }

    /** The worst aspect ratio of [row] along [side], its thickness [scale] times its value. */
    private fun worst(row: List<Node>, side: Double, scale: Double): Double {
        val sum = row.sumOf { it.value }
        return row.maxOf { max(side * it.value / (scale * sum * sum), scale * sum * sum / (side * it.value)) }
    }
}
