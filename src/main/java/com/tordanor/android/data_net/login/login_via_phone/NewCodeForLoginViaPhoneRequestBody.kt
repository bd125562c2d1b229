/*
 * Gson request body with a single nullable id, sent under the JSON key id.
 */
package com.tordanor.android.data_net.login.login_via_phone

import com.google.gson.annotations.SerializedName

data class NewCodeForLoginViaPhoneRequestBody(@SerializedName("id") val id: String?)
