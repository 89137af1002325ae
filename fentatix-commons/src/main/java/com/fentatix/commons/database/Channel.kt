/*
 * Room entity for one row of the channels table, keyed by sku.
 */
package com.fentatix.commons.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "channels"
)
data class Channel(
    @PrimaryKey
    @ColumnInfo(name = "sku") val sku: String,
    @ColumnInfo(name = "name") val name: String?,
    @ColumnInfo(name = "description") val description: String?,
    @ColumnInfo(name = "logo") val logo: String?,
    @ColumnInfo(name = "cover") val cover: String?,
    @ColumnInfo(name = "channelOrder") val order: Int,
)
