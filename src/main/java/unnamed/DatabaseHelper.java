/*
 * Keeps the local SQLite store of the user's profile, follower pages and phone contacts.
 * SQLiteOpenHelper calls onCreate for a new file and onUpgrade for an older version.
 * loadUserDetails reads profile rows into AppContextProvider, syncData writes the provider's user
 * back, and clearTables empties all tables. Each public method opens the database and closes it
 * before returning.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanleren.food.app.pikautils.Preference;
import com.lanleren.food.models.UserDetails;

public class DatabaseHelper extends SQLiteOpenHelper{

    private Preference preferences;
    private static final String DATABASE_NAME = "pikadotlife";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored old number on the next
     * open.
     */
    private static final int DATABASE_VERSION = 4;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        preferences = new Preference(context);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call this method again: existing tables and rows are kept,
        // and only missing tables are made.
        db.execSQL("CREATE TABLE IF NOT EXISTS mdb_famefollowers"+
                " (Page_ID NUMERIC"+
                ",PageName TEXT"+
                ",ScreenName TEXT"+
                ",FollowStatus NUMERIC"+
                ",PageType NUMERIC)");

        db.execSQL("CREATE TABLE IF NOT EXISTS mdb_myprofile"+
                " (TempID TEXT"+
                ",IMG BLOB"+
                ",UserID NUMERIC"+
                ",ChatID NUMERIC"+
                ",FullName TEXT"+
                ",ProfilePicName TEXT"+
                ",UserEmail TEXT"+
                ",DateOfBirth TEXT"+
                ",Country TEXT"+
                ",PhoneCode TEXT"+
                ",UserMobile NUMERIC"+
                ", SecPhoneCode TEXT"+
                ", SecUserMobile NUMERIC)");

        db.execSQL("CREATE TABLE IF NOT EXISTS mdb_phone_contacts"+
                " (UserID NUMERIC"+
                ", ChatID NUMERIC"+
                ", FullName TEXT"+
                ", UserMobile NUMERIC"+
                ", Status TEXT)");
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // From old version 1 the first three blocks run in order, from 2 the second and third,
        // from 3 only the last. Example: a version 2 file gets missing tables created, then two
        // secondary phone columns added to mdb_myprofile.
        if (oldVersion == 1) {
            db.execSQL("ALTER TABLE mdb_myprofile ADD COLUMN ProfilePicName TEXT");
        }

        if (oldVersion == 1 || oldVersion == 2) {
            // Runs before the ALTERs below so missing tables exist; an existing mdb_myprofile
            // keeps its columns and gets the new ones from the next block.
            onCreate(db);
        }

        // Version 1 also lacks the secondary phone columns
        if (oldVersion == 1 || oldVersion == 2) {
            db.execSQL("ALTER TABLE mdb_myprofile ADD COLUMN SecPhoneCode TEXT");

            db.execSQL("ALTER TABLE mdb_myprofile ADD COLUMN SecUserMobile NUMERIC");
        }

        if(oldVersion == 3){
            db.execSQL("CREATE TABLE IF NOT EXISTS mdb_phone_contacts" +
                    " (UserID NUMERIC" +
                    ", ChatID NUMERIC" +
                    ", FullName TEXT" +
                    ", UserMobile NUMERIC"+
                    ", Status TEXT)");
            // After the explicit create above, onCreate adds whichever other table is still
            // missing.
            onCreate(db);
        }
    }

    //User Details
    public final UserDetails loadUserDetails(){
        // Each row builds a fresh UserDetails and publishes it to AppContextProvider, so both the
        // provider and the return value end up with the last row the cursor yields; an empty table
        // returns null and leaves the provider unchanged.
        UserDetails userDetails = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM mdb_myprofile", null);
        if (cursor.moveToFirst()) {
            do {
                try {
                    userDetails = new UserDetails();
                    userDetails.setUserID(cursor.getString(cursor.getColumnIndex("UserID")));
                    userDetails.setFullName(cursor.getString(cursor.getColumnIndex("FullName")));
                    userDetails.setUserEmail(cursor.getString(cursor.getColumnIndex("UserEmail")));
                    userDetails.setDateOfBirth(cursor.getString(cursor.getColumnIndex("DateOfBirth")));
                    userDetails.setCountry(cursor.getString(cursor.getColumnIndex("Country")));
                    userDetails.setPhoneCode(cursor.getString(cursor.getColumnIndex("PhoneCode")));
                    userDetails.setTempID(cursor.getString(cursor.getColumnIndex("TempID")));
                    userDetails.setUserMobile(cursor.getString(cursor.getColumnIndex("UserMobile")));
                    userDetails.setSecondaryNumber(cursor.getString(cursor.getColumnIndex("SecUserMobile")));
                    userDetails.setSecPhoneCode(cursor.getString(cursor.getColumnIndex("SecPhoneCode")));
                    userDetails.setProfilePic(cursor.getString(cursor.getColumnIndex("ProfilePicName")));
                    AppContextProvider.put(AppContextProvider.USER_DETAILS, userDetails);

                } catch (Exception e) {
                    // A row that throws is printed and not published; the loop moves on.
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The database closes even when closing the cursor fails.
            db.close();
        }

        return userDetails;
    }

    public final void syncData(){
        SQLiteDatabase db = this.getWritableDatabase();
        // With no user stored this is null, the first put throws, and the catch prints it without
        // inserting.
        UserDetails details = AppContextProvider.get(AppContextProvider.USER_DETAILS);
        try {
            ContentValues values = new ContentValues();
            values.put("UserID", details.getUserID());
            values.put("FullName", details.getFullName());
            values.put("UserEmail", details.getUserEmail());
            values.put("DateOfBirth", details.getDateOfBirth());
            values.put("PhoneCode", details.getPhoneCode());
            values.put("UserMobile", details.getUserMobile());
            values.put("SecPhoneCode", details.getSecPhoneCode());
            values.put("SecUserMobile", details.getSecondaryNumber());
            values.put("Country", details.getCountry());
            values.put("ProfilePicName", details.getProfilePic());
            values.put("TempID", details.getTempID());

            // An insert, not an update, so each call adds another profile row; ChatID and IMG are
            // not set and stay null.
            db.insert("mdb_myprofile", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * A null where clause matches every row, so this empties all three tables.
     */
    public final void clearTables(){
        // The finally closes the database even when a delete throws.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.delete("mdb_myprofile", null, null);
            db.delete("mdb_famefollowers", null, null);
            db.delete("mdb_phone_contacts", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }
}
