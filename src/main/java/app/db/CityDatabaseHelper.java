/*
 * Creates and migrates the city table, taking every table and column name from CityDao's
 * constants. The schema is rebuilt by dropping and recreating the table, which discards stored
 * rows, so areas have to be saved again through CityDao afterwards.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

public final class CityDatabaseHelper extends SQLiteOpenHelper {


    /**
     * _ID is an autoincrementing key and no other column is unique, so saving the same area twice
     * adds a second row instead of replacing the first.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + CityDao.TABLE_NAME + " (" +
            CityDao._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            CityDao.COLUMN_NAME + " TEXT" +
            "," +
            CityDao.COLUMN_CODE + " TEXT" +
            "," +
            CityDao.COLUMN_PARENT_CODE + " TEXT" +
            "," +
            CityDao.COLUMN_PLACEHOLDER + " TEXT" +
            ")";
    public static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + CityDao.TABLE_NAME;

    public CityDatabaseHelper(Context context) {
        super(context, CityDao.DB_NAME, null, CityDao.DB_VERSION);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
        db.execSQL(DROP_TABLE_SQL);
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
        // Only an upgrade from version 1 rebuilds the table. From any other old version the
        // existing table is kept unchanged.
        if (oldVersion == 1) {
            db.execSQL(DROP_TABLE_SQL);
            onCreate(db);
        }
    }
}
