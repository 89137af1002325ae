/*
 * Room database singleton holding channel, playlist and video tables, with step-by-step schema
 * migrations from version 8 up to 13. getDatabase builds the instance once with every migration
 * and a creation callback, then caches it in INSTANCE. When the file is first created, the
 * callback reuses INSTANCE to clear the video table on the IO dispatcher. clear empties the
 * channel and playlist tables and hands videos to deleteAllExcept.
 */
package com.fentatix.commons.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.fentatix.commons.utils.HCNXLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds channels, playlists and videos in the single file named by getFentatixDb.
 */
@Database(entities = [Channel::class, Playlist::class, Video::class], version = 13, exportSchema = false)
abstract class ChannelDatabase : RoomDatabase() {
    abstract fun channelDao(): ChannelDAO
    abstract fun playlistDao(): PlaylistDAO
    abstract fun videoDao(): VideoDao

    /**
     * The three deletes run one after another with no enclosing transaction, so an exception part
     * way leaves the earlier tables already emptied.
     */
    suspend fun clear() {
        channelDao().deleteAll()
        playlistDao().deleteAll()
        videoDao().deleteAllExcept()
    }

    companion object {
        private val TAG : String = "ChannelDatabase"
        private val FentatixDb : String = "FentatixDb"
        /**
         * The name also serves as the database file name passed to Room.databaseBuilder.
         */
        fun getFentatixDb() : String { return FentatixDb }

        // For Singleton instantiation
        @Volatile
        private var INSTANCE: ChannelDatabase? = null

        // Migration 8 => 9
        private val MIGRATION_8_9 = object : Migration(8, 9) {
            // Added TEXT columns are nullable, so existing rows read back NULL for them.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE video ADD COLUMN drmLicenceUrl TEXT")
                database.execSQL("ALTER TABLE video ADD COLUMN drmToken TEXT")
            }
        }

        // Migration 9 => 10
        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE playlist ADD COLUMN cover TEXT")
                database.execSQL("ALTER TABLE playlist ADD COLUMN description TEXT")
            }
        }

        // Migration 10 => 11
        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE video ADD COLUMN bannerLabel TEXT")
                database.execSQL("ALTER TABLE video ADD COLUMN bannerClass TEXT")
                // SQLite only accepts adding a NOT NULL column when it has a default, so old rows
                // get 0.
                database.execSQL("ALTER TABLE video ADD COLUMN isAlreadySeen INTEGER DEFAULT 0 NOT NULL")
            }
        }

        // Migration 11 => 12
        // Step 1: Rename the old video table to video_old
        // Step 2: Create the new video table with column info
        // Step 3: Copy the data from the old video table to the newly created video table.
        // Step 4: Delete the old video table
        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Removes any video_old left over before renaming, since RENAME fails if the
                // target name already exists.
                database.execSQL("DROP TABLE IF EXISTS video_old")
                database.execSQL("ALTER TABLE video RENAME TO video_old")

                // The key is now the pair (sku, playlistId), so the same video sku can appear once
                // per playlist.
                database.execSQL("CREATE TABLE IF NOT EXISTS `video` (`sku` TEXT NOT NULL, `name` TEXT, `description` TEXT, `cover` TEXT, `coverVertical` TEXT, `playlistId` TEXT NOT NULL, `channelId` TEXT, `streamingUrl` TEXT, `orderId` TEXT, `downloadUrl` TEXT, `downloadWhen` INTEGER," +
                        " `downloadState` INTEGER NOT NULL DEFAULT 0, `length` INTEGER NOT NULL DEFAULT 0, `live` INTEGER NOT NULL DEFAULT 0, `favorite` INTEGER NOT NULL DEFAULT 0, `timeline` REAL NOT NULL DEFAULT 0.00, `updated` INTEGER, `drmLicenceUrl` TEXT, `drmToken` TEXT, `bannerLabel` TEXT, `bannerClass` TEXT, `isAlreadySeen` INTEGER NOT NULL, PRIMARY KEY(`sku`, `playlistId`))")

                // SELECT * copies by position, so video_old must have these same 22 columns in
                // this same order.
                database.execSQL("INSERT INTO video SELECT * FROM video_old")
                database.execSQL("DROP TABLE IF EXISTS video_old")
            }
        }

        // Migration 12 => 13
        private val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE video ADD COLUMN captions TEXT")
                database.execSQL("ALTER TABLE video ADD COLUMN subtitles TEXT")
                database.execSQL("ALTER TABLE video ADD COLUMN keywords TEXT")
            }
        }

        /**
         * Returns the cached instance when present; otherwise builds one under the companion's
         * lock. The application context is used so the singleton does not keep a shorter-lived
         * context alive. Databases older than version 8 have no migration path in this list.
         */
        fun getDatabase(
                context: Context,
                scope: CoroutineScope
        ): ChannelDatabase {

            HCNXLog.i(TAG, "ChannelDatabase getDatabase")

            return INSTANCE ?: synchronized(this) {
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    ChannelDatabase::class.java,
                    getFentatixDb()
                )
                    .addMigrations(
                        MIGRATION_8_9,
                        MIGRATION_9_10,
                        MIGRATION_10_11,
                        MIGRATION_11_12,
                        MIGRATION_12_13
                    )
                .addCallback(ChannelDatabaseCallback(scope))
                .build()

                // Stored before returning so the creation callback can find it through INSTANCE.
                INSTANCE = instance
                instance

            }
        }

        /**
         * Deletes every stored video; in this code it is called only from the creation callback.
         */
        suspend fun populateDatabase(videoDao: VideoDao) {
            HCNXLog.i(TAG, "populateDatabase.")
            videoDao.deleteAll()
        }

        private class ChannelDatabaseCallback(
                private val scope: CoroutineScope
        ) : RoomDatabase.Callback() {

            /**
             * Room calls this only when the database file is first created, not on later opens or
             * migrations. If INSTANCE is still null at that moment, no clearing is launched.
             */
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)

                HCNXLog.i(TAG, "onCreate ChannelDatabaseCallback..")

                INSTANCE?.let { channelDb ->
                    scope.launch(Dispatchers.IO) {
                        populateDatabase(channelDb.videoDao())
                    }
                }
            }
        }
    }
}
