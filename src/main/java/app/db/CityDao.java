/*
 * Opens the city SQLite database through CityDatabaseHelper and bulk-inserts Area records into its
 * single table. The constructor asks for a writable database immediately, so any schema creation
 * or upgrade happens while CityDao is being built. saveAreas then reuses that open handle and runs
 * every insert inside one transaction.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.cyrivel.lmps.driver.bean.Area;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CityDao {
    public static final String DB_NAME = "city.db";
    public static final int DB_VERSION = 2;

    public static final String TABLE_NAME = "city";

    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_CODE = "code";
    public static final String COLUMN_PARENT_CODE = "parentCode";
    /**
     * Holds each area's spell value. It is stored as an empty string when the Area has none, so
     * this column never receives null from saveAreas.
     */
    public static final String COLUMN_PLACEHOLDER = "spell";

    public static final String _ID = BaseColumns._ID;

    public final SQLiteDatabase db;
    public final CityDatabaseHelper helper;

    public CityDao(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        helper = new CityDatabaseHelper(context);
        db = helper.getWritableDatabase();
    }

    public final void saveAreas(List<Area> areas) {
        Intrinsics.checkNotNullParameter(areas, "areas");

        // All inserts share one transaction. If the second of three rows fails, for example,
        // endTransaction rolls back the first one too. An empty list commits a transaction that
        // wrote nothing.
        db.beginTransaction();

        try {
            for (Area area : areas) {
                db.execSQL("INSERT INTO " + TABLE_NAME + " (" +
                        COLUMN_NAME + ", " +
                        COLUMN_CODE + ", " +
                        COLUMN_PARENT_CODE + ", " +
                        COLUMN_PLACEHOLDER + ")" +
                        " VALUES(?, ?, ?, ?)", new Object[]{area.getName(), area.getCode(), area.getParentCode(), area.getSpell() != null ? area.getSpell() : ""});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is logged and passed on to the caller.
            timber.log.Timber.e(e);
            throw e;
        } finally {
            db.endTransaction();
        }

    }
}
