/*
 * Reads a test screen as text. screenText walks the View tree and takes texts from TextViews and
 * from Compose semantics. composeNodes brings Compose up to date and returns its semantics nodes,
 * which composeNode and clickCompose search by text so a test can read or click them.
 */
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

/** The texts a screen shows, in drawing order: visible TextViews and Compose texts. */
fun screenText(view: View): List<String> = when {
    // An invisible view ends the walk, so nothing inside a hidden group is read, even children
    // that are themselves visible.
    view.visibility != View.VISIBLE -> emptyList()
    // Checked before ViewGroup because a Compose root is also a ViewGroup; unmerged nodes give
    // each text on its own.
    view is ViewRootForTest -> composeNodes(view, merged = false).mapNotNull { it.text() }
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { screenText(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * The Compose semantics nodes under [view]; merged, a clickable node holds its texts. State changes
 * are sent and the view is measured and laid out first, as a drawn frame does on a device.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun composeNodes(view: View, merged: Boolean = true): List<SemanticsNode> = when (view) {
    is ViewRootForTest -> view.run {
        // Pending state writes are sent and the main looper is idled so that recomposition runs
        // before layout and before the tree is read.
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idle()
        measureAndLayoutForTest()
        semanticsOwner.getAllSemanticsNodes(merged)
    }
    is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it), merged) }
    else -> emptyList()
}

fun SemanticsNode.text(): String? =
    config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")?.takeIf { it.isNotBlank() }

/** The merged Compose node under [view] whose text holds [text]. */
fun composeNode(view: View, text: String): SemanticsNode =
    composeNodes(view).first { it.text()?.contains(text) == true }

/** Clicks the Compose node that shows [text]. */
fun clickCompose(view: View, text: String) {
    // Throws when no node shows the text or when the node found has no click action.
    composeNode(view, text).config[SemanticsActions.OnClick].action!!.invoke()
}
