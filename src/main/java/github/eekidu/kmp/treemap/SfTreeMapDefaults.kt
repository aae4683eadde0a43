/*
 * Default look for a tree-map cell: fill colour, margin and corner values, plus an Item composable
 * that fills its box with a colour and centres the node title on one line.
 */
package github.eekidu.kmp.treemap

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import github.eekidu.kmp.treemap.model.Node
import kotlin.math.min

object SfTreeMapDefaults {

    val ItemColor = Color(0xFF6B9B48)

    val ItemMargin = 1.dp

    val RoundCorner = 0.dp


    @Composable
    fun Item(node: Node, color: Color = ItemColor) {
        BoxWithConstraints(
            Modifier
                .fillMaxSize()
                .background(color), contentAlignment = Alignment.Center
        ) {
            // 把尺寸拿到普通的 Dp 值再算
            val w = maxWidth.value
            val h = maxHeight.value
            // The shorter side is used so that text stays sized for thin cells in either
            // orientation.
            val shortSide = min(w, h)


            // The font size is the shorter side times 0.18, held between 8 and 16, so a 50 by 100
            // cell gives 9 and a 200-wide square gives 16.
            val fontSize = (shortSide * 0.18f).coerceIn(8f, 16f)

            // 真正布局要用 SP，这里会自动转换
            BasicText(
                node.title, Modifier.padding(2.dp),
                style = TextStyle(
                    fontSize = fontSize.sp,
                    textAlign = TextAlign.Center,
                    color = Color.White
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
