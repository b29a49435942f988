package com.calberio.feature.interop.instantbase.notifcations

/** The number of the user's unread notifications. */
class GetUnreadNotificationCountUseCase

/** Keeps the menu's notification counts up to date. */
class NotificationCountUpdater
