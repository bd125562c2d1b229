package com.tordanor.android.base_core.domain

/** What a screen or use case asks for; MasterBrain routes it to a use case. */
interface Action
