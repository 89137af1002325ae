package com.zalvilin.app.db.dao;

/**
 * Common type of the app's Room DAOs.
 */
public interface TVPlayerDao {
}
