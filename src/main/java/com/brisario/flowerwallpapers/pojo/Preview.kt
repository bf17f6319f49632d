/*
 * Gson and Room model of one wallpaper preview, stored in preview_table and keyed by id; Room
 * ignores bitmap, so it lives only in memory.
 */
package com.brisario.flowerwallpapers.pojo

import android.graphics.Bitmap
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "preview_table")
data class Preview(
    @PrimaryKey @SerializedName("id") var id: Int = 0,
    @SerializedName("url") var url: String = "",
    @Ignore var bitmap: Bitmap? = null
)
