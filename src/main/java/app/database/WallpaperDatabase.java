package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database, named after its package: the favorite and recent tables, whose
 * autoincrement id orders the lists newest first.
 */
public final class WallpaperDatabase extends SQLiteOpenHelper {

    public WallpaperDatabase(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[] {"favorite", "recent"}) {
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, _id TEXT, image TEXT, thumb TEXT, tag TEXT, update_at TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
