/*
 * Keeps a PIN and pattern record, folders of images and videos, security question and answer
 * pairs, and two lists of stored strings in one SQLite database, reached through a shared instance
 * from getInstance. onCreate builds seven tables the first time the database file is opened, and
 * onUpgrade drops and rebuilds them when DATABASE_VERSION rises. Folders link to media by id:
 * retreiveFolderName reads each folder id as a string, insertImage and insertVideo store that
 * string in their folder column, and the image and video queries filter on it. Every read returns
 * a list (or a boolean) of GalleryDetails objects filled only with the columns that query uses.
 * Updates and deletes address rows by the ids those reads hand back, so a caller reads before it
 * updates.
 */
package com.smart.gallerylock.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.smart.gallerylock.Model.GalleryDetails;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper opens the file only on the first getWritableDatabase or getReadableDatabase
 * call, and onCreate or onUpgrade runs at that moment, not at construction.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Shared by every caller of getInstance; it is filled on the first call and kept for the life
     * of the process.
     */
    public static DBHelper mInstance = null;
    /**
     * Raising this number makes onUpgrade run on devices that already hold version 1, and
     * onUpgrade wipes most stored data.
     */
    public final static int DATABASE_VERSION = 1;
    public final static String DATABASE_NAME = "HidenGallery";

    public final static String TABLE_PASSWORD = "Gallery_Password";
    /**
     * KEY_ID, KEY_IMAGE_ID, KEY_FOLDER_ID and KEY_FORGOT_ID all name the same column "id", so any
     * of them works in queries on the tables that use it.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_PIN = "pin";
    public static final String KEY_PATTERN = "pattern";
    public static final String KEY_EMAILID = "email_id";
    public static final String KEY_STATUS = "status";

    public final static String TABLE_GALLERY_IMAGE = "Gallery_Image";
    public static final String KEY_IMAGE_ID = "id";
    public static final String KEY_IMAGE_FOLDER = "image_folder";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_IMAGE_PATH = "image_path";

    public final static String TABLE_FOLDER = "Folder_table";
    public static final String KEY_FOLDER_ID = "id";
    public static final String KEY_FOLDER_NAME = "folder_name";
    public static final String KEY_FOLDER_TYPE = "folder_type";

    public final static String TABLE_GALLERY_VIDEO = "Gallery_Video";
    public static final String KEY_VIDEO_FOLDER = "video_folder";
    public static final String KEY_VIDEO_PATH = "videoo_path";
    public static final String KEY_VIDEO_MAIN_PATH = "videoo_main_path";
    /**
     * The video table's key is "idd", not "id", and retreiveVideoFromDB repeats that literal in
     * its ORDER BY, so renaming this constant means editing that query too.
     */
    public static final String KEY_VIDEO_ID = "idd";

    /**
     * This table and TABLE_FORGOT share KEY_FORGOT_ID and KEY_FORGOT_IMAGE as column names, but
     * onCreate declares the image column VARCHAR here and BLOB there.
     */
    public final static String TABLE_FORGOT_PASSWORD_IMAGE = "Forgot_password_table";
    public static final String KEY_FORGOT_IMAGE = "forgot_image";
    public static final String KEY_FORGOT_ID = "id";

    public final static String TABLE_QUESTION = "table_question";
    public static final String KEY_QUESTION = "key_question";
    public static final String KEY_ANSWER = "key_answer";

    public final static String TABLE_FORGOT = "forgotimage";

    /**
     * Wraps the given context as its application context, so the shared helper holds no reference
     * to a short-lived Activity. The constructor is public, so other instances can still be made
     * directly.
     */
    public static DBHelper getInstance(final Context context) {
        if (mInstance == null) {
            mInstance = new DBHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Passing a null CursorFactory makes queries return the platform's default cursor type.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Unlike the statements below, this one sits outside a try, so an exception here leaves
        // onCreate. The open that triggered onCreate then fails, and the remaining tables are not
        // created.
        String createForgotImageTable = "CREATE TABLE IF NOT EXISTS " + TABLE_FORGOT + " ( " + KEY_FORGOT_ID + " INTEGER " + " PRIMARY KEY autoincrement, " + KEY_FORGOT_IMAGE + " BLOB);";
        db.execSQL(createForgotImageTable);


        String createPasswordTable = "CREATE TABLE IF NOT EXISTS " + TABLE_PASSWORD + " ( " + KEY_ID + " INTEGER " + " PRIMARY KEY autoincrement, " + KEY_PIN + " VARCHAR, " + KEY_PATTERN + " VARCHAR, " + KEY_EMAILID + " VARCHAR, " + KEY_STATUS + " VARCHAR );";
        // Each table after the first gets its own try, so a failed statement is only logged and
        // the next table is still created.
        try {
            db.execSQL(createPasswordTable);
            Log.e("DatabaseError", "Gallery details");
        } catch (Exception e) {
            Log.e("DatabaseError", e.getMessage());
        }
        // The image column is NOT NULL, so an insertImage call whose byte array is null makes the
        // insert fail and return -1.
        String createImageTable = "CREATE TABLE IF NOT EXISTS " + TABLE_GALLERY_IMAGE + " ( " + KEY_IMAGE_ID + " INTEGER " + " PRIMARY KEY autoincrement, " + KEY_IMAGE_FOLDER + " VARCHAR, " + KEY_IMAGE + " BLOB NOT NULL, " + KEY_IMAGE_PATH + " VARCHAR );";
        try {
            db.execSQL(createImageTable);
            Log.e("DatabaseError", "Gallery Image");
        } catch (Exception e) {
            Log.e("DatabaseError", e.getMessage());
        }


        String createFolderTable = "CREATE TABLE IF NOT EXISTS " + TABLE_FOLDER + " ( " + KEY_FOLDER_ID + " INTEGER " + " PRIMARY KEY autoincrement, " + KEY_FOLDER_NAME + " VARCHAR, " + KEY_FOLDER_TYPE + " VARCHAR );";
        try {
            db.execSQL(createFolderTable);
            Log.e("DatabaseError", "Folder table");
        } catch (Exception e) {
            Log.e("DatabaseError", e.getMessage());
        }

        String createVideoTable = "CREATE TABLE IF NOT EXISTS " + TABLE_GALLERY_VIDEO + " ( " + KEY_VIDEO_ID + " INTEGER " + " PRIMARY KEY autoincrement, " + KEY_VIDEO_FOLDER + " VARCHAR, " + KEY_VIDEO_PATH + " VARCHAR, " + KEY_VIDEO_MAIN_PATH + " VARCHAR );";
        try {
            db.execSQL(createVideoTable);
            Log.e("DatabaseError", "Gallery Video");
        } catch (Exception e) {
            Log.e("DatabaseError", e.getMessage());
        }


        // Declares the same column name as TABLE_FORGOT, but with VARCHAR affinity, because this
        // table holds path strings written by insertForgotImage.
        String createForgotPasswordTable = "CREATE TABLE IF NOT EXISTS " + TABLE_FORGOT_PASSWORD_IMAGE + " ( " + KEY_FORGOT_ID + " INTEGER " + " PRIMARY KEY autoincrement, " + KEY_FORGOT_IMAGE + " VARCHAR );";
        try {
            db.execSQL(createForgotPasswordTable);
            Log.e("DatabaseError", "com.wallpaper.fourK image");
        } catch (Exception e) {
            Log.e("DatabaseError", e.getMessage());
        }

        // Reuses KEY_ID, so the question rows are addressed by "id" like the password rows.
        String createQuestionTable = "CREATE TABLE IF NOT EXISTS " + TABLE_QUESTION + " ( " + KEY_ID + " INTEGER " + " PRIMARY KEY autoincrement, " + KEY_QUESTION + " TEXT, " + KEY_ANSWER + " TEXT );";
        try {
            db.execSQL(createQuestionTable);
            Log.e("DatabaseError", "Security question table");
        } catch (Exception e) {
            Log.e("DatabaseError", e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only six tables are dropped here. TABLE_FORGOT is not among them, so its rows survive an
        // upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PASSWORD + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GALLERY_IMAGE + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FOLDER + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GALLERY_VIDEO + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTION + ";");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FORGOT_PASSWORD_IMAGE + ";");
        // Rebuilds the dropped tables empty. TABLE_FORGOT, which was not dropped, is left as it is
        // by its IF NOT EXISTS clause.
        onCreate(db);
    }

    /**
     * Adds a new password row on every call, so repeated calls leave several rows, and
     * retreivePasswordFromDB returns all of them.
     */
    public void insertPin(GalleryDetails galleryDetails) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_PIN, galleryDetails.getPin());
        // The pattern starts as an empty string rather than null, while email_id and status are
        // left null.
        cv.put(KEY_PATTERN, "");

        // insert returns the new row id, or -1 on error, so any value above -1 means a row was
        // written.
        long result = db.insert(TABLE_PASSWORD, null, cv);

        if (result > -1) {
            Log.e("Dataerror", "Pin Insert successfully");
        } else {
            Log.e("Dataerror", "Pin Insert Pin not successful");
        }
    }

    /**
     * Returns every password row in SQLite's scan order, with all five columns copied. The id it
     * sets is the one updatePinPassword and updatePatternPassword need.
     */
    public ArrayList<GalleryDetails> retreivePasswordFromDB() {
        SQLiteDatabase db = this.getWritableDatabase();

        ArrayList<GalleryDetails> imageList = new ArrayList<>();
        String query = "select * from " + TABLE_PASSWORD;

        Cursor cur = db.rawQuery(query, null);
        // An empty table makes moveToFirst false, so the caller gets an empty list rather than
        // null.
        if (cur.moveToFirst()) {
            do {
                GalleryDetails galleryDetails = new GalleryDetails();
                galleryDetails.setId(cur.getInt(cur.getColumnIndex(KEY_ID)));
                galleryDetails.setPin(cur.getString(cur.getColumnIndex(KEY_PIN)));
                galleryDetails.setPattern(cur.getString(cur.getColumnIndex(KEY_PATTERN)));
                galleryDetails.setEmailId(cur.getString(cur.getColumnIndex(KEY_EMAILID)));
                galleryDetails.setStatus(cur.getString(cur.getColumnIndex(KEY_STATUS)));
                imageList.add(galleryDetails);
            } while (cur.moveToNext());
            cur.close();
            Log.e("getImage", "get data from db");
        } else {
            cur.close();
            Log.e("getImage", "fail");
        }
        return imageList;
    }

    /**
     * Changes only the pin of the row whose id matches galleryDetails.getId(); the pattern and the
     * other columns stay as they are.
     */
    public void updatePinPassword(GalleryDetails galleryDetails) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_PIN, galleryDetails.getPin());
        // update returns how many rows changed, so an id that matches nothing gives 0, which still
        // takes the success branch below.
        long result = db.update(TABLE_PASSWORD,
                cv,
                KEY_ID
                        + "= ? ",
                new String[]{Integer
                        .toString((galleryDetails.getId()))});
        if (result > -1) {
            Log.e("Dataerror", "Pin update successfully");
        } else {
            Log.e("Dataerror", "Pin  update not successful");
        }
    }

    /**
     * Mirrors updatePinPassword, but writes only the pattern column of the row matching the id.
     */
    public void updatePatternPassword(GalleryDetails galleryDetails) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_PATTERN, galleryDetails.getPattern());
        long result = db.update(TABLE_PASSWORD,
                cv,
                KEY_ID
                        + "= ? ",
                new String[]{Integer
                        .toString((galleryDetails.getId()))});

        if (result > -1) {
            Log.e("Dataerror", "Pattern update successfully");
        } else {
            Log.e("Dataerror", "Pattern  update not successful");
        }
    }

    /**
     * Stores the picture bytes in the database together with the folder id string and the source
     * path.
     */
    public void insertImage(GalleryDetails galleryDetails) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_IMAGE_FOLDER, galleryDetails.getFolder_id());
        cv.put(KEY_IMAGE, galleryDetails.getImageByte());
        cv.put(KEY_IMAGE_PATH, galleryDetails.getImageOrignalPath());

        long result = db.insert(TABLE_GALLERY_IMAGE, null, cv);

        if (result > -1) {
            Log.e("Dataerror", "Image Insert successfully" + cv);
        } else {
            Log.e("Dataerror", "Image  Insert not successful");
        }
    }

    /**
     * Returns the images of one folder, with id, bytes and source path set on each entry.
     */
    public ArrayList<GalleryDetails> retreiveImageFromDB(String fid) {
        SQLiteDatabase db = this.getWritableDatabase();

        ArrayList<GalleryDetails> imageList = new ArrayList<>();
        // fid must equal the stored text. A folder read by retreiveFolderName with id 3 yields
        // "3", insertImage stores "3", and passing "3" here matches those rows, newest id first.
        String query = "select * from " + TABLE_GALLERY_IMAGE + " where " + KEY_IMAGE_FOLDER + "=? order by id DESC";

        Cursor cur = db.rawQuery(query, new String[]{fid});
        if (cur.moveToFirst()) {
            do {
                GalleryDetails galleryDetails = new GalleryDetails();
                galleryDetails.setId(cur.getInt(cur.getColumnIndex(KEY_IMAGE_ID)));
                galleryDetails.setImageByte(cur.getBlob(cur.getColumnIndex(KEY_IMAGE)));
                galleryDetails.setImageOrignalPath(cur.getString(cur.getColumnIndex(KEY_IMAGE_PATH)));
                imageList.add(galleryDetails);
            } while (cur.moveToNext());
            cur.close();
            Log.e("getImage", "get data from db");
        } else {
            cur.close();
            Log.e("getImage", "fail");
        }
        return imageList;
    }

    /**
     * Returns a list holding at most one image of the folder, or an empty list when the folder has
     * none.
     */
    public ArrayList<GalleryDetails> retreiveLastImageFromDB(String fid) {
        SQLiteDatabase db = this.getWritableDatabase();

        ArrayList<GalleryDetails> imageList = new ArrayList<>();
        String query = "select * from " + TABLE_GALLERY_IMAGE + " where " + KEY_IMAGE_FOLDER + "=?";

        Cursor cur = db.rawQuery(query, new String[]{fid});
        // With no ORDER BY in the query, which row counts as last depends on SQLite's scan order,
        // not on an explicit sort.
        if (cur.moveToLast()) {
            GalleryDetails galleryDetails = new GalleryDetails();
            galleryDetails.setId(cur.getInt(cur.getColumnIndex(KEY_IMAGE_ID)));
            galleryDetails.setImageByte(cur.getBlob(cur.getColumnIndex(KEY_IMAGE)));
            galleryDetails.setImageOrignalPath(cur.getString(cur.getColumnIndex(KEY_IMAGE_PATH)));
            imageList.add(galleryDetails);
            cur.close();
            Log.e("getImage", "get data from db");
        } else {
            cur.close();
            Log.e("getImage", "fail");
        }
        return imageList;
    }

    /**
     * Removes one image row by its id. The result of delete is not checked, so an unknown id is
     * silently ignored.
     */
    public void deleteImage(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_GALLERY_IMAGE, KEY_IMAGE_ID
                + "= ? ", new String[]{Integer
                .toString(id)});
    }

    /**
     * Inserts without checking for duplicates; callers use checkFolder first to avoid repeating a
     * name within a type.
     */
    public void insertFolder(GalleryDetails galleryDetails) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_FOLDER_NAME, galleryDetails.getFolder_name());
        cv.put(KEY_FOLDER_TYPE, galleryDetails.getFolder_type());

        long result = db.insert(TABLE_FOLDER, null, cv);

        if (result > -1) {
            Log.e("Dataerror", "Folder Insert successfully" + cv);
        } else {
            Log.e("Dataerror", "Folder Insert not successful");
        }
    }

    /**
     * Filters folders by their type string. Each entry carries the id, name and type, with the id
     * as a string ready for the image and video methods.
     */
    public ArrayList<GalleryDetails> retreiveFolderName(String type) {

        ArrayList<GalleryDetails> name = new ArrayList<>();
        String query = "select * from " + TABLE_FOLDER + " where " + KEY_FOLDER_TYPE + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery(query, new String[]{type});

        if (cur.moveToFirst()) {
            do {
                GalleryDetails galleryDetails = new GalleryDetails();
                // getString on the integer key turns 3 into "3", the form insertImage and
                // insertVideo store and the media queries match against.
                galleryDetails.setFolder_id(cur.getString(cur.getColumnIndex(KEY_FOLDER_ID)));
                galleryDetails.setFolder_name(cur.getString(cur.getColumnIndex(KEY_FOLDER_NAME)));
                galleryDetails.setFolder_type(cur.getString(cur.getColumnIndex(KEY_FOLDER_TYPE)));
                name.add(galleryDetails);
            } while (cur.moveToNext());
            Log.e("GetFolderName", "get data from db");
            cur.close();
        } else {
            cur.close();
            Log.e("GetFolderName", "fail");
        }

        return name;
    }


    /**
     * Renames the folder whose id string matches getFolder_id().
     */
    public boolean updateFolderName(GalleryDetails galleryDetails) {
        boolean result = true;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // toString is called on the name, so a null folder name throws here, before any update
        // runs.
        contentValues.put(KEY_FOLDER_NAME, galleryDetails.getFolder_name().toString());

        long valid = db.update(TABLE_FOLDER, contentValues, KEY_FOLDER_ID + "= ? ", new String[]{galleryDetails.getFolder_id()});
        if (valid > -1) {
            Log.e("dbupadte", "update folder");
        } else {
            Log.e("dbupadte", "fail");
        }
        // result is set to true at the start and never changed, so this returns true whatever the
        // update reported.
        return result;
    }

    /**
     * Removes only the folder row. Image and video rows that store this folder id are not deleted.
     */
    public void deleteFolder(String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        long valid = db.delete(TABLE_FOLDER, KEY_FOLDER_ID
                + "= ? ", new String[]{id});
        if (valid > -1) {
            Log.e("dbupadte", "delete folder");
        } else {
            Log.e("dbupadte", "fail");
        }
    }

    // Returns true only when no folder with this name and type exists yet.
    public boolean checkFolder(String fname, String type) {
        // Starts false, so an exception while reading the cursor also reports the name as taken.
        boolean result = false;
        SQLiteDatabase db = this.getWritableDatabase();
        String checkUser = "select " + KEY_FOLDER_NAME + " from " + TABLE_FOLDER + " where " + KEY_FOLDER_NAME + "=? and " + KEY_FOLDER_TYPE + "=?";
        Cursor cursor = db.rawQuery(checkUser,
                new String[]{fname, type});
        try {
            if (cursor.moveToFirst()) {
                //  Already exists in the database
            } else {
                //  Doesn't exist yet
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return result;
    }

    /**
     * Stores the path from getPath in videoo_path and the source path in videoo_main_path. The
     * video itself is not stored in the database.
     */
    public void insertVideo(GalleryDetails galleryDetails) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_VIDEO_FOLDER, galleryDetails.getFolder_id());
        cv.put(KEY_VIDEO_PATH, galleryDetails.getPath());
        cv.put(KEY_VIDEO_MAIN_PATH, galleryDetails.getImageOrignalPath());

        long result = db.insert(TABLE_GALLERY_VIDEO, null, cv);

        if (result > -1) {
            Log.e("Dataerror", "Video Insert successfully" + cv);
        } else {
            Log.e("Dataerror", "Video  Insert not successful");
        }
    }

    /**
     * Returns a folder's videos, newest idd first, with id, path and main path set on each entry.
     */
    public ArrayList<GalleryDetails> retreiveVideoFromDB(String fid) {
        SQLiteDatabase db = this.getWritableDatabase();

        ArrayList<GalleryDetails> imageList = new ArrayList<>();
        String query = "select * from " + TABLE_GALLERY_VIDEO + " where " + KEY_VIDEO_FOLDER + "=? order by idd DESC";

        Cursor cur = db.rawQuery(query, new String[]{fid});
        if (cur.moveToFirst()) {
            do {
                GalleryDetails galleryDetails = new GalleryDetails();
                galleryDetails.setId(cur.getInt(cur.getColumnIndex(KEY_VIDEO_ID)));
                galleryDetails.setPath(cur.getString(cur.getColumnIndex(KEY_VIDEO_PATH)));
                galleryDetails.setImageOrignalPath(cur.getString(cur.getColumnIndex(KEY_VIDEO_MAIN_PATH)));
                imageList.add(galleryDetails);
            } while (cur.moveToNext());
            Log.e("getVideo", "get data from db");
        } else {
            Log.e("getVideo", "fail");
        }
        // Closed once after both branches, where the other readers close the cursor in each
        // branch.
        cur.close();
        return imageList;
    }

    public void deleteVideo(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_GALLERY_VIDEO, KEY_VIDEO_ID
                + "= ? ", new String[]{Integer
                .toString(id)});
    }

    /**
     * Writes the string from getImageOrignalPath into the VARCHAR table; this table is read back
     * by retreiveForgotImageFromDB, not by getAllForgotImageZad.
     */
    public void insertForgotImage(GalleryDetails galleryDetails) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_FORGOT_IMAGE, galleryDetails.getImageOrignalPath());

        long result = db.insert(TABLE_FORGOT_PASSWORD_IMAGE, null, cv);

        if (result > -1) {
            Log.e("Dataerror", "Image Insert successfully" + cv);
        } else {
            Log.e("Dataerror", "Image  Insert not successful");
        }
    }

    /**
     * Opens the database readable. It returns each row's id and stored string in scan order, or an
     * empty list when there are none.
     */
    public ArrayList<GalleryDetails> retreiveForgotImageFromDB() {
        ArrayList<GalleryDetails> imageList = new ArrayList<GalleryDetails>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_FORGOT_PASSWORD_IMAGE;
        Cursor c = db.rawQuery(query, null);

        if (c.moveToFirst()) {
            do {
                GalleryDetails galleryDetails = new GalleryDetails();
                galleryDetails.setId(c.getInt(c.getColumnIndex(KEY_FORGOT_ID)));
                galleryDetails.setImageOrignalPath(c.getString(c.getColumnIndex(KEY_FORGOT_IMAGE)));
                imageList.add(galleryDetails);

            } while (c.moveToNext());
        }
        c.close();
        return imageList;
    }

    /**
     * Removes a row of TABLE_FORGOT_PASSWORD_IMAGE by id; TABLE_FORGOT rows are not touched.
     */
    public void deleteForgotImage(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_FORGOT_PASSWORD_IMAGE, KEY_FORGOT_ID
                + "= ? ", new String[]{Integer
                .toString(id)});
    }

    /**
     * Like retreiveLastImageFromDB, but only id and path are set, so getImageOrignalPath on the
     * result is not filled from the database.
     */
    public ArrayList<GalleryDetails> retreiveLastVideoFromDB(String fid) {
        SQLiteDatabase db = this.getWritableDatabase();

        ArrayList<GalleryDetails> imageList = new ArrayList<>();
        String query = "select * from " + TABLE_GALLERY_VIDEO + " where " + KEY_VIDEO_FOLDER + "=?";

        Cursor cur = db.rawQuery(query, new String[]{fid});
        if (cur.moveToLast()) {
            GalleryDetails galleryDetails = new GalleryDetails();
            galleryDetails.setId(cur.getInt(cur.getColumnIndex(KEY_VIDEO_ID)));
            galleryDetails.setPath(cur.getString(cur.getColumnIndex(KEY_VIDEO_PATH)));
            imageList.add(galleryDetails);
            cur.close();
            Log.e("getImage", "get data from db");
        } else {
            cur.close();
            Log.e("getImage", "fail");
        }
        return imageList;
    }

    /**
     * Adds a row on every call rather than replacing one, so several question rows can build up.
     */
    public void insertSecurityQuestion(GalleryDetails galleryDetails) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_QUESTION, galleryDetails.getQuestion());
        cv.put(KEY_ANSWER, galleryDetails.getAnswer());

        long result = db.insert(TABLE_QUESTION, null, cv);

        if (result > -1) {
            Log.e("Dataerror", "Insert successfully");
        } else {
            Log.e("Dataerror", "Insert not successful");
        }
    }

    /**
     * Overwrites both question and answer of the row matching getId(), and calls toString on each,
     * so either value being null throws.
     */
    public boolean upadateSecurityQuestion(GalleryDetails galleryDetails) {
        boolean result = true;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_QUESTION, galleryDetails.getQuestion().toString());
        contentValues.put(KEY_ANSWER, galleryDetails.getAnswer().toString());

        // A count of 0 (no matching id) still counts as success. false is returned only when
        // update reports a negative value.
        long valid = db.update(TABLE_QUESTION, contentValues, KEY_ID
                + "= ? ", new String[]{(String.valueOf(galleryDetails.getId()))});
        if (valid > -1) {
            Log.e("dbupadte", "update question");
        } else {
            Log.e("dbupadte", "fail");
            result = false;
        }
        return result;
    }

    /**
     * Returns true when some row has exactly this question and answer. SQLite compares TEXT
     * case-sensitively by default, so a stored answer "Rex" does not match "rex".
     */
    public boolean retreiveQuestionFromDB(GalleryDetails galleryDetails) {
        boolean result = true;
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "select * from " + TABLE_QUESTION + " where " + KEY_QUESTION + "=? and " + KEY_ANSWER + "=? order by id DESC";

        Cursor cur = db.rawQuery(query, new String[]{galleryDetails.getQuestion(), galleryDetails.getAnswer()});
        // The result of moveToFirst is ignored; getCount decides whether a row matched before the
        // column is read.
        if (cur != null) {
            cur.moveToFirst();
            if (cur.getCount() != 0) {
                String que = cur.getString(cur.getColumnIndex(KEY_QUESTION));
                Log.e("getData", "get data from db" + que);
                cur.close();
                return result;
            }
            cur.close();
        }
        Log.e("getData", "fail");
        return false;
    }


    /**
     * Returns every stored question row with id, question and answer set, in scan order.
     */
    public ArrayList<GalleryDetails> retreiveAllQuestionFromDB() {
        SQLiteDatabase db = this.getWritableDatabase();

        ArrayList<GalleryDetails> imageList = new ArrayList<>();
        String query = "select * from " + TABLE_QUESTION;

        Cursor cur = db.rawQuery(query, null);
        if (cur.moveToFirst()) {
            do {
                GalleryDetails galleryDetails = new GalleryDetails();
                galleryDetails.setId(cur.getInt(cur.getColumnIndex(KEY_ID)));
                galleryDetails.setQuestion(cur.getString(cur.getColumnIndex(KEY_QUESTION)));
                galleryDetails.setAnswer(cur.getString(cur.getColumnIndex(KEY_ANSWER)));
                imageList.add(galleryDetails);
            } while (cur.moveToNext());
            cur.close();
            Log.e("getImage", "get data from db");
        } else {
            cur.close();
            Log.e("getImage", "fail");
        }
        return imageList;
    }

    /**
     * Stores getImageStr in TABLE_FORGOT. It returns true only when insert gives a row id, and any
     * exception is printed and reported as false.
     */
    public boolean insertForgotImageZad(GalleryDetails galleryDetails) {

        boolean flagStatus = false;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        try {
            // The column is declared BLOB, but SQLite keeps a text value as text under that
            // affinity, so getAllForgotImageZad can read it back with getString.
            contentValues.put(KEY_FORGOT_IMAGE, galleryDetails.getImageStr());

            long valid = db.insert(TABLE_FORGOT, null, contentValues);
            if (valid > -1) {
                Log.i("CallRecorderrr Insert", "CallRecorder inserted successfully" + contentValues);
                flagStatus = true;
            } else {
                Log.i("CallRecorder Insert", "CallRecorder insertion not successful");
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return flagStatus;
    }

    /**
     * Returns every TABLE_FORGOT row, highest id first, each carrying its id and stored string.
     */
    public ArrayList<GalleryDetails> getAllForgotImageZad() {

        String query = "SELECT * FROM " + TABLE_FORGOT + " ORDER BY " + KEY_FORGOT_ID + " DESC";


        ArrayList<GalleryDetails> imageList = new ArrayList<>();

        //Database open
        SQLiteDatabase db = getReadableDatabase();

        //Cursor to hold row
        Cursor c = db.rawQuery(query, null);

        //loop through cursor
        if (c != null) {
            // A fresh cursor sits before its first row, so moveToNext alone visits each row once
            // and skips the loop when the table is empty.
            while (c.moveToNext()) {

                int id = c.getInt(c.getColumnIndex(KEY_FORGOT_ID));
                String image = c.getString(c.getColumnIndex(KEY_FORGOT_IMAGE));

                GalleryDetails galleryDetails = new GalleryDetails();
                galleryDetails.setId(id);
                galleryDetails.setImageStr(image);
                Log.d("DBHelper: ", "itemid: " + image);

                //add to list
                imageList.add(galleryDetails);

            }
            c.close();
        }

        //return list
        return imageList;

    }
}
