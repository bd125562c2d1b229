/*
 * Supplies, through one Provider<Any>, either an ApiGetImpl built from the module's application
 * object and server URL, or a TordanorSharedPreferences over that same object, depending on the
 * classId fixed at construction. Each get() call constructs a new instance.
 */
package com.tordanor.android.di

import com.tordanor.android.base_core.ssl.AppCertificateProvider
import com.tordanor.android.data_db.shared_preferences.TordanorSharedPreferences
import com.tordanor.android.data_net.ApiGetImpl
import javax.inject.Provider

// classId 0 provides the API, any other value the shared preferences
public class RepositoryModule_ProvideApiFactory(
  private val `module`: RepositoryModule,
  private val classId: Int,
) : Provider<Any> {
  /**
   * Callers receive Any and must cast the result to the type that matches the classId they passed.
   */
  override fun `get`(): Any = when (classId) {
        0 -> {
          // This cast throws ClassCastException unless appTordanor implements
          // AppCertificateProvider.
          val appCertificateProvider = `module`.appTordanor as AppCertificateProvider
          val announcementsProcessing = `module`.appTordanor.announcementsProcessing
          // The certificate provider, announcements processing and system provider all come from
          // the same appTordanor object.
          ApiGetImpl(
              appCertificateProvider = appCertificateProvider,
              beginServerUrl = `module`.serverUrl,
              announcementsProcessing = announcementsProcessing,
              coreSystemProvider = `module`.appTordanor.systemProvider
          )
        }
        else -> TordanorSharedPreferences(`module`.appTordanor)
      }
}
