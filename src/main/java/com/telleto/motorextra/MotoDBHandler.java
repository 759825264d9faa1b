/*
 * Stores timestamped motion, orientation and location samples as rows of text columns in one
 * SQLite table, managed through SQLiteOpenHelper, with one database file per cruise name. Callers
 * pass a Motodata object whose getters fill a ContentValues for insert or update, and read queries
 * rebuild Motodata objects from cursor columns 0 to 20 in the fixed order of the create statement.
 * Several reads take their filter values from the static fields CommonJKW.thisCruiseName and
 * CommonJKW.searchForTime at call time, so those must be set before the call. The transactional
 * methods close the shared connection when they finish, so the helper reopens it on its next
 * getWritableDatabase or getReadableDatabase call.
 */
package com.telleto.motorextra;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance wraps the same database file, because the name and version are static constants;
 * the file is opened lazily on the first getWritableDatabase or getReadableDatabase call.
 */
public class MotoDBHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "contactsManager" + CommonJKW.thisCruiseName;
    /**
     * The single table that every insert, query, update, delete and count in this class works on.
     */
    private static final String TABLE_CONTACTS = "contacts";

    // Contacts Table Columns names
    private static final String KEY_ID = "id";
    /**
     * Matched with LIKE '%value%' against the cruise name in the filtered read methods, so a
     * stored name only needs to contain the search value.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_PH_NO = "phone_number";
    private static final String KEY_AX_AXIS = "ax_axis";
    private static final String KEY_AY_AXIS = "ay_axis";
    private static final String KEY_AZ_AXIS = "az_axis";
    /**
     * Matched by substring in getDataByTime; a search value of "12:3" would match stored times
     * "12:30" and "12:35" alike.
     */
    private static final String KEY_TIME_RECORD = "time_record";
    private static final String KEY_LAT_RECORD = "lat_record";
    private static final String KEY_LON_RECORD = "lon_record";
    private static final String KEY_SPEED_RECORD = "speed_record";
    private static final String KEY_GX_AXIS = "gx_axis";
    private static final String KEY_GY_AXIS = "gy_axis";
    private static final String KEY_GZ_AXIS = "gz_axis";
    private static final String KEY_PHONEX_AXIS = "phonex_axis";
    private static final String KEY_MX_AXIS = "mx_axis";
    private static final String KEY_MY_AXIS = "my_axis";
    private static final String KEY_MZ_AXIS = "mz_axis";
    private static final String KEY_HEADING = "heading";
    private static final String KEY_TILT_HEADING = "tilt_heading";
    private static final String KEY_LAST_START_TIME = "last_start_time";
    private static final String KEY_TIME_RIGHT_NOW = "time_right_now";
    /**
     * The last column of the create statement, read back at cursor index 20 in every full-row
     * read.
     */
    private static final String KEY_DIST_FROM_STOP = "dist_from_stop";

    /**
     * Passes a null CursorFactory, so the platform's default cursors are used; nothing touches the
     * disk until a database is first requested.
     */
    public MotoDBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the positions that getAllAGData and getAllContacts read with
        // SELECT *, indices 0 for the id through 20 for the stop distance; inserting a new column
        // anywhere but the end would shift those indices. All value columns are TEXT, so numbers
        // are stored and returned as strings.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_NAME + " TEXT," + KEY_PH_NO + " TEXT, " + KEY_AX_AXIS + " TEXT, " + KEY_AY_AXIS + " TEXT, "
                + KEY_AZ_AXIS + " TEXT, " + KEY_TIME_RECORD + " TEXT, " + KEY_LAT_RECORD + " TEXT, " + KEY_LON_RECORD
                + " TEXT, " + KEY_SPEED_RECORD + " TEXT, " + KEY_GX_AXIS + " TEXT, " + KEY_GY_AXIS + " TEXT, "
                + KEY_GZ_AXIS + " TEXT, " + KEY_MX_AXIS + " TEXT, " + KEY_MY_AXIS + " TEXT, " + KEY_MZ_AXIS + " TEXT, "
                + KEY_HEADING + " TEXT, " + KEY_TILT_HEADING + " TEXT" + "," + KEY_LAST_START_TIME + " TEXT, "
                + KEY_TIME_RIGHT_NOW + " TEXT, " + KEY_DIST_FROM_STOP + " TEXT" + " )";
        // Runs only when the file has no table yet, at the first open; the same statement runs
        // again from onUpgrade after the old table is dropped.
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);

        // Create tables again
        onCreate(db);
    }

    /**
     * Inserts one sample inside a transaction; an IllegalStateException or a locked-database error
     * is caught and reported as an Answers custom event, and the row is then not stored, while any
     * other exception propagates to the caller.
     */
    public void addAGData(Motodata contact) {
        // Opening here may trigger onCreate or onUpgrade if the file is new or older than
        // DATABASE_VERSION.
        SQLiteDatabase db = this.getWritableDatabase();

        // Every column except the id is filled from the contact's getters; ContentValues keeps
        // each value's Java type, so SQLite's TEXT affinity decides how it is stored.
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getName()); // Contact Name
        values.put(KEY_PH_NO, contact.getPhoneNumber()); // Contact Phone Number
        values.put(KEY_AX_AXIS, contact.getAxAxis()); // Last axis
        values.put(KEY_AY_AXIS, contact.getAyAxis()); // Last axis
        values.put(KEY_AZ_AXIS, contact.getAzAxis()); // Last axis
        values.put(KEY_TIME_RECORD, contact.getRecordTime());//Record time
        values.put(KEY_LAT_RECORD, contact.getCurrentLat());
        values.put(KEY_LON_RECORD, contact.getCurrentLon());
        values.put(KEY_SPEED_RECORD, contact.getCurrentSpeed());
        values.put(KEY_GX_AXIS, contact.getGxAxis()); // Last g axis
        values.put(KEY_GY_AXIS, contact.getGyAxis());
        values.put(KEY_GZ_AXIS, contact.getGzAxis());
        values.put(KEY_MX_AXIS, contact.getMxAxis()); // Last axis
        values.put(KEY_MY_AXIS, contact.getMyAxis());
        values.put(KEY_MZ_AXIS, contact.getMzAxis());
        values.put(KEY_HEADING, contact.getHeading());
        values.put(KEY_TILT_HEADING, contact.getTiltHeading());
        values.put(KEY_LAST_START_TIME, contact.getLastStartTime());
        values.put(KEY_TIME_RIGHT_NOW, contact.getTimeRightNow());
        values.put(KEY_DIST_FROM_STOP, contact.getDisFromStop());

        // beginTransaction is inside the try so that a failure while starting is also caught by
        // the handlers below.
        try {
            db.beginTransaction();
            // The null column hack is fine here because values always holds twenty entries, so the
            // insert is never empty.
            db.insert(TABLE_CONTACTS, null, values);
            // Marks the transaction for commit; if an exception skips this line, endTransaction in
            // the finally block rolls the insert back.
            db.setTransactionSuccessful();
        } catch (IllegalStateException i) {
            // Both handlers log the same fixed attributes, so only the event name tells the two
            // failure kinds apart in the analytics data.
            Answers.getInstance().logCustom(new CustomEvent("Add AG IllegalStateException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", 25));
        } catch (SQLiteDatabaseLockedException e) {
            Answers.getInstance().logCustom(new CustomEvent("Add AG SQLDBLockedException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", 25));
        } finally {
            // Ends the transaction only when one is still open, which also covers the case where
            // beginTransaction itself threw before one was started.
            if(db.inTransaction()) {
                // Commits or rolls back depending on whether setTransactionSuccessful ran in the
                // try block.
                db.endTransaction();
                db.close();
            }
        }

        // Runs after the finally block on every path that did not throw, including the catch
        // paths.
        db.close(); // Closing database connection
    }


    // Getting single contact
    Motodata getAGData(int id) {
        // Opened without a transaction or close, so the connection stays open for later calls on
        // this helper.
        SQLiteDatabase db = this.getReadableDatabase();

        // The projection lists the columns in the same order as the 21 constructor arguments
        // below, so index 0 is the id and index 20 the stop distance.
        Cursor cursor = db.query(TABLE_CONTACTS, new String[] { KEY_ID, KEY_NAME, KEY_PH_NO, KEY_AX_AXIS, KEY_AY_AXIS, KEY_AZ_AXIS, KEY_TIME_RECORD, KEY_LAT_RECORD, KEY_LON_RECORD, KEY_SPEED_RECORD, KEY_GX_AXIS, KEY_GY_AXIS, KEY_GZ_AXIS , KEY_MX_AXIS, KEY_MY_AXIS, KEY_MZ_AXIS , KEY_HEADING , KEY_TILT_HEADING, KEY_LAST_START_TIME, KEY_TIME_RIGHT_NOW, KEY_DIST_FROM_STOP }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // query returns a cursor positioned before the first row; moveToFirst moves onto it, and
        // with no row for this id it returns false and the getString calls below throw.
        if (cursor != null)
            cursor.moveToFirst();

        // Builds the object through the all-arguments constructor rather than setters, parsing the
        // text id back into an int.
        Motodata contact = new Motodata(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14), cursor.getString(15), cursor.getString(16), cursor.getString(17), cursor.getString(18), cursor.getString(19), cursor.getString(20));
        cursor.close();
        // return contact
        return contact;
    }

    /**
     * Returns every row whose record time contains CommonJKW.searchForTime and whose name contains
     * CommonJKW.thisCruiseName, both read fresh on each call; no match gives an empty list.
     */
    public List<Motodata> getDataByTime() {
        List<Motodata> contactList = new ArrayList<Motodata>();

        // Read into locals once so that both bound arguments use the same snapshot of the static
        // fields for the whole query.
        String jkw = CommonJKW.searchForTime;
        String name = CommonJKW.thisCruiseName;

        // Both filters use LIKE with placeholders, so the values are bound rather than spliced
        // into the SQL text.
        String selectQuery = "SELECT DISTINCT " + KEY_ID + ", " + KEY_NAME + ", " + KEY_PH_NO + ", " + KEY_AX_AXIS + ", " + KEY_AY_AXIS + ", " + KEY_AZ_AXIS + ", " + KEY_TIME_RECORD + ", " + KEY_LAT_RECORD + ", " + KEY_LON_RECORD + ", " + KEY_SPEED_RECORD + ", " + KEY_GX_AXIS + ", " + KEY_GY_AXIS + ", " + KEY_GZ_AXIS + ", " + KEY_MX_AXIS + ", " + KEY_MY_AXIS + ", " + KEY_MZ_AXIS + ", " + KEY_HEADING + ", " + KEY_TILT_HEADING + ", " + KEY_LAST_START_TIME+ ", " + KEY_TIME_RIGHT_NOW + ", " + KEY_DIST_FROM_STOP + " FROM " + TABLE_CONTACTS + " WHERE "
                + KEY_TIME_RECORD +" LIKE ?" + " AND " +
                KEY_NAME +" LIKE ?" + " ";


        // A writable handle is taken even though the method only reads, because it runs the query
        // inside a transaction.
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.beginTransaction();

            // Wrapping each value in % turns the match into a substring test; any % or _ inside
            // the values still acts as a LIKE wildcard, so a name containing _ matches any single
            // character in that position.
            Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + jkw + "%", "%" + name + "%" });

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Motodata contact = new Motodata();
                    // Each column is read as a string and handed to the matching setter; only the
                    // id is converted, with Integer.parseInt.
                    contact.setID(Integer.parseInt(cursor.getString(0)));
                    contact.setName(cursor.getString(1));
                    contact.setPhoneNumber(cursor.getString(2));
                    contact.setAxAxis(cursor.getString(3));
                    contact.setAyAxis(cursor.getString(4));
                    contact.setAzAxis(cursor.getString(5));
                    contact.setRecordTime(cursor.getString(6));
                    contact.setCurrentLat(cursor.getString(7));
                    contact.setCurrentLon(cursor.getString(8));
                    contact.setCurrentSpeed(cursor.getString(9));
                    contact.setGxAxis(cursor.getString(10));
                    contact.setGyAxis(cursor.getString(11));
                    contact.setGzAxis(cursor.getString(12));
                    contact.setMxAxis(cursor.getString(13));
                    contact.setMyAxis(cursor.getString(14));
                    contact.setMzAxis(cursor.getString(15));
                    contact.setHeading(cursor.getString(16));
                    contact.setTiltHeading(cursor.getString(17));
                    contact.setLastStartTime(cursor.getString(18));
                    contact.setTimeRightNow(cursor.getString(19));
                    contact.setDistFromStop(cursor.getString(20));

                    // Each row becomes a new Motodata object appended in cursor order; the query
                    // has no ORDER BY, so the order is whatever SQLite returns.
                    contactList.add(contact);

                } while (cursor.moveToNext());

            }
            // The cursor is closed before the commit so the read is finished before the
            // transaction ends.
            cursor.close();
            // Marks the read-only transaction as successful so endTransaction commits rather than
            // rolls back.
            db.setTransactionSuccessful();
        } finally {
            // Ends the transaction and closes the shared connection; the next call on this helper
            // reopens it.
            if(db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }
        // return contact list
        return contactList;
    }


    /**
     * Returns every row whose name contains CommonJKW.thisCruiseName, with no time filter, using
     * the same transaction, binding and row mapping as getDataByTime.
     */
    public List<Motodata> getAllDataAG() {
        List<Motodata> contactList = new ArrayList<Motodata>();

        String name = CommonJKW.thisCruiseName;

        // Lists all 21 columns explicitly, so the cursor indices below do not depend on the
        // table's physical column order.
        String selectQuery = "SELECT " + KEY_ID + ", " + KEY_NAME + ", " + KEY_PH_NO + ", " + KEY_AX_AXIS + ", " + KEY_AY_AXIS + ", " + KEY_AZ_AXIS + ", " + KEY_TIME_RECORD + ", " + KEY_LAT_RECORD + ", " + KEY_LON_RECORD + ", " + KEY_SPEED_RECORD + ", " + KEY_GX_AXIS + ", " + KEY_GY_AXIS + ", " + KEY_GZ_AXIS + ", " + KEY_MX_AXIS + ", " + KEY_MY_AXIS + ", " + KEY_MZ_AXIS + ", " + KEY_HEADING + ", " + KEY_TILT_HEADING + ", " + KEY_LAST_START_TIME + ", " + KEY_TIME_RIGHT_NOW + ", " + KEY_DIST_FROM_STOP + " FROM " + TABLE_CONTACTS +" WHERE "+KEY_NAME+" LIKE ?";


        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();

            // The single % wrapped argument matches the one placeholder; an empty cruise name
            // would make the pattern %% and match every row.
            Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + name + "%" });
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Motodata contact = new Motodata();
                    contact.setID(Integer.parseInt(cursor.getString(0)));
                    contact.setName(cursor.getString(1));
                    contact.setPhoneNumber(cursor.getString(2));
                    contact.setAxAxis(cursor.getString(3));
                    contact.setAyAxis(cursor.getString(4));
                    contact.setAzAxis(cursor.getString(5));
                    contact.setRecordTime(cursor.getString(6));
                    contact.setCurrentLat(cursor.getString(7));
                    contact.setCurrentLon(cursor.getString(8));
                    contact.setCurrentSpeed(cursor.getString(9));
                    contact.setGxAxis(cursor.getString(10));
                    contact.setGyAxis(cursor.getString(11));
                    contact.setGzAxis(cursor.getString(12));
                    contact.setMxAxis(cursor.getString(13));
                    contact.setMyAxis(cursor.getString(14));
                    contact.setMzAxis(cursor.getString(15));
                    contact.setHeading(cursor.getString(16));
                    contact.setTiltHeading(cursor.getString(17));
                    contact.setLastStartTime(cursor.getString(18));
                    contact.setTimeRightNow(cursor.getString(19));
                    contact.setDistFromStop(cursor.getString(20));
                    contactList.add(contact);

                } while (cursor.moveToNext());
            }
            cursor.close();
            // Committing a transaction that only read data has no effect on the stored rows, but
            // it lets endTransaction finish without a rollback.
            db.setTransactionSuccessful();
        } finally {
            if(db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }
        // return contact list
        return contactList;
    }

    /**
     * Same filter and result as getAllDataAG, but selects with * so the indices 0 to 20 below rely
     * on the table keeping the column order of onCreate.
     */
    public List<Motodata> getAllAGData() {
        List<Motodata> contactList = new ArrayList<Motodata>();

        String name = CommonJKW.thisCruiseName;

        // The trailing space after the placeholder has no effect on the query.
        String selectQuery = "SELECT * FROM " + TABLE_CONTACTS + " WHERE " +
                KEY_NAME +" LIKE ?" + " ";


        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();

            // Bound argument as in the other filtered reads; rows whose name does not contain the
            // cruise name are excluded.
            Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + name + "%" });
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Motodata contact = new Motodata();
                    contact.setID(Integer.parseInt(cursor.getString(0)));
                    contact.setName(cursor.getString(1));
                    contact.setPhoneNumber(cursor.getString(2));
                    contact.setAxAxis(cursor.getString(3));
                    contact.setAyAxis(cursor.getString(4));
                    contact.setAzAxis(cursor.getString(5));
                    contact.setRecordTime(cursor.getString(6));
                    contact.setCurrentLat(cursor.getString(7));
                    contact.setCurrentLon(cursor.getString(8));
                    contact.setCurrentSpeed(cursor.getString(9));
                    contact.setGxAxis(cursor.getString(10));
                    contact.setGyAxis(cursor.getString(11));
                    contact.setGzAxis(cursor.getString(12));
                    contact.setMxAxis(cursor.getString(13));
                    contact.setMyAxis(cursor.getString(14));
                    contact.setMzAxis(cursor.getString(15));
                    contact.setHeading(cursor.getString(16));
                    contact.setTiltHeading(cursor.getString(17));
                    contact.setLastStartTime(cursor.getString(18));
                    contact.setTimeRightNow(cursor.getString(19));
                    contact.setDistFromStop(cursor.getString(20));

                    contactList.add(contact);

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            if(db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }
        // return contact list
        return contactList;
    }

    // Updating single contact
    public int updateAGData(Motodata contact) {
        // Overwrites every non-id column of the row whose id equals contact.getID() and returns
        // the number of rows changed, 0 when no row has that id and at most 1 because the id is
        // the primary key; the connection is left open.
        SQLiteDatabase db = this.getWritableDatabase();

        // Builds the same twenty entries as addAGData, so any column left null on the contact is
        // written back as NULL.
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getName());
        values.put(KEY_PH_NO, contact.getPhoneNumber());
        values.put(KEY_AX_AXIS, contact.getAxAxis());
        values.put(KEY_AY_AXIS, contact.getAyAxis());
        values.put(KEY_AZ_AXIS, contact.getAzAxis());
        values.put(KEY_TIME_RECORD, contact.getRecordTime());//Record time
        values.put(KEY_LAT_RECORD, contact.getCurrentLat());
        values.put(KEY_LON_RECORD, contact.getCurrentLon());
        values.put(KEY_SPEED_RECORD, contact.getCurrentSpeed());
        values.put(KEY_GX_AXIS, contact.getGxAxis()); // Last g axis
        values.put(KEY_GY_AXIS, contact.getGyAxis());
        values.put(KEY_GZ_AXIS, contact.getGzAxis());
        values.put(KEY_MX_AXIS, contact.getMxAxis()); // Last axis
        values.put(KEY_MY_AXIS, contact.getMyAxis());
        values.put(KEY_MZ_AXIS, contact.getMzAxis());
        values.put(KEY_HEADING, contact.getHeading());
        values.put(KEY_TILT_HEADING, contact.getTiltHeading());
        values.put(KEY_LAST_START_TIME, contact.getLastStartTime());
        values.put(KEY_TIME_RIGHT_NOW, contact.getTimeRightNow());
        values.put(KEY_DIST_FROM_STOP, contact.getDisFromStop());

        // updating row
        return db.update(TABLE_CONTACTS, values, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getID()) });
    }
    // Deleting single contact
    public void deleteAGData(Motodata contact) {
        // Removes the row with the contact's id; deleting an id that does not exist changes
        // nothing and raises no error.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getID()) });
        // Closes the shared connection, so the next call on this helper reopens it.
        db.close();
    }
    // Getting contacts Count
    public int getAGDataCount() {
        // Counts rows by loading a cursor over the whole table with no name filter, so the result
        // covers every cruise stored in this file.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        // getCount moves through the result to count it, so the cost grows with the table size
        // rather than using COUNT(*).
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }

    /**
     * Inserts one sample like addAGData but without a transaction or error handling, so any
     * exception from opening or inserting reaches the caller.
     */
    void addContact(Motodata contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Same twenty column entries as addAGData, with the id again left for SQLite to assign.
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getName()); // Contact Name
        values.put(KEY_PH_NO, contact.getPhoneNumber()); // Contact Phone Number
        values.put(KEY_AX_AXIS, contact.getAxAxis()); // Last axis
        values.put(KEY_AY_AXIS, contact.getAyAxis()); // Last axis
        values.put(KEY_AZ_AXIS, contact.getAzAxis()); // Last axis
        values.put(KEY_TIME_RECORD, contact.getRecordTime());//Record time
        values.put(KEY_LAT_RECORD, contact.getCurrentLat());
        values.put(KEY_LON_RECORD, contact.getCurrentLon());
        values.put(KEY_SPEED_RECORD, contact.getCurrentSpeed());
        values.put(KEY_GX_AXIS, contact.getGxAxis()); // Last g axis
        values.put(KEY_GY_AXIS, contact.getGyAxis());
        values.put(KEY_GZ_AXIS, contact.getGzAxis());
        values.put(KEY_MX_AXIS, contact.getMxAxis()); // Last axis
        values.put(KEY_MY_AXIS, contact.getMyAxis());
        values.put(KEY_MZ_AXIS, contact.getMzAxis());
        values.put(KEY_HEADING, contact.getHeading());
        values.put(KEY_TILT_HEADING, contact.getTiltHeading());
        values.put(KEY_LAST_START_TIME, contact.getLastStartTime());
        values.put(KEY_TIME_RIGHT_NOW, contact.getTimeRightNow());
        values.put(KEY_DIST_FROM_STOP, contact.getDisFromStop());


        // Inserting Row
        db.insert(TABLE_CONTACTS, null, values);
        // Closes the connection after the single insert, so the next call on this helper reopens
        // it.
        db.close(); // Closing database connection
    }


    // Getting single contact
    Motodata getContact(int id) {
        // Same lookup and construction as getAGData: one row by id, built through the 21-argument
        // constructor.
        SQLiteDatabase db = this.getReadableDatabase();

        // Projection order again matches the constructor's argument order.
        Cursor cursor = db.query(TABLE_CONTACTS, new String[] { KEY_ID, KEY_NAME, KEY_PH_NO, KEY_AX_AXIS, KEY_AY_AXIS, KEY_AZ_AXIS, KEY_TIME_RECORD, KEY_LAT_RECORD, KEY_LON_RECORD, KEY_SPEED_RECORD, KEY_GX_AXIS, KEY_GY_AXIS, KEY_GZ_AXIS , KEY_MX_AXIS, KEY_MY_AXIS, KEY_MZ_AXIS , KEY_HEADING , KEY_TILT_HEADING, KEY_LAST_START_TIME, KEY_TIME_RIGHT_NOW, KEY_DIST_FROM_STOP }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // As in getAGData, an id with no row leaves the cursor without a current row and the
        // getString calls throw.
        if (cursor != null)
            cursor.moveToFirst();

        Motodata contact = new Motodata(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14), cursor.getString(15), cursor.getString(16), cursor.getString(17), cursor.getString(18), cursor.getString(19), cursor.getString(20));
        cursor.close();
        // return contact
        return contact;
    }

    /**
     * Returns rows whose name contains a fixed literal, filling only the id, name, phone number,
     * three acceleration values, time, latitude, longitude and speed; the other fields keep
     * whatever Motodata's no-argument constructor gives them.
     */
    public List<Motodata> getAContacts() {
        List<Motodata> contactList = new ArrayList<Motodata>();

        // The filter is a constant in code, not read from CommonJKW like the other filtered reads.
        String jkw = "Casey";

        // Selects only the first ten columns, so the loop below reads indices 0 to 9 and never
        // reaches the gyroscope, magnetometer, heading or time columns.
        String selectQuery = "SELECT " + KEY_ID + ", " + KEY_NAME + ", " + KEY_PH_NO + ", " + KEY_AX_AXIS + ", " + KEY_AY_AXIS + ", " + KEY_AZ_AXIS + ", " + KEY_TIME_RECORD + ", " + KEY_LAT_RECORD + ", " + KEY_LON_RECORD + ", " + KEY_SPEED_RECORD + " FROM " + TABLE_CONTACTS +" WHERE "+KEY_NAME+" LIKE '%"+ jkw +"%'";

        SQLiteDatabase db = this.getWritableDatabase();
        // The literal is already inside the SQL text, so no bind arguments are passed.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Motodata contact = new Motodata();
                contact.setID(Integer.parseInt(cursor.getString(0)));
                contact.setName(cursor.getString(1));
                contact.setPhoneNumber(cursor.getString(2));
                contact.setAxAxis(cursor.getString(3));
                contact.setAyAxis(cursor.getString(4));
                contact.setAzAxis(cursor.getString(5));
                contact.setRecordTime(cursor.getString(6));
                contact.setCurrentLat(cursor.getString(7));
                contact.setCurrentLon(cursor.getString(8));
                contact.setCurrentSpeed(cursor.getString(9));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        // The connection is not closed here and no transaction is used.
        cursor.close();
        // return contact list
        return contactList;
    }

    // Getting All Contacts
    public List<Motodata> getAllContacts() {
        // Returns every row in the table regardless of cruise name, mapping all 21 columns by
        // position.
        List<Motodata> contactList = new ArrayList<Motodata>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;

        // SELECT * ties the indices below to the column order of the create statement in onCreate.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Motodata contact = new Motodata();
                contact.setID(Integer.parseInt(cursor.getString(0)));
                contact.setName(cursor.getString(1));
                contact.setPhoneNumber(cursor.getString(2));
                contact.setAxAxis(cursor.getString(3));
                contact.setAyAxis(cursor.getString(4));
                contact.setAzAxis(cursor.getString(5));
                contact.setRecordTime(cursor.getString(6));
                contact.setCurrentLat(cursor.getString(7));
                contact.setCurrentLon(cursor.getString(8));
                contact.setCurrentSpeed(cursor.getString(9));
                contact.setGxAxis(cursor.getString(10));
                contact.setGyAxis(cursor.getString(11));
                contact.setGzAxis(cursor.getString(12));
                contact.setMxAxis(cursor.getString(13));
                contact.setMyAxis(cursor.getString(14));
                contact.setMzAxis(cursor.getString(15));
                contact.setHeading(cursor.getString(16));
                contact.setTiltHeading(cursor.getString(17));
                contact.setLastStartTime(cursor.getString(18));
                contact.setTimeRightNow(cursor.getString(19));
                contact.setDistFromStop(cursor.getString(20));

                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed; the connection stays open for later calls.
        cursor.close();

        // return contact list
        return contactList;
    }

    // Updating single contact
    public int updateContact(Motodata contact) {
        // Same update as updateAGData: every non-id column of the row with the contact's id,
        // returning 0 or 1 rows changed.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getName());
        values.put(KEY_PH_NO, contact.getPhoneNumber());
        values.put(KEY_AX_AXIS, contact.getAxAxis());
        values.put(KEY_AY_AXIS, contact.getAyAxis());
        values.put(KEY_AZ_AXIS, contact.getAzAxis());
        values.put(KEY_TIME_RECORD, contact.getRecordTime());//Record time
        values.put(KEY_LAT_RECORD, contact.getCurrentLat());
        values.put(KEY_LON_RECORD, contact.getCurrentLon());
        values.put(KEY_SPEED_RECORD, contact.getCurrentSpeed());
        values.put(KEY_GX_AXIS, contact.getGxAxis()); // Last g axis
        values.put(KEY_GY_AXIS, contact.getGyAxis());
        values.put(KEY_GZ_AXIS, contact.getGzAxis());
        values.put(KEY_MX_AXIS, contact.getMxAxis()); // Last axis
        values.put(KEY_MY_AXIS, contact.getMyAxis());
        values.put(KEY_MZ_AXIS, contact.getMzAxis());
        values.put(KEY_HEADING, contact.getHeading());
        values.put(KEY_TILT_HEADING, contact.getTiltHeading());
        values.put(KEY_LAST_START_TIME, contact.getLastStartTime());
        values.put(KEY_TIME_RIGHT_NOW, contact.getTimeRightNow());
        values.put(KEY_DIST_FROM_STOP, contact.getDisFromStop());

        // updating row
        return db.update(TABLE_CONTACTS, values, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getID()) });
    }
    // Deleting single contact
    public void deleteContact(Motodata contact) {
        // Same delete as deleteAGData, keyed on the contact's id and closing the connection
        // afterwards.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getID()) });
        db.close();
    }
    // Getting contacts Count
    public int getContactsCount() {
        // Same whole-table count as getAGDataCount, ignoring the cruise name.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getReadableDatabase();
        // rawQuery with null arguments, since the statement has no placeholders.
        Cursor cursor = db.rawQuery(countQuery, null);
        // The count includes every row in the file, since no WHERE clause is applied.
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }
}
