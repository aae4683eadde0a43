/*
 * Runs SfTreeMap in a Compose UI test with the sample tree and a recording PressPrinter. It checks
 * that leaves render and which callbacks fire for a hit and for empty space.
 */
package github.eekidu.kmp.treemap

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.percentOffset
import androidx.compose.ui.test.v2.runComposeUiTest
import kotlin.test.Test
import kotlin.test.assertEquals

@OptIn(ExperimentalTestApi::class)
class SfTreeMapTest {
    private val calls = mutableListOf<String>()
    /**
     * Drops the trailing x and y: "onNodePress pear 12.0 34.0" becomes "onNodePress pear".
     */
    private val press = PressPrinter { calls += it.substringBeforeLast(' ').substringBeforeLast(' ') }

    @Test
    fun showsLeavesAndReportsPress() = runComposeUiTest {
        setContent { SfTreeMap(sampleTree, Modifier.fillMaxSize(), onNodePress = press) }
        // Only leaves are drawn, so the parent apple is not looked up.
        listOf("red", "green", "pear", "plum", "fig").forEach { onNodeWithText(it).assertExists() }
        onNodeWithText("pear").performClick()
        waitForIdle()
        assertEquals(listOf("onNodePressStart pear", "onNodePress pear", "onPressEnd pear"), calls)
    }

    @Test
    fun pressOnEmptySpace() = runComposeUiTest {
        setContent { SfTreeMap(Sample(2.0, "r", Sample(1.0, "a")), Modifier.fillMaxSize(), onNodePress = press) }
        // Child a takes half the area, either the left half or, in a tall window, the top half.
        // Either way this point misses it.
        onRoot().performTouchInput { click(percentOffset(0.75f, 0.5f)) }
        waitForIdle()
        // onNodePress is skipped because no node was hit.
        assertEquals(listOf("onNodePressStart null", "onPressEnd null"), calls)
    }
}
