package com.`is`.android.domain.disruptions

import com.`is`.android.Contents
import com.`is`.android.domain.network.location.line.Line

/**
 * The lines the current disruptions touch, known to the line registry, each once.
 */
fun getLinesFromCurrentDisruptions(list: List<LineTimeSortedLinesDisruptions>): Collection<Line> =
    list.flatMap { it.currentDisruptions.orEmpty() }
        .flatMap { it.lines.orEmpty() }
        .distinct()
        .mapNotNull { Contents.get().lineManager.getLineById(it) }
