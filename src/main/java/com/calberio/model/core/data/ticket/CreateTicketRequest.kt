/*
 * Carries a ticket creation request of five strings between Android components. writeToParcel
 * writes the strings into a Parcel, and CREATOR rebuilds the request by reading them back in the
 * same fixed order.
 */
package com.calberio.model.core.data.ticket

import android.os.Parcel
import android.os.Parcelable

data class CreateTicketRequest(
    val subNetworkId: String,
    val originId: String,
    val originName: String,
    val destinationId: String,
    val destinationName: String
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them. A null string read here throws,
     * because every field is non-null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subNetworkId)
        parcel.writeString(originId)
        parcel.writeString(originName)
        parcel.writeString(destinationId)
        parcel.writeString(destinationName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateTicketRequest> =
            object : Parcelable.Creator<CreateTicketRequest> {
                override fun createFromParcel(parcel: Parcel): CreateTicketRequest =
                    CreateTicketRequest(parcel)

                override fun newArray(size: Int): Array<CreateTicketRequest?> =
                    arrayOfNulls(size)
            }
    }
}
