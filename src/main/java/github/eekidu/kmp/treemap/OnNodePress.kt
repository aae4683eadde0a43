/*
 * Callbacks for the start, continuation and end of a press on a node.
 */
package github.eekidu.kmp.treemap

import github.eekidu.kmp.treemap.model.Node

interface OnNodePress {
    fun onNodePressStart(node: Node?, x: Float, y: Float)
    fun onNodePress(node: Node, x: Float, y: Float)
    fun onPressEnd(node: Node?, x: Float, y: Float)

}
