/*
 * Stand-in for the map renderer, which does not run under Robolectric: a plain view that keeps the
 * camera, the region in view (as a web map with 256-pixel tiles shows it), the markers and the
 * polygons, draws the markers' icons and the polygons on a plain background, and reports taps,
 * long presses, drags and the camera stopping.
 */
package com.calberio.maps.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.calberio.maps.MapKit
import com.calberio.maps.model.CameraPosition
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Marker
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.Projection
import com.calberio.maps.model.VisibleRegion
import kotlin.math.abs
import kotlin.math.pow

class MapKitView(context: Context, attrs: AttributeSet?) : View(context, attrs), MapKit {

    private var camera = CameraPosition(LatLng(0.0, 0.0), 15f)
    private val markers = mutableListOf<Marker>()
    private val polygons = mutableListOf<Pair<Polygon, Int>>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val idle = Runnable { onCameraIdle?.invoke() }

    override var onCameraMove: ((byUser: Boolean) -> Unit)? = null
    override var onCameraIdle: (() -> Unit)? = null
    override var onMarkerClick: ((Marker) -> Unit)? = null
    override var onMapClick: ((LatLng) -> Unit)? = null
    override var onMapLongClick: ((LatLng) -> Unit)? = null

    override val cameraPosition: CameraPosition get() = camera

    /**
     * Longitude and latitude share this one scale. At zoom 15 and density 1 that gives 360 / (256
     * × 32768) ≈ 0.0000429 degrees per pixel on both axes. A Web Mercator map, unlike this stub,
     * stretches latitudes more the farther they are from the equator, so positions north and south
     * of the camera differ from such a map's.
     */
    private val degreesPerPixel: Double get() = 360.0 / (256 * 2.0.pow(camera.zoom.toDouble()) * resources.displayMetrics.density)

    override val projection: Projection
        get() = Projection(VisibleRegion(LatLngBounds(latLngAt(0f, height.toFloat()), latLngAt(width.toFloat(), 0f))))

    override fun moveCamera(target: LatLng, zoom: Float) = move(CameraPosition(target, zoom), byUser = false)

    private fun move(position: CameraPosition, byUser: Boolean) {
        camera = position
        invalidate()
        onCameraMove?.invoke(byUser)
        removeCallbacks(idle)
        post(idle)
    }

    override fun addMarker(position: LatLng, icon: android.graphics.Bitmap, tag: Any?): Marker =
        Marker(position, icon, tag).also {
            it.onIconChanged = ::invalidate
            markers += it
            invalidate()
        }

    override fun removeMarker(marker: Marker) {
        markers -= marker
        invalidate()
    }

    override fun addPolygon(polygon: Polygon, color: Int) {
        polygons += polygon to color
        invalidate()
    }

    override fun clearPolygons() {
        polygons.clear()
        invalidate()
    }

    /** The markers on the map now, and where on the view a position is. */
    val allMarkers: List<Marker> get() = markers.toList()

    fun screenLocation(latLng: LatLng) = PointF(
        (width / 2 + (latLng.longitude - camera.target.longitude) / degreesPerPixel).toFloat(),
        (height / 2 - (latLng.latitude - camera.target.latitude) / degreesPerPixel).toFloat(),
    )

    private fun latLngAt(x: Float, y: Float) = LatLng(
        camera.target.latitude + (height / 2 - y) * degreesPerPixel,
        camera.target.longitude + (x - width / 2) * degreesPerPixel,
    )

    private fun markerAt(x: Float, y: Float) = markers.lastOrNull {
        val at = screenLocation(it.position)
        abs(at.x - x) <= it.icon.width / 2 && abs(at.y - y) <= it.icon.height / 2
    }

    /** Whether [point] is inside the polygon: an odd number of its edges cross the parallel west of it. */
    private fun Polygon.contains(point: LatLng) = points.indices.count { i ->
        val a = points[i]
        val b = points[(i + 1) % points.size]
        (a.latitude > point.latitude) != (b.latitude > point.latitude) &&
            point.longitude < a.longitude + (point.latitude - a.latitude) / (b.latitude - a.latitude) * (b.longitude - a.longitude)
    } % 2 == 1

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val at = latLngAt(e.x, e.y)
            markerAt(e.x, e.y)?.let { onMarkerClick?.invoke(it) }
                ?: polygons.lastOrNull { it.first.contains(at) }?.first?.let { it.clickListener?.invoke(it) }
                ?: onMapClick?.invoke(at)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            onMapLongClick?.invoke(latLngAt(e.x, e.y))
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            move(camera.copy(target = LatLng(camera.target.latitude - dy * degreesPerPixel, camera.target.longitude + dx * degreesPerPixel)), byUser = true)
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent) = gestures.onTouchEvent(event)

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xEC, 0xE0))
        for ((polygon, color) in polygons) {
            val path = Path()
            polygon.points.map(::screenLocation).forEachIndexed { i, p -> if (i == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y) }
            canvas.drawPath(path, paint.apply { this.color = color })
        }
        for (marker in markers) {
            val at = screenLocation(marker.position)
            canvas.drawBitmap(marker.icon, at.x - marker.icon.width / 2, at.y - marker.icon.height / 2, null)
        }
    }
}
