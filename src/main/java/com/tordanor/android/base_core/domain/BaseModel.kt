package com.tordanor.android.base_core.domain

/** A feature's model: what its use case keeps between actions. */
interface BaseModel
