/*
 * Payment sources and realm arrive as flows that re-emit on change. The logo set is fetched once
 * by a suspend call that needs a Context, and an empty Option means none.
 */
package com.calberio.feature.interop.maaspro

import android.content.Context
import com.calberio.core.utilities.option.Option
import com.calberio.model.maaspro.Realm
import com.calberio.model.maaspro.RealmLogoSet
import com.calberio.model.maaspro.SourceOfPayment
import kotlinx.coroutines.flow.Flow

/** The company mobility's means of payment of the user, as they change. */
interface FetchCurrentSOPFlow {
    operator fun invoke(): Flow<List<SourceOfPayment>>
}

/** The user's company (realm), as it changes. */
interface GetCurrentRealmUseCase {
    fun asFlow(): Flow<Option<Realm>>
}

/** The logos of the user's company. */
interface GetRealmLogoSetUseCase {
    suspend operator fun invoke(context: Context): Option<RealmLogoSet>
}
