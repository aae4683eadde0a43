/*
 * Converts a tree of INode values into a tree of Node models by depth-first recursion. Each copy
 * is linked to its parent and given its depth, and its siblings are sorted and numbered by index.
 */
package github.eekidu.kmp.treemap

import github.eekidu.kmp.treemap.model.Node

interface INode {
    val value: Double
    val children: MutableList<INode>?

    val obj: Any?


    fun enableAutoSort(): Boolean {
        return true
    }

    fun toNode(): Node {
        return transTree(this, null, 0)
    }

    fun transTree(node: INode, parent: Node?, depth: Int): Node {
        val newNode = Node(node.value)
        newNode.extObject = node.obj
        newNode.parent = parent
        newNode.depth = depth
        node.children?.let{nodes->
            val newChildren = mutableListOf<Node>()
            var sumValue = 0.0
            nodes.forEach {
                val child = transTree(it, newNode, depth + 1)
                newChildren.add(child)
                sumValue += child.value
            }
            if (node.enableAutoSort()) {
                // Node sorts by value from high to low, so index 0 goes to the largest child.
                newChildren.sort()
            }
            newChildren.forEachIndexed { index, nd ->
                nd.index = index
            }
            // A parent is raised to its children's sum, so a parent of 5 with children 3 and 4
            // becomes 7.
            if (newNode.value < sumValue) {
                newNode.value = sumValue
            }
            newNode.children = newChildren

        }
        return newNode
    }

}
