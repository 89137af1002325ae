/*
 * Declares the Room database over seven entity tables at schema version 7, with one DAO accessor
 * per table group and the upgrade path to reach it. Room derives the step from 5 to 6 from the
 * annotation, while MIGRATION_6_7 holds hand-written SQL that has an effect only when it is handed
 * to the database builder.
 */
package com.zalvilin.app.db;

import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zalvilin.app.db.dao.ChannelDao;
import com.zalvilin.app.db.dao.ChannelEPGDao;
import com.zalvilin.app.db.dao.ChannelGenreDao;
import com.zalvilin.app.db.dao.ProfileDao;
import com.zalvilin.app.db.dao.RadioStationDao;
import com.zalvilin.app.db.dao.VODDao;
import com.zalvilin.app.db.entity.ChannelEntity;
import com.zalvilin.app.db.entity.ChannelGenreEntity;
import com.zalvilin.app.db.entity.ProfileEntity;
import com.zalvilin.app.services.stalker.models.ChannelEPG;
import com.zalvilin.app.services.stalker.models.RadioStation;
import com.zalvilin.app.services.stalker.models.WatchedHistory;
import com.zalvilin.app.services.stalker.models.vod.VOD;

/**
 * Changing any entity's columns without raising the version and supplying a migration makes Room
 * reject an existing database file when it opens it.
 */
@Database(entities = {ProfileEntity.class, ChannelEntity.class, ChannelGenreEntity.class, ChannelEPG.class, VOD.class, WatchedHistory.class, RadioStation.class},
        version = 7, autoMigrations = {@AutoMigration(from = 5, to = 6)})
public abstract class AppDatabase extends RoomDatabase {
    public abstract ProfileDao profileDao();
    public abstract ChannelDao channelDao();
    public abstract ChannelGenreDao channelGenreDao();
    public abstract VODDao vodDao();
    public abstract ChannelEPGDao channelEPGDao();
    public abstract RadioStationDao radioStationDao();

    // Changing this name opens a new empty file rather than upgrading the old one.
    public static final String DATABASE_NAME = "tv_player.db";

    /**
     * Keys vod rows by VOD and profile, so each profile keeps its own favourite and progress of a
     * movie. Rows without a profile, which no query reads, are not carried over.
     */
    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // SQLite cannot change a primary key in place, so the table is rebuilt. This column
            // list must match the VOD entity exactly, or Room's schema check fails after the
            // upgrade.
            db.execSQL("CREATE TABLE IF NOT EXISTS `_new_vod` (`vod_id` INTEGER NOT NULL, `name` TEXT, `time_mins` INTEGER NOT NULL, `description` TEXT, `director` TEXT, `actors` TEXT, `year` INTEGER NOT NULL, `rating` REAL NOT NULL, `rating_mpaa` TEXT, `age` TEXT, `country` TEXT, `screenshot_uri` TEXT, `screenshot_url` TEXT, `genres_string` TEXT, `url` TEXT, `genre1id` INTEGER, `genre2id` INTEGER, `genre3id` INTEGER, `genre4id` INTEGER, `is_favourite` INTEGER NOT NULL, `category_id` INTEGER, `progress` INTEGER, `last_watched_date` INTEGER, `is_series` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, PRIMARY KEY(`vod_id`, `profile_id`))");
            // The filter is required because profile_id is NOT NULL in the new table. For example,
            // a row with vod_id 10 and no profile is dropped, and vod_id 11 with profile 2 becomes
            // key (11, 2).
            db.execSQL("INSERT INTO `_new_vod` (`vod_id`,`name`,`time_mins`,`description`,`director`,`actors`,`year`,`rating`,`rating_mpaa`,`age`,`country`,`screenshot_uri`,`screenshot_url`,`genres_string`,`url`,`genre1id`,`genre2id`,`genre3id`,`genre4id`,`is_favourite`,`category_id`,`progress`,`last_watched_date`,`is_series`,`profile_id`) SELECT `vod_id`,`name`,`time_mins`,`description`,`director`,`actors`,`year`,`rating`,`rating_mpaa`,`age`,`country`,`screenshot_uri`,`screenshot_url`,`genres_string`,`url`,`genre1id`,`genre2id`,`genre3id`,`genre4id`,`is_favourite`,`category_id`,`progress`,`last_watched_date`,`is_series`,`profile_id` FROM `vod` WHERE `profile_id` IS NOT NULL");
            // The drop comes only after the copy, and the rename gives the rebuilt table the name
            // the entity maps to.
            db.execSQL("DROP TABLE `vod`");
            db.execSQL("ALTER TABLE `_new_vod` RENAME TO `vod`");
        }
    };
}
