/*
 * Takes the raw scanned text; acting on it returns nothing.
 */
package com.calberio.feature.interop.instantbase

/** Opens what a QR code of the network stands for: a stop's next departures or a web page. */
interface QRCodeManager {
    fun getQRCodeAction(qrCode: String)
}
