/*
 * Holds the session cookie and server URL that ApiProvider publishes through urlState.
 */
package com.tordanor.android.data_net

data class ConnectionDataDto(
    val cookie: String,
    val url: String,
)
