/*
 * Assorted static helpers that stand alone. They map a place type to a POI mode and build the
 * place ids the server uses. They also convert lists and stored modes, choose availability
 * colours, read settings, size pixels, find list positions, and open the database or the in-app
 * browser.
 */
package com.is.android.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import androidx.preference.PreferenceManager;

import com.calberio.model.core.data.transport.Modes;
import com.is.android.Contents;
import com.is.android.R;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.network.location.PlaceType;
import com.is.android.domain.poi.POI;

import java.util.ArrayList;
import java.util.List;

public class Tools {

    /** The POI mode of a place, from its type; an address for any type without one. */
    public static int getPlaceMode(Place place) {
        // A null place or type is replaced by the empty string, because a switch on a null String
        // throws NullPointerException; that value then reaches the default.
        String type = place == null || place.getType() == null ? "" : place.getType();
        switch (type) {
            case PlaceType.STOP_AREA:
                return POI.POIMode.STOP_AREA;
            case PlaceType.BIKE_SHARING_STATION:
                return POI.POIMode.BIKES;
            case PlaceType.PARK_AND_RIDE:
                return POI.POIMode.PARK_AND_RIDE;
            case PlaceType.PARK:
                return POI.POIMode.PARKS;
            case PlaceType.CAR_SHARING_STATION:
                return POI.POIMode.CAR_SHARING;
            case PlaceType.FLIGHT:
                return POI.POIMode.FLIGHT;
            case PlaceType.EXTERNAL_LOCATION:
                return POI.POIMode.EXT;
            case PlaceType.RIDE_SHARING_PARK:
                return POI.POIMode.RIDE_SHARING_PARK;
            case PlaceType.EVENT:
                return POI.POIMode.EVENT;
            case PlaceType.COMPANY_PLACE:
                return POI.POIMode.COMPANY;
            // Any type not listed above, including one the app does not know, maps to ADDRESS.
            default:
                return POI.POIMode.ADDRESS;
        }
    }

    /** The id the server knows the POI's place by: "TYPE|id", unless the id already has its type. */
    public static String getIdPlaceForWS(POI poi) {
        // poi and its data must be non-null. PlaceType.startsWith decides whether the id already
        // carries a type, so a bare id "42" of type T becomes "T|42".
        Place place = poi.getData();
        String id = place.getId();
        return PlaceType.startsWith(id) ? id : place.getType() + "|" + id;
    }

    /**
     * Values are taken in index order, which for a SparseArray is ascending key order; the keys
     * themselves are dropped.
     */
    public static <T> List<T> asList(SparseArray<T> array) {
        List<T> list = new ArrayList<>(array.size());
        for (int i = 0; i < array.size(); i++) {
            list.add(array.valueAt(i));
        }
        return list;
    }

    /** The app's database. */
    public static SQLiteDatabase getReadableSQLiteDatabase() {
        // Fetched from Contents.get() on every call, not kept here.
        return Contents.get().getDatabase().getReadableDatabase();
    }

    /** Modes as stored in a column: their names separated by "|". */
    public static String serializeForStorage(List<Modes> modes) {
        List<String> names = new ArrayList<>();
        for (Modes mode : modes) {
            names.add(mode.name());
        }
        return StringTools.join(names, "|");
    }

    /**
     * Inverse of serializeForStorage; the regex escapes "|" because a bare | means alternation in
     * split. Empty pieces are skipped, so an empty column gives an empty list. A name that is not
     * a Modes constant makes valueOf throw IllegalArgumentException, and stored must not be null.
     */
    public static List<Modes> deserializeForStorage(String stored) {
        List<Modes> modes = new ArrayList<>();
        for (String name : stored.split("\\|")) {
            if (!name.isEmpty()) modes.add(Modes.valueOf(name));
        }
        return modes;
    }

    /** The colour a count of bikes is shown in: none left red, a few orange, else green; -1 unknown. */
    public static int getContainerColorBike(int count) {
        // With 5 as the threshold: 0 bikes is red, 1 to 4 is orange, and 5 or more is green.
        return getContainerColor(count, 5);
    }

    /** The colour a count of spaces is shown in: none left red, a few orange, else green; -1 unknown. */
    public static int getContainerColorPark(int count) {
        // With 10 as the threshold: 0 spaces is red, 1 to 9 is orange, and 10 or more is green.
        return getContainerColor(count, 10);
    }

    /**
     * Returns a colour resource id, not a colour, and -1 for a negative count; -1 is no resource,
     * so callers must check for it before any lookup.
     */
    private static int getContainerColor(int count, int plenty) {
        if (count < 0) return -1;
        if (count == 0) return R.color.real_time_red;
        return count < plenty ? R.color.real_time_orange : R.color.real_time_green;
    }

    /** Whether school lines are shown: the user's setting, else the build's. */
    public static boolean scholarOption(Context context) {
        // The user's choice under pref_use_school_trip wins; until it is set,
        // R.bool.pref_school_lines_general_value is used.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_use_school_trip",
                context.getResources().getBoolean(R.bool.pref_school_lines_general_value));
    }

    /**
     * Multiplies by the display density with no rounding, so 8 dp at density 2.0 gives 16.0 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** The adapter position of the item of [recyclerView] that holds [view], or NO_POSITION. */
    public static int getItemPositionForDescendantView(androidx.recyclerview.widget.RecyclerView recyclerView, android.view.View view) {
        // findContainingItemView returns null when view is not inside one of recyclerView's item
        // views, which gives NO_POSITION.
        android.view.View item = recyclerView.findContainingItemView(view);
        return item == null ? androidx.recyclerview.widget.RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(item);
    }

    /** Opens [url] in the app's browser, under the title [titleRes] (-1: the address). */
    public static void openInternalViewInBrowser(Context context, String url, int titleRes) {
        // The intent comes from WebviewActivity.newIntent, with url and titleRes passed through
        // unchanged.
        context.startActivity(com.is.android.views.webview.WebviewActivity.newIntent(context, url, titleRes));
    }
}
