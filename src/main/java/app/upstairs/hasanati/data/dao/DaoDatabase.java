/*
 * Room generates the implementation of this abstract class from its annotations, and any change to
 * TrackEntry's columns needs a new version number.
 */
package app.upstairs.hasanati.data.dao;

import androidx.room.Database;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.RoomDatabase;

/**
 * Local "tracks_db" database; it holds one table of track ids and has no DAO yet.
 */
@Database(entities = {DaoDatabase.TrackEntry.class}, version = 1, exportSchema = false)
public abstract class DaoDatabase extends RoomDatabase {

    @Entity(tableName = "tracks")
    public static class TrackEntry {
        /**
         * There is no autoGenerate here, so each row keeps the id it is given.
         */
        @PrimaryKey
        public long id;
    }
}
