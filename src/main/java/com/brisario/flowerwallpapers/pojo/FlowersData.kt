/*
 * Gson model of one response: a count, optional paging links and the list of previews.
 */
package com.brisario.flowerwallpapers.pojo

import com.google.gson.annotations.SerializedName

open class FlowersData(
    @field:SerializedName("count") val count: Int,
    @field:SerializedName("paging") val paging: Paging? = null,
    @field:SerializedName("previews") val previews: List<Preview>
)
