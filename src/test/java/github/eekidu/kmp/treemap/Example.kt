package github.eekidu.kmp.treemap

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.singleWindowApplication
import github.eekidu.kmp.treemap.model.Node

/** A caller's tree node, titled by [obj]. */
class Sample(override val value: Double, override val obj: Any?, vararg children: INode) : INode {
    override val children: MutableList<INode>? = if (children.isEmpty()) null else children.toMutableList()
}

val sampleTree = Sample(
    0.0, "fruit", Sample(6.0, "apple", Sample(4.0, "red"), Sample(2.0, "green")),
    Sample(3.0, "pear"), Sample(2.0, "plum"), Sample(1.0, "fig")
)

/** Hands each OnNodePress call to [out] as one line: its name, the node's title, x and y. */
class PressPrinter(val out: (String) -> Unit = ::println) : OnNodePress {
    override fun onNodePressStart(node: Node?, x: Float, y: Float) = out("onNodePressStart ${node?.title} $x $y")
    override fun onNodePress(node: Node, x: Float, y: Float) = out("onNodePress ${node.title} $x $y")
    override fun onPressEnd(node: Node?, x: Float, y: Float) = out("onPressEnd ${node?.title} $x $y")
}

/** Opens a window with the treemap and prints each OnNodePress call. */
fun main() = singleWindowApplication(title = "treemap") {
    SfTreeMap(sampleTree, Modifier.fillMaxSize(), onNodePress = PressPrinter())
}
