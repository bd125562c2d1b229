/*
 * Gson request body with one non-null phoneNumber, sent under the JSON key phoneNumber.
 */
package com.tordanor.android.data_net.login.login_via_phone

import com.google.gson.annotations.SerializedName

data class InitLoginViaPhoneRequestBody(@SerializedName("phoneNumber") val phoneNumber: String)
