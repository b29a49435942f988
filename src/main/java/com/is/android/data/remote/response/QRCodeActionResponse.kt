package com.`is`.android.data.remote.response

import com.`is`.android.domain.qrcode.QRCodeAction

/** What the server found a QR code stands for. */
class QRCodeActionResponse(val action: QRCodeAction)
