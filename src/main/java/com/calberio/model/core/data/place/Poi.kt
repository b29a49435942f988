/*
 * Describes a named map location with optional address parts, a type, coordinates, an id,
 * transport modes and a flag for the user's own position, and lets it travel through an Android
 * Parcel. The init step normalizes the id at construction, while writeToParcel and
 * CREATOR.createFromParcel must write and read the fields in the same order.
 */
package com.calberio.model.core.data.place

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.Modes

data class Poi(
    val name: String,
    val city: String? = null,
    val postalCode: String? = null,
    val address: String? = null,
    val type: String = Poi.TYPE_ADDRESS,
    val latLng: LatLng,
    var id: String = "$TYPE_ADDRESS|${latLng.latitude},${latLng.longitude}",
    val modes: List<Modes> = emptyList(),
    val isCurrentUserPosition: Boolean = false,
) : Parcelable {

  init {
    // Purely numeric ids are replaced by a coordinate-based id
    if (TextUtils.isDigitsOnly(id)) {
      id = getPlaceId()
    }
  }

  fun getPlaceId(): String {
    // The prefix is always TYPE_ADDRESS, whatever the type field holds; for a latLng of 48.85,
    // 2.35 this yields ADDRESS|48.85,2.35, the same as the default id.
    return "$TYPE_ADDRESS|${latLng.latitude},${latLng.longitude}"
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(name)
    out.writeString(city)
    out.writeString(postalCode)
    out.writeString(address)
    out.writeString(type)
    out.writeParcelable(latLng, flags)
    out.writeString(id)
    // Modes are written as a count followed by each enum constant's name, which createFromParcel
    // turns back into constants with valueOf.
    out.writeInt(modes.size)
    modes.forEach {
      out.writeString(it.name)
    }
    out.writeInt(if (isCurrentUserPosition) 1 else 0)
  }

  companion object {

    const val TYPE_ADDRESS = "ADDRESS"
    const val TYPE_USER_POSITION = "MY_POSITION"

    @JvmField
    val CREATOR: Parcelable.Creator<Poi> = object : Parcelable.Creator<Poi> {

      override fun createFromParcel(parcel: Parcel): Poi {
        val name = parcel.readString()
        val city = parcel.readString()
        val postalCode = parcel.readString()
        val address = parcel.readString()
        val type = parcel.readString()
        val latLng = parcel.readParcelable<LatLng>(Poi::class.java.classLoader)
        val id = parcel.readString()
        val modesCount = parcel.readInt()
        val modes =
            ArrayList<Modes>(modesCount).apply {
              for (i in 0 until modesCount) {
                add(Modes.valueOf(parcel.readString()!!))
              }
            }
        val isCurrentUserPosition = parcel.readInt() != 0
        // Non-null fields are asserted with !!, so a parcel lacking them throws instead of
        // building a Poi.
        return Poi(
            name!!,
            city,
            postalCode,
            address,
            type!!,
            latLng!!,
            id!!,
            modes,
            isCurrentUserPosition
        )
      }

      override fun newArray(size: Int): Array<Poi?> {
        return arrayOfNulls(size)
      }
    }
  }
}
