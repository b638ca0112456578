/*
 * SQLite helper for a database named Templateinfo that holds one table, template. onCreate builds
 * the table, onUpgrade drops and rebuilds it, and createTemplate inserts a single row. Every
 * column except the AUTOINCREMENT id and created_at is declared TEXT.
 */
package com.evtalor.ezywatermarklite.templates;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class TemplateDB extends SQLiteOpenHelper {

    // LogCat tag
    private static final String LOG = "DatabaseHelper";

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "Templateinfo";

    // Table Name
    private static final String TABLE_TEMPLATE = "template";

    // Common column names
    private static final String KEY_ID = "id";
    /**
     * Declared DATETIME in the table, unlike the TEXT template columns.
     */
    private static final String KEY_CREATED_AT = "created_at";

    // Template table - column names
    private static final String KEY_TEMP_NAME = "temp_name";
    private static final String KEY_TEMP_THUMB_PATH = "thumb_path";
    private static final String KEY_TEMP_VIEW_PATH = "view_path";
    private static final String KEY_TEMP_OPACITY = "opacity";
    private static final String KEY_TEMP_WIDTH = "view_width";
    private static final String KEY_TEMP_HEIGHT = "view_height";
    private static final String KEY_TEMP_X_POSITION = "x_position";
    private static final String KEY_TEMP_Y_POSITION = "y_position";
    private static final String KEY_TEMP_ROTATION = "rotation";

    // Template table create statement
    private static final String CREATE_TABLE_TEMPLATE = "CREATE TABLE "
            + TABLE_TEMPLATE + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_TEMP_THUMB_PATH + " TEXT,"
            + KEY_TEMP_VIEW_PATH + " TEXT," + KEY_TEMP_OPACITY + " TEXT,"
            + KEY_TEMP_ROTATION + " TEXT," + KEY_TEMP_WIDTH + " TEXT,"
            + KEY_TEMP_HEIGHT + " TEXT," + KEY_TEMP_X_POSITION + " TEXT,"
            + KEY_TEMP_Y_POSITION + " TEXT,"
            + KEY_CREATED_AT + " DATETIME" + ")";

    /**
     * DATABASE_VERSION is 1; raising it makes SQLiteOpenHelper call onUpgrade, which drops the
     * table and all its rows before recreating it.
     */
    public TemplateDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_TEMPLATE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMPLATE);

        // Create tables again
        onCreate(db);
    }

    /**
     * Inserts one row with every listed column set to an empty string, while id comes from
     * AUTOINCREMENT. Returns the new row id, or -1 when SQLiteDatabase.insert fails. Opening the
     * writable database here may first run onCreate or onUpgrade.
     */
    public long createTemplate(ArrayList<Template> templates) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TEMP_THUMB_PATH, "");
        values.put(KEY_TEMP_VIEW_PATH, "");
        values.put(KEY_TEMP_OPACITY, "");
        values.put(KEY_TEMP_ROTATION, "");
        values.put(KEY_TEMP_WIDTH, "");
        values.put(KEY_TEMP_HEIGHT, "");
        values.put(KEY_TEMP_X_POSITION, "");
        values.put(KEY_TEMP_Y_POSITION, "");
        values.put(KEY_CREATED_AT, "");

        // insert row
        return db.insert(TABLE_TEMPLATE, null, values);
    }

}
