package com.`is`.android.views.schedules.nextdeparturesv2.model.base

/** An item of the next departures' list. */
interface NextDepartureAdapterInterface

/** The departures' times of a direction; in minutes from now when [displayLastMinutes], else as clock times. */
abstract class NextDepartureBaseTimeAdapterItem(val displayLastMinutes: Boolean) : NextDepartureAdapterInterface
