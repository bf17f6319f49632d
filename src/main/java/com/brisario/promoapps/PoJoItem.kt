/*
 * One promoted app as parsed by Gson; the SerializedName keys must match the JSON field names.
 */
package com.brisario.promoapps

import com.google.gson.annotations.SerializedName

data class PoJoItem(
    @SerializedName("name")
    val name: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("packageName")
    val packageName: String
)
