/*
 * Room row for a template record that can also be passed between components as a Parcelable;
 * content stores a bracketed, quoted, comma-separated list that getImages flattens into strings
 * and getPreview takes the first of.
 */
package com.calnobex.ppt.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ppt_photo")
data class PPTTemp(
    @PrimaryKey @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "create_time") val createTime: String,
    @ColumnInfo(name = "status") val status: Int,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "content") val content: String,
    @ColumnInfo(name = "url") val url: String,
    @ColumnInfo(name = "type") val type: String,
) : Parcelable {

    /**
     * Removes every space, bracket and double quote, then splits on commas, so ["a.png", "b.png"]
     * becomes [a.png, b.png].
     */
    fun getImages() = content.replace(" ", "").replace("[", "").replace("]", "").replace("\"", "")
        .split(",")

    fun getPreview() = getImages().first()

    /**
     * Reads the fields in exactly the order writeToParcel writes them; if a null string is read,
     * the !! check throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(createTime)
        parcel.writeInt(status)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(url)
        parcel.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PPTTemp> {
            override fun createFromParcel(source: Parcel) = PPTTemp(source)
            override fun newArray(size: Int) = arrayOfNulls<PPTTemp>(size)
        }
    }
}
