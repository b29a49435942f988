package com.calberio.feature.interop.attendance

/** The attendance module, when the app has it; the line adapters take it as they are given it. */
interface AttendanceInterop
