/*
 * Encodes a path of map points as one polyline string. encodeGoogle scales each point and passes
 * its change from the previous point to encode, which writes the change as printable characters.
 */
package com.is.android.tools;

import com.calberio.maps.model.LatLng;

import java.util.List;

public class ShapeTools {

    /** The points as an encoded polyline (Google's polyline algorithm, 5 decimals). */
    public static String encodeGoogle(List<LatLng> points) {
        StringBuilder result = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (LatLng point : points) {
            // Each coordinate is multiplied by 1e5 and rounded, so 48.858844 gives 4885884; the
            // first point is measured from 0.
            long lat = Math.round(point.latitude * 1e5);
            long lng = Math.round(point.longitude * 1e5);
            encode(lat - lastLat, result);
            encode(lng - lastLng, result);
            lastLat = lat;
            lastLng = lng;
        }
        return result.toString();
    }

    private static void encode(long value, StringBuilder result) {
        // The value is shifted left and negatives are bit-inverted, so -1 gives 1, 0 gives 0 and
        // 16 gives 32.
        value = value < 0 ? ~(value << 1) : value << 1;
        // Emits 5 bits per character, low bits first, each plus 63, with 0x20 set while more
        // follow. For example, 32 (from 16) gives "_" then "@".
        while (value >= 0x20) {
            result.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        result.append((char) (value + 63));
    }
}
