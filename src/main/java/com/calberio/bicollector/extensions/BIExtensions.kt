package com.calberio.bicollector.extensions

import com.calberio.model.core.data.network.AppNetworkManager

/** Whether the network collects BI tags: its option "BI" is set. */
fun hasBI(networkManager: AppNetworkManager): Boolean = networkManager.network?.getIntOption("BI") == 1
