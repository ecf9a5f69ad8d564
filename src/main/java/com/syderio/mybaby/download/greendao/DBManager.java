/*
 * Keeps three SQLite tables in one database: albums waiting to upload, files to upload with their
 * status and progress, and downloaded videos. A lazily created singleton owns one
 * SQLiteOpenHelper; each call opens the database through it and converts between model objects and
 * rows by hand, column by column. Inserts write the new row id back into the model, and updates
 * and deletes find rows by that _id, so a model must be inserted or read from here before it can
 * be updated or deleted. Lists come back in _id order.
 */
package com.syderio.mybaby.download.greendao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.app.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传/下载的本地数据库（SQLite）：待上传相册、待上传文件、视频下载记录。
 */
public class DBManager {

    private static final String DB_NAME = "upload-db";
    /**
     * onUpgrade drops and recreates all three tables, so raising this number erases every stored
     * row.
     */
    private static final int DB_VERSION = 1;

    private static final String T_ACTIVITY = "SCHOOL_ACTIVITY_MODEL";
    private static final String T_FILE = "FILE_UPLOAD_MODEL";
    private static final String T_VIDEO = "VIDEO_DOWNLOAD_MODEL";

    /**
     * volatile together with the double check in getInstance gives one shared instance across
     * threads.
     */
    private static volatile DBManager instance;
    private final OpenHelper helper;

    private DBManager(Context context) {
        // The application context is kept so the singleton holds no screen in memory.
        helper = new OpenHelper(context.getApplicationContext());
    }

    public static DBManager getInstance() {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager(BaseApp.getContext());
                }
            }
        }
        return instance;
    }

    private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        /**
         * Runs only when the database file does not exist yet, and from onUpgrade after the drops.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // LEVEL, TYPE and IS_EDIT default to 0; IS_EDIT stores the boolean as 0 or 1.
            db.execSQL("CREATE TABLE " + T_ACTIVITY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, ALBUM_ID TEXT,"
                    + " ALBUM_ID_ONLINE TEXT, TITLE TEXT, REMARK TEXT, TOPIC_ID TEXT, LEVEL INTEGER NOT NULL DEFAULT 0,"
                    + " TYPE INTEGER NOT NULL DEFAULT 0, CREATE_TIME TEXT, IS_EDIT INTEGER NOT NULL DEFAULT 0)");
            // STATUS, TYPE and PROGRESS default to 0; PROGRESS is REAL and is read back as a
            // float.
            db.execSQL("CREATE TABLE " + T_FILE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, ALBUM_ID TEXT,"
                    + " LOCAL_PATH TEXT, FILE_ID TEXT, URL TEXT, STATUS INTEGER NOT NULL DEFAULT 0,"
                    + " TYPE INTEGER NOT NULL DEFAULT 0, PROGRESS REAL NOT NULL DEFAULT 0)");
            // Every video column except _id is TEXT, so queryVideoList matches STATUS as a string.
            db.execSQL("CREATE TABLE " + T_VIDEO + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, URL TEXT, PATH TEXT,"
                    + " NAME TEXT, STATUS TEXT, SIZE TEXT, THUMBIMAGE TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + T_ACTIVITY);
            db.execSQL("DROP TABLE IF EXISTS " + T_FILE);
            db.execSQL("DROP TABLE IF EXISTS " + T_VIDEO);
            onCreate(db);
        }
    }

    // ---------------- 相册 ----------------

    public void insertSchoolActivity(SchoolActivityModel model) {
        // A missing creation time is filled with the current time, in TimeUtils' default text
        // form, before the row is written.
        if (model.getCreateTime() == null) {
            model.setCreateTime(TimeUtils.getNowString());
        }
        ContentValues values = new ContentValues();
        values.put("ALBUM_ID", model.getAlbumId());
        values.put("ALBUM_ID_ONLINE", model.getAlbumIdOnline());
        values.put("TITLE", model.getTitle());
        values.put("REMARK", model.getRemark());
        values.put("TOPIC_ID", model.getTopicId());
        values.put("LEVEL", model.getLevel());
        values.put("TYPE", model.getType());
        values.put("CREATE_TIME", model.getCreateTime());
        values.put("IS_EDIT", model.isEdit() ? 1 : 0);
        // insert returns the new row id, or -1 when the write fails, and the model gets that value
        // either way.
        model.setId(helper.getWritableDatabase().insert(T_ACTIVITY, null, values));
    }

    public List<SchoolActivityModel> querySchoolActivityList() {
        List<SchoolActivityModel> list = new ArrayList<>();
        // try-with-resources closes the cursor; rows come back in _id order, which for
        // AUTOINCREMENT is insertion order.
        try (Cursor c = helper.getReadableDatabase().query(T_ACTIVITY, null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                SchoolActivityModel m = new SchoolActivityModel();
                m.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
                m.setAlbumId(c.getString(c.getColumnIndexOrThrow("ALBUM_ID")));
                m.setAlbumIdOnline(c.getString(c.getColumnIndexOrThrow("ALBUM_ID_ONLINE")));
                m.setTitle(c.getString(c.getColumnIndexOrThrow("TITLE")));
                m.setRemark(c.getString(c.getColumnIndexOrThrow("REMARK")));
                m.setTopicId(c.getString(c.getColumnIndexOrThrow("TOPIC_ID")));
                m.setLevel(c.getInt(c.getColumnIndexOrThrow("LEVEL")));
                m.setType(c.getInt(c.getColumnIndexOrThrow("TYPE")));
                m.setCreateTime(c.getString(c.getColumnIndexOrThrow("CREATE_TIME")));
                // IS_EDIT is read back as true only for 1.
                m.setEdit(c.getInt(c.getColumnIndexOrThrow("IS_EDIT")) == 1);
                list.add(m);
            }
        }
        return list;
    }

    /**
     * Only TITLE is written; any other changed field of the model is not saved.
     */
    public void updateSchoolActivity(SchoolActivityModel model) {
        ContentValues values = new ContentValues();
        values.put("TITLE", model.getTitle());
        // A null id becomes the text "null" as the argument, which matches no row.
        helper.getWritableDatabase().update(T_ACTIVITY, values, "_id = ?", new String[]{String.valueOf(model.getId())});
    }

    public void deleteAllSchoolActivity() {
        helper.getWritableDatabase().delete(T_ACTIVITY, null, null);
    }

    // ---------------- 上传文件 ----------------

    private ContentValues fileValues(FileUploadModel model) {
        // Insert and update both use this, so they write the same columns; _id is left out, so an
        // update keeps the row id.
        ContentValues values = new ContentValues();
        values.put("ALBUM_ID", model.getAlbumId());
        values.put("LOCAL_PATH", model.getLocalPath());
        values.put("FILE_ID", model.getFileId());
        values.put("URL", model.getUrl());
        values.put("STATUS", model.getStatus());
        values.put("TYPE", model.getType());
        values.put("PROGRESS", model.getProgress());
        return values;
    }

    private List<FileUploadModel> queryFiles(String selection, String[] args) {
        List<FileUploadModel> list = new ArrayList<>();
        // Common reader for the file table: selection and args go straight to query, and null for
        // both returns every row.
        try (Cursor c = helper.getReadableDatabase().query(T_FILE, null, selection, args, null, null, "_id")) {
            while (c.moveToNext()) {
                FileUploadModel m = new FileUploadModel();
                m.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
                m.setAlbumId(c.getString(c.getColumnIndexOrThrow("ALBUM_ID")));
                m.setLocalPath(c.getString(c.getColumnIndexOrThrow("LOCAL_PATH")));
                m.setFileId(c.getString(c.getColumnIndexOrThrow("FILE_ID")));
                m.setUrl(c.getString(c.getColumnIndexOrThrow("URL")));
                m.setStatus(c.getInt(c.getColumnIndexOrThrow("STATUS")));
                m.setType(c.getInt(c.getColumnIndexOrThrow("TYPE")));
                m.setProgress(c.getFloat(c.getColumnIndexOrThrow("PROGRESS")));
                list.add(m);
            }
        }
        return list;
    }

    public void insertFileUpload(FileUploadModel model) {
        model.setId(helper.getWritableDatabase().insert(T_FILE, null, fileValues(model)));
    }

    public void updateFileUpload(FileUploadModel model) {
        // A null model, or one never inserted and so without an id, is skipped silently.
        if (model == null || model.getId() == null) {
            return;
        }
        helper.getWritableDatabase().update(T_FILE, fileValues(model), "_id = ?",
                new String[]{String.valueOf(model.getId())});
    }

    public List<FileUploadModel> queryFileUploadList() {
        return queryFiles(null, null);
    }

    public List<FileUploadModel> queryFileUploadByAlbumId(String albumId) {
        // String.valueOf turns a null albumId into the text "null", so it does not match rows
        // whose ALBUM_ID is NULL.
        return queryFiles("ALBUM_ID = ?", new String[]{String.valueOf(albumId)});
    }

    public FileUploadModel queryFileUploadById(Long id) {
        List<FileUploadModel> list = queryFiles("_id = ?", new String[]{String.valueOf(id)});
        // Null when no row has the id.
        return list.isEmpty() ? null : list.get(0);
    }

    public FileUploadModel getFileUploadModelByLocalPath(String localPath) {
        // When several rows share the path, the one with the lowest _id is returned; null when
        // there is none.
        List<FileUploadModel> list = queryFiles("LOCAL_PATH = ?", new String[]{String.valueOf(localPath)});
        return list.isEmpty() ? null : list.get(0);
    }

    public void deleteFileUpload(FileUploadModel model) {
        // Removes only the database row; the local file is untouched.
        helper.getWritableDatabase().delete(T_FILE, "_id = ?", new String[]{String.valueOf(model.getId())});
    }

    public void deleteAllFileUploadModel() {
        helper.getWritableDatabase().delete(T_FILE, null, null);
    }

    // ---------------- 视频下载 ----------------


    public List<VideoDownloadModel> queryVideoList(String status) {
        List<VideoDownloadModel> list = new ArrayList<>();
        // status is a bind argument and must not be null, because Android's SQLite binding rejects
        // null strings.
        try (Cursor c = helper.getReadableDatabase().query(T_VIDEO, null, "STATUS = ?",
                new String[]{status}, null, null, "_id")) {
            while (c.moveToNext()) {
                VideoDownloadModel m = new VideoDownloadModel();
                m.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
                m.setUrl(c.getString(c.getColumnIndexOrThrow("URL")));
                m.setPath(c.getString(c.getColumnIndexOrThrow("PATH")));
                m.setName(c.getString(c.getColumnIndexOrThrow("NAME")));
                m.setStatus(c.getString(c.getColumnIndexOrThrow("STATUS")));
                m.setSize(c.getString(c.getColumnIndexOrThrow("SIZE")));
                m.setThumbimage(c.getString(c.getColumnIndexOrThrow("THUMBIMAGE")));
                list.add(m);
            }
        }
        return list;
    }

    public void deleteById(Long id) {
        // Deletes from the video table only; the downloaded file itself is not touched here.
        helper.getWritableDatabase().delete(T_VIDEO, "_id = ?", new String[]{String.valueOf(id)});
    }
}
