/*
 * Renders a treemap. The caller's INode tree is converted by toNode, and TreeMapLayout assigns it
 * rectangles over the measured pixel constraints. One clipped Box is then placed at each leaf's
 * rectangle. A single pointerInput over the whole area hit-tests presses against those rectangles
 * and reports start, press and end to OnNodePress.
 */
package github.eekidu.kmp.treemap

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import github.eekidu.kmp.treemap.model.Node
import kotlin.math.roundToInt

/**
 * Draws each leaf of [data] with [item], inset by [itemMargin] and clipped to [roundCorner];
 * presses go to [onNodePress] with x and y in pixels.
 */
@Composable
fun SfTreeMap(
    data: INode,
    modifier: Modifier = Modifier,
    itemMargin: Dp = SfTreeMapDefaults.ItemMargin,
    roundCorner: Dp = SfTreeMapDefaults.RoundCorner,
    onNodePress: OnNodePress? = null,
    item: @Composable (Node) -> Unit = { SfTreeMapDefaults.Item(it) }
) {
    BoxWithConstraints(modifier) {
        // Keyed on data and constraints, so the tree is rebuilt and laid out again only when
        // either changes, such as on a window resize.
        val leaves = remember(data, constraints) {
            val root = data.toNode()
            TreeMapLayout.layout(root, constraints.maxWidth.toDouble(), constraints.maxHeight.toDouble())
            leaves(root)
        }
        // Layout works in pixels, so extents are divided by density for dp sizes: a 300px-wide
        // leaf at density 2 becomes 150.dp.
        val density = LocalDensity.current.density
        // The keys restart the gesture coroutine whenever the leaf list or the listener changes,
        // so hit tests never use stale rectangles.
        Box(Modifier.size(maxWidth, maxHeight).pointerInput(leaves, onNodePress) {
            // With no listener, no tap detection is installed at all.
            val listener = onNodePress ?: return@pointerInput
            // Hit tests use half-open rectangles, so a point on a shared edge belongs to one leaf.
            // The node is null in space a parent leaves empty. onNodePress fires only on a real
            // release over a node; onPressEnd always fires.
            detectTapGestures(onPress = { at ->
                val node = leaves.firstOrNull { at.x >= it.x0 && at.x < it.x1 && at.y >= it.y0 && at.y < it.y1 }
                listener.onNodePressStart(node, at.x, at.y)
                if (tryAwaitRelease() && node != null) listener.onNodePress(node, at.x, at.y)
                listener.onPressEnd(node, at.x, at.y)
            })
        }) {
            leaves.forEach {
                // The offset takes pixels directly. The padding sits inside the computed size, so
                // itemMargin shrinks the content on every side before the corners are clipped.
                Box(
                    Modifier
                        .offset { IntOffset(it.x0.roundToInt(), it.y0.roundToInt()) }
                        .size(((it.x1 - it.x0) / density).dp, ((it.y1 - it.y0) / density).dp)
                        .padding(itemMargin)
                        .clip(RoundedCornerShape(roundCorner))
                ) { item(it) }
            }
        }
    }
}

/**
 * Collects leaves depth-first in child order, which is also the order hit tests search.
 */
private fun leaves(node: Node): List<Node> =
    if (node.isLeaf()) listOf(node) else node.children!!.flatMap { leaves(it) }
