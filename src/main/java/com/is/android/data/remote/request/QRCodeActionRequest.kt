package com.`is`.android.data.remote.request

/** The code of a QR code read by the user. */
class QRCodeActionRequest(val qrCode: String)
