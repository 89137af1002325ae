/*
 * Upgrades schema 5 to 6 by adding a nullable profile_id column to vod and watched_history,
 * leaving every existing row with NULL there.
 */
package com.zalvilin.app.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class AppDatabase_AutoMigration_5_6_Impl extends Migration {
  public AppDatabase_AutoMigration_5_6_Impl() {
    super(5, 6);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `vod` ADD COLUMN `profile_id` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `watched_history` ADD COLUMN `profile_id` INTEGER DEFAULT NULL");
  }
}
