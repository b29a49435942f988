package com.`is`.android.domain.qrcode

/** What a QR code stands for: an action (STOPPOINTS_ID_SCHEDULES, WEB or a stop area's schedules) with its stop point, stop area or link. */
class QRCodeAction(val action: String, val stopPointId: String?, val stopAreaId: String?, val url: String?)
