package com.tordanor.android.repository.media

import com.tordanor.android.data_db.db.drmlicense.MediaDataSourceImpl

/** Media data kept on the device (DRM licences); the DI factory assigns dataSource. */
class MediaRepositoryImpl {
    lateinit var dataSource: MediaDataSourceImpl
}
