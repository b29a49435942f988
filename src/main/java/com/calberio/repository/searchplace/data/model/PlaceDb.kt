/*
 * Row model for a locally stored place, with its table and column names kept in the companion
 * object. Travel modes are kept as one comma-joined string. The place type is kept as its text
 * form and is read back by enum name.
 */
package com.calberio.repository.searchplace.data.model

import com.calberio.maps.model.LatLng

data class PlaceDb(
    val id: String,
    val gisTypeId: String?,
    val name: String,
    val city: String?,
    val postalCode: String?,
    val latLng: LatLng,
    val type: String,
    val placeType: String,
    val insertedDate: Long? = null,
    val modes: String,
    val subCategoryId: String? = null,
) {
    /**
     * Each column name equals the matching property name.
     */
    companion object {
        const val TABLE_NAME = "Place"
        const val COLUMN_PLACE_ID = "id"
        const val COLUMN_PLACE_GIS_TYPE_ID = "gisTypeId"
        const val COLUMN_PLACE_TYPE = "placeType"
        const val COLUMN_NAME = "name"
        const val COLUMN_CITY = "city"
        const val COLUMN_POSTAL_CODE = "postalCode"
        const val COLUMN_LAT_LNG = "latLng"
        const val COLUMN_TYPE = "type"
        const val COLUMN_INSERTED_DATE = "insertedDate"
        const val COLUMN_MODES = "modes"
        const val COLUMN_SUB_CATEGORY_ID = "subCategoryId"
    }
}
