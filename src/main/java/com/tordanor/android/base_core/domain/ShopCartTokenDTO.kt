package com.tordanor.android.base_core.domain

/** Token for the shop cart web page and how many seconds it stays valid. */
data class ShopCartTokenDTO(val accessToken: String?, val ttlInSeconds: Int?)
