package com.kongzue.dbv3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.kongzue.dbv3.data.DBData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Replacement for kongzue DB v3 over Android's SQLite: a table of DBData rows whose columns are
 * made as values are set. Values are stored as text (so a where clause compares e.g. isOpen='false')
 * and always passed to SQLite as parameters. DB.init must run before getTable.
 */
public class DB {

    private static SQLiteDatabase database;

    private final String table;
    private String where;

    private DB(String table) {
        this.table = table;
    }

    public static synchronized void init(Context context, String dbName) {
        if (database == null) {
            database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        }
    }

    public static synchronized DB getTable(String tableName) {
        if (database == null) {
            throw new IllegalStateException("DB.init was not called");
        }
        database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        return new DB(tableName);
    }

    /** Drops the condition set by where. */
    public DB cleanWhere() {
        where = null;
        return this;
    }

    /** Condition (SQL) of the next find calls. */
    public DB where(String condition) {
        where = condition;
        return this;
    }

    public List<DBData> find() {
        List<DBData> rows = new ArrayList<>();
        // The columns are named, not "*": a cached statement of "*" keeps the columns it was first run with.
        String[] columns = columns().toArray(new String[0]);
        for (int i = 0; i < columns.length; i++) {
            columns[i] = "`" + columns[i] + "`";
        }
        try (Cursor cursor = database.query("`" + table + "`", columns, where, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                DBData data = new DBData();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if ("_id".equals(cursor.getColumnName(i))) {
                        data.setId(cursor.getLong(i));
                    } else if (!cursor.isNull(i)) {
                        data.set(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
                rows.add(data);
            }
        }
        return rows;
    }

    public boolean add(DBData data) {
        long id = database.insert("`" + table + "`", null, toValues(data));
        data.setId(id);
        return id != -1;
    }

    public boolean update(DBData data) {
        return database.update("`" + table + "`", toValues(data), "_id=?", new String[]{String.valueOf(data.getId())}) > 0;
    }

    private List<String> columns() {
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("PRAGMA table_info(`" + table + "`)", null)) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(1));
            }
        }
        return columns;
    }

    private ContentValues toValues(DBData data) {
        List<String> columns = columns();
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Object> entry : data.getValues().entrySet()) {
            if (!columns.contains(entry.getKey())) {
                database.execSQL("ALTER TABLE `" + table + "` ADD COLUMN `" + entry.getKey() + "` TEXT");
            }
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return values;
    }
}
