/*
 * Registers the BI collector objects with Koin: both use cases are factories, so each lookup
 * builds a new one, while the delegate is a single instance. The delegate gets a Context, the send
 * use case, a default tag delegate and the network manager.
 */
package com.calberio.bicollector.koin

import android.content.Context
import com.calberio.bicollector.BIDelegate
import com.calberio.bicollector.usecases.SendTagsBIUseCase
import com.calberio.bicollector.usecases.SyncTagBIUseCase
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdktagmanager.DefaultSDKTagDelegate
import com.calberio.sdktagmanager.SDKTagDelegate
import org.koin.core.qualifier.named
import org.koin.dsl.module

val biCollectorModule = module {

    factory { SyncTagBIUseCase(get()) }

    factory { SendTagsBIUseCase(get()) }

    // The qualifier means only lookups that pass named("BIDelegate") resolve this definition.
    single<SDKTagDelegate>(named("BIDelegate")) {
        BIDelegate(
            context = get<Context>(),
            sendTagsBILocal = get<SendTagsBIUseCase>(),
            defaultSDKTagDelegate = get<DefaultSDKTagDelegate>(),
            networkManager = get<AppNetworkManager>()
        )
    }

}
