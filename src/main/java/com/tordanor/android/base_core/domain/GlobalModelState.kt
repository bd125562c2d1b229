package com.tordanor.android.base_core.domain

/** The screen state a feature model is in (main, list, preview, player ...). */
interface GlobalModelState
