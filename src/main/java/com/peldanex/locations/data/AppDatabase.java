/*
 * Room database with only the cached track-point table, built lazily once per process as a
 * singleton file named locations.db.
 */
package com.peldanex.locations.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.peldanex.locations.data.dao.LatlngPointDao;
import com.peldanex.locations.data.entity.LatlngPoint;

@Database(entities = {LatlngPoint.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase instance;

    public abstract LatlngPointDao latlngPointDao();

    public static AppDatabase getDatabase(Context context) {
        // Double-checked locking on the volatile field: the inner check stops two threads that
        // both passed the outer check from each building a database.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "locations.db").build();
                }
            }
        }
        return instance;
    }
}
