package com.`is`.android.views.roadmapv2.timeline.model.base

/** An item of the roadmap's timeline. */
interface TimelineAdapterItem
