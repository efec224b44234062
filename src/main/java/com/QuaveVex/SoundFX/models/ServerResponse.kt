/*
 * Gson maps the JSON "response" field here; it stays null when absent.
 */
package com.QuaveVex.SoundFX.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ServerResponse {
    @SerializedName("response")
    @Expose
    var response: HomeResponse? = null
}
