/*
 * Checks how toNode converts INode trees, then the rectangles TreeMapLayout assigns at height 100:
 * area ratios, containment, no overlap, edge flags and space left empty.
 */
package github.eekidu.kmp.treemap

import github.eekidu.kmp.treemap.model.Node
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertSame
import kotlin.test.assertTrue

class NodeTest {
    @Test
    fun toNodeRaisesSortsAndTitles() {
        // Turning off auto sort keeps x before y even though y is larger.
        val unsorted = object : INode by Sample(1.0, "u", Sample(1.0, "x"), Sample(2.0, "y")) {
            override fun enableAutoSort() = false
        }
        // Expected values: the root is raised from 5 to 4+3+3=10. The rest sort descending as b,
        // a, u, with the tie a/u kept in input order.
        val root = Sample(5.0, null, Sample(3.0, "a"), Sample(4.0, "b", Sample(1.0, "c")), unsorted).toNode()
        val (b, a, u) = root.children!!
        val c = b.children!![0]
        assertEquals(listOf(10.0, 4.0, 3.0, 3.0), listOf(root, b, a, u).map { it.value })
        assertEquals(listOf("5.0 : 10.0", "b", "a", "u", "x", "y"), (listOf(root) + root.children!! + u.children!!).map { it.title })
        assertEquals(listOf(false, true, false), listOf(root, b, a).map { it.isMaxNode() })
        assertEquals(listOf(true, false, false), listOf(root, b, c).map { it.isRootNode() })
        // A node with an empty children list still counts as a leaf.
        assertEquals(listOf(false, false, true, true), listOf(root, b, c, Node(1.0).apply { children = listOf() }).map { it.isLeaf() })
        assertEquals(2, c.depth)
        assertSame(b, c.parent)
        assertSame(root, c.rootNode())
        // The expected childSize counts the node plus all descendants: the root's seven nodes, and
        // one for the leaf c.
        assertEquals(listOf(" [0,5.0 : 10.0,childSize:7] ", " [2,c,childSize:1] "), listOf(root.getDebugInfo(), c.getDebugInfo()))
    }

    private fun Node.area() = (x1 - x0) * (y1 - y0)

    private fun laidOut(tree: INode, width: Double) = tree.toNode().also { TreeMapLayout.layout(it, width, 100.0) }

    @Test
    fun areasFollowValuesInsideParents() {
        val root = laidOut(sampleTree, 300.0)
        val nodes = root.children!! + root.children!![0].children!!
        nodes.forEach { n ->
            val p = n.parent!!
            // On 300x100 the root is 12, so pear (3) should cover 3/12 of 30000 = 7500.
            assertEquals(n.value / p.value, n.area() / p.area(), 1e-9)
            assertTrue(n.x0 >= p.x0 && n.y0 >= p.y0 && n.x1 <= p.x1 && n.y1 <= p.y1)
            // Strict comparisons let siblings share edges but never overlap.
            assertTrue(nodes.none { it !== n && it.x0 < n.x1 && n.x0 < it.x1 && it.y0 < n.y1 && n.y0 < it.y1 && it.parent === p })
        }
    }

    @Test
    fun edgeChecks() {
        // Root raised to 4 on 200x100: a alone has ratio 1, and adding b worsens it to 4.5, so a
        // fills the left 100x100. Next, b alone and b with c both give 2. The tie lets the row
        // grow, so b and c stack on the right, b on top.
        val (a, b, c) = laidOut(Sample(0.0, "r", Sample(2.0, "a"), Sample(1.0, "b"), Sample(1.0, "c")), 200.0).children!!
        val sides = listOf(a, b, c).map { listOf(it.isLeftSide(), it.isTopSide(), it.isRightSide(), it.isBottomSide()) }
        assertEquals(listOf(true, true, false, true, false, true, true, false, false, false, true, true), sides.flatten())
    }

    @Test
    fun parentAboveChildrenLeavesSpace() {
        // Scale is 100/4=25, so the row is 25*2=50 thick. a and b get 50x50 each, leaving x
        // 50..100 empty.
        val children = laidOut(Sample(4.0, "r", Sample(1.0, "a"), Sample(1.0, "b")), 100.0).children!!
        assertEquals(5000.0, children.sumOf { it.area() }, 1e-9)
        assertTrue(children.all { it.x1 <= 50.0 })
    }
}
