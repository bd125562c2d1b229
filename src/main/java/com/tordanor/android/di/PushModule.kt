package com.tordanor.android.di

import com.tordanor.android.ApplicationTordanor

/**
 * Holds the application for the providers built from it (system provider, push provider, login data).
 */
class PushModule {
    lateinit var appTordanor: ApplicationTordanor
}
