package com.tordanor.android.di

import com.tordanor.android.ApplicationTordanor

/**
 * Holds what the repository factories build from: the application (a Context, AppCertificateProvider,
 * systemProvider and announcementsProcessing) and the server URL used when the config names no instance URL.
 */
class RepositoryModule(val appTordanor: ApplicationTordanor, val serverUrl: String)
