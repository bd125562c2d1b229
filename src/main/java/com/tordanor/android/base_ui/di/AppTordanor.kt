package com.tordanor.android.base_ui.di

import com.tordanor.android.ApplicationComponentsHolder
import com.tordanor.android.base_core.domain.AppTheme
import com.tordanor.android.base_core.domain.SystemProvider
import com.tordanor.android.base_core.domain.TrueIdLoginProvider
import com.tordanor.android.base_ui.AnnouncementsProcessing

/**
 * What the screens take from the application: its providers and the Dagger components.
 */
interface AppTordanor {
    val systemProvider: SystemProvider
    val trueIdLoginProvider: TrueIdLoginProvider
    val appTheme: AppTheme

    fun getSubComponents(): ApplicationComponentsHolder

    fun getAnnouncements(): AnnouncementsProcessing
}
