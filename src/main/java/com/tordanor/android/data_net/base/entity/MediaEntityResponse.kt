package com.tordanor.android.data_net.base.entity

/** Marks the response types of media items (channels, movies, TV shows, live events, bundles …). */
interface MediaEntityResponse
