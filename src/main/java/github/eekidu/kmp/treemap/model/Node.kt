/*
 * Holds one tree-map cell: its value, title, parent and child links, and the rectangle x0,y0 to
 * x1,y1. The side checks compare this rectangle with the parent's to tell which edges of the
 * parent a node touches.
 */
package github.eekidu.kmp.treemap.model

import github.eekidu.kmp.treemap.TreeMapTools

class Node(): Comparable<Node> {

    constructor(value:Double):this(){
        this.value=value
        this.titleField=value.toString()

    }
    constructor(value:Double,title:String?):this(){
        this.value=value
        this.titleField=title
    }





    var value: Double = 0.0

    private var titleField :String?  =null

    fun isMaxNode(): Boolean {

        // Index stays -1 until a parent numbers its children, and 0 is the largest only when the
        // siblings were sorted.
        return index==0
    }

    fun isLeaf():Boolean{

        return children==null || children?.isEmpty() == true
    }
    fun isRootNode():Boolean{
        return depth==0&&parent==null
    }

    var children: List<Node>? = null

    var x0: Double = 0.0

    var y0: Double = 0.0

    var x1: Double = 0.0

    var y1: Double = 0.0

    var depth: Int = 0

    var dice: Boolean = false

    var extObject: Any? = null

    var index: Int = -1
    val title:String
        get() {

            // The text of extObject comes first; otherwise the label is titleField, " : ", then
            // the value, so Node(2.0) reads "2.0 : 2.0".
            return extObject?.toString() ?: (titleField + " : " + value)
        }


    fun rootNode(): Node {
        return parent?.rootNode() ?: this
    }
    /**
     * 判断当前节点是否是顶部节点
     *
     */
    fun isTopSide():Boolean{
        // A node with no parent counts as touching every side.
        return parent?.let{
            TreeMapTools.equalsDouble(it.y0,this@Node.y0)
        }?:true
    }

    /**
     * 判断当前节点是否是最底部节点
     *
     */
    fun isBottomSide():Boolean{
        return parent?.let{
            TreeMapTools.equalsDouble(it.y1,this@Node.y1)
        }?:true
    }

    /**
     * 判断当前节点是否是最左侧节点
     *
     */
    fun isLeftSide():Boolean{

        return parent?.let{
            TreeMapTools.equalsDouble(it.x0,this@Node.x0)
        }?:true
    }

    /**
     * 判断当前节点是否是最右侧节点
     *
     */
    fun isRightSide():Boolean{
        return parent?.let{
            TreeMapTools.equalsDouble(it.x1,this@Node.x1)
        }?:true
    }



    var parent: Node? = null

    override fun toString(): String {
        return title
    }


    fun getDebugInfo(): String {
        return " [$depth,${title},childSize:${childCount()}] "
    }

    private fun childCount(): Int {
        if (this.children == null) {
            // A node counts itself, so a leaf gives 1 and the total includes the node as well as
            // all its descendants.
            return 1
        }
        var count = 1
        this.children?.forEach {
            count += it.childCount()
        }
        return count
    }

    override fun compareTo(other: Node): Int {

        // The arguments are reversed, so sorting orders nodes by value from high to low.
        return other.value.compareTo(this.value)
    }
}
