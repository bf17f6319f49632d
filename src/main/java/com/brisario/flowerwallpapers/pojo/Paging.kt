/*
 * Gson model holding the next and prev links of a paged response.
 */
package com.brisario.flowerwallpapers.pojo

import com.google.gson.annotations.SerializedName

open class Paging(
    @field:SerializedName("next") val next: String,
    @field:SerializedName("prev") val prev: String
)
