package com.tordanor.android.repository.push

import com.tordanor.android.base_core.domain.push.PushRepository
import com.tordanor.android.base_core.domain.push.PushToken
import com.tordanor.android.repository.push.data_source.PushNetDataSource

/** Sends the device's push token to the server; the DI factory assigns dataSource. */
class PushRepositoryImpl : PushRepository {
    lateinit var dataSource: PushNetDataSource

    override suspend fun sendPushToken(pushToken: PushToken) {
        dataSource.api.sendPushToken(pushToken)
    }
}
