/*
 * Keeps one Room database for the app, built on the first request and reused after that, and hands
 * out its guide DAO.
 */
package com.garrilia.domain.data;

import android.content.Context;

import unnamed.EpgguideDao;
import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public static AppDatabase instance;

    /**
     * Synchronized so that two threads calling at the same time cannot both see null and build two
     * databases.
     */
    public synchronized static AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance =
                Room.databaseBuilder(
                    context.getApplicationContext(),
                    AppDatabase.class,
                    "bluemax_guide" //database name
                ).build();
        }
        return instance;
    }

    public abstract EpgguideDao getEpgguideDao();

}
