/*
 * Stores horsepower records in a SQLite table through SQLiteOpenHelper, mapping each row to and
 * from a HorsePower object. addRide inserts one record inside a transaction, getRide and the two
 * list methods read rows back by column index, updateRide and deleteRide match rows by id, and
 * getRideCount counts them. Every read depends on the column order set in onCreate. addRide,
 * getAllRides and deleteRide close the connection when they finish; the other methods leave it
 * open.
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
 * DATABASE_NAME is built once, when the class loads, from CommonJKW.thisCruiseName; with the
 * default "cruiser" it is hplistcruiser.
 */
public class HorseDBHandler extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "hplist" + CommonJKW.thisCruiseName;
    // Rides table name
    private static final String TABLE_RIDE = "rides";
    // Rides Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    /**
     * The phone_number column holds the start time: addRide and updateRide write getStartTime into
     * it, and the readers pass it to setStartTime.
     */
    private static final String KEY_PH_NO = "phone_number";
    private static final String KEY_SPEED = "speed";
    private static final String KEY_LAT = "thelat";
    private static final String KEY_LON = "thelon";


    public HorseDBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // In SQLite, INTEGER PRIMARY KEY aliases the rowid, so an insert that leaves id out gets
        // the next id assigned; the other columns are TEXT, so speed and coordinates go in and
        // come back as strings.
        String CREATE_RIDES_TABLE = "CREATE TABLE " + TABLE_RIDE + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_PH_NO + " TEXT," + KEY_SPEED + " TEXT," + KEY_LAT + " TEXT,"
                + KEY_LON + " TEXT" + ")";
        db.execSQL(CREATE_RIDES_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RIDE);
        // Create tables again
        onCreate(db);
    }
    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */
    // Adding new ride
    public void addRide(HorsePower ride) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, ride.getName()); // Name
        values.put(KEY_PH_NO, ride.getStartTime()); // Start Time
        values.put(KEY_SPEED, ride.getSpeed()); // Speed
        values.put(KEY_LAT, ride.getLat()); // Lat
        values.put(KEY_LON, ride.getLon()); // Lon
        try {
            db.beginTransaction();
            // Inserting Row
            db.insert(TABLE_RIDE, null, values);
            // Marking success makes endTransaction commit; SQLiteDatabase.insert returns -1 on a
            // failed insert instead of throwing, so such a failure still reaches this line.
            db.setTransactionSuccessful();
        } catch(IllegalStateException e) {
            // Both catch blocks only log an Answers event with fixed attributes and do not
            // rethrow, so the caller gets no signal; other exception types pass out after the
            // finally block.
            Answers.getInstance().logCustom(new CustomEvent("Add AG IllegalStateException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", 25));
        } catch(SQLiteDatabaseLockedException e) {
            Answers.getInstance().logCustom(new CustomEvent("Add AG SQLDBLockedException BACKSTREAM4RECEIVER")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", 25));
        } finally {
            // endTransaction and close run only when a transaction is open, so if beginTransaction
            // itself failed, the connection stays open.
            if(db.inTransaction()){
                db.endTransaction();
                db.close(); // Closing database connection
            }
        }
    }

    // Getting single ride
    HorsePower getRide(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_RIDE, new String[] { KEY_ID,
                        KEY_NAME, KEY_PH_NO, KEY_SPEED, KEY_LAT, KEY_LON }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // The result of moveToFirst is ignored, so the id must exist: with no matching row the
        // cursor is empty and the getString calls below throw.
        if (cursor != null)
            cursor.moveToFirst();
        HorsePower ride = new HorsePower(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
        cursor.close();
        return ride;
    }

    // Getting the rides whose name matches jkw
    public List<HorsePower> getARide() {
        // Returns every ride whose name contains Sample anywhere; SQLite LIKE ignores ASCII case
        // by default, so sample also matches, and no match gives an empty list.
        List<HorsePower> rideList = new ArrayList<HorsePower>();
        String jkw = "Sample";
        String selectQuery = "SELECT id, name, phone_number, speed, thelat, thelon FROM rides WHERE name LIKE '%" + jkw + "%'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                HorsePower bmlRide = new HorsePower();
                bmlRide.setID(Integer.parseInt(cursor.getString(0)));
                bmlRide.setName(cursor.getString(1));
                bmlRide.setStartTime(cursor.getString(2));
                bmlRide.setSpeed(cursor.getString(3));
                bmlRide.setLat(cursor.getString(4));
                bmlRide.setLon(cursor.getString(5));
                rideList.add(bmlRide);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return ride list
        return rideList;
    }

    /**
     * Reads the whole table inside a transaction into new HorsePower objects; an empty table gives
     * an empty list.
     */
    public List<HorsePower> getAllRides() {
        List<HorsePower> rideList = new ArrayList<HorsePower>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_RIDE;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            // SELECT * returns columns in table order, so indices 0 to 5 below rely on the order
            // declared in onCreate.
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    HorsePower ride = new HorsePower();
                    ride.setID(Integer.parseInt(cursor.getString(0)));
                    ride.setName(cursor.getString(1));
                    ride.setStartTime(cursor.getString(2));
                    ride.setSpeed(cursor.getString(3));
                    ride.setLat(cursor.getString(4));
                    ride.setLon(cursor.getString(5));
                    rideList.add(ride);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            if(db.inTransaction()){
                db.endTransaction();
                db.close();
            }
        }
        // return ride list
        return rideList;
    }

    // Updating single ride
    public int updateRide(HorsePower ride) {
        // Writes all five value columns to the row whose id equals ride.getID() and returns the
        // number of rows changed: 1 if that id exists and 0 if not, since id is the primary key.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, ride.getName());
        values.put(KEY_PH_NO, ride.getStartTime());
        values.put(KEY_SPEED, ride.getSpeed());
        values.put(KEY_LAT, ride.getLat());
        values.put(KEY_LON, ride.getLon());
        // updating row
        return db.update(TABLE_RIDE, values, KEY_ID + " = ?",
                new String[]{String.valueOf(ride.getID())});
    }

    // Deleting single ride
    public void deleteRide(HorsePower ride) {
        // Only getID of the given HorsePower is used to pick the row.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_RIDE, KEY_ID + " = ?",
                new String[]{String.valueOf(ride.getID())});
        // Closes the connection after the delete; an id with no matching row deletes nothing and
        // raises no error.
        db.close();
    }

    // Getting rides Count
    public int getRideCount() {
        // Counts by fetching every row and asking the cursor for its size, giving 0 on an empty
        // table.
        String countQuery = "SELECT  * FROM " + TABLE_RIDE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }

}
