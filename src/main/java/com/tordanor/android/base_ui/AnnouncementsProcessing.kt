package com.tordanor.android.base_ui

import androidx.lifecycle.MutableLiveData

/**
 * The API layer posts true here when a response says that announcements are waiting; the main
 * frames observe it and fetch them.
 */
class AnnouncementsProcessing {
    val isAnnouncementsComesLiveData = MutableLiveData<Boolean>()
}
