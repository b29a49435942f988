package com.`is`.android.domain.disruptions

/**
 * How much a disruption weighs: blocking over disrupted over information; 0 for any other.
 */
fun Disruption.getPriority(): Int = when (severity) {
    "BLOCKING" -> 3
    "DISRUPTED" -> 2
    "INFORMATION" -> 1
    else -> 0
}
