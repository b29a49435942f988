/*
 * Runs as a Robolectric test. The server starts on the port of the app's configured address, and
 * the main activity is set up. The test then waits on the map's markers and on the banner before
 * it prints the texts and the marker count and draws the decor view into a PNG. The server is
 * stopped in the finally block even when a wait fails.
 */
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.maps.view.MapKitView
import com.`is`.android.waitUntil
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File

/**
 * The start command (README): runs the stand-in server at the app's server address, launches the
 * app under Robolectric, prints what its first screen shows and writes it to target/first-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class StartApp {

    @Test
    fun start() {
        val address = RuntimeEnvironment.getApplication().getString(R.string.server_address_initial)
        // Only the port is taken from the address, so the server listens where the app will
        // connect.
        val server = StandInServer(Uri.parse(address).port)
        try {
            Robolectric.buildActivity(MainCalbeRio::class.java).setup().get().let { app ->
                // The home shows once the start flow ends; its map then loads the places in view.
                waitUntil { (app.navController.currentFragment as? HomeFragment)?.view?.findViewById<MapKitView>(R.id.map)?.allMarkers?.isNotEmpty() == true }
                waitUntil { app.findViewById<View>(R.id.banner).isShown }
                val root = app.window.decorView
                println("== First screen ==")
                println(screenText(root).joinToString("\n"))
                println("Map: " + app.findViewById<MapKitView>(R.id.map).allMarkers.size + " places in view")
                // Bitmap.createBitmap rejects a zero width or height, so each side is kept at 1
                // pixel or more.
                val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                // PNG is lossless, so the quality of 100 is ignored.
                File("target/first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screenshot: target/first-screen.png")
            }
        } finally {
            server.stop()
        }
    }
}
