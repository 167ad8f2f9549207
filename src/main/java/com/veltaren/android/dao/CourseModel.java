/*
 * SQLite helper for the single courses table, created once by Dagger. Reads go through query,
 * which maps rows to Course objects ordered by sort_order. Writes go through save, an update by id
 * that falls back to an insert, and deleteMyCoursesExcept prunes the user's list. runInTransaction
 * lets a caller group these calls so that they commit or roll back together.
 */
package com.veltaren.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltaren.android.dao.model.Course;
import com.veltaren.android.helper.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The course database. A save leaves the stored value of each field that the course does not
 * carry.
 */
public class CourseModel extends SQLiteOpenHelper {

    private static final String TABLE = "courses";

    public CourseModel(Context context) {
        // This is schema version 1; raising the number makes onUpgrade discard every stored
        // course.
        super(context, Constants.DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // is_my_course is never null, so a course first stored without the flag counts as not the
        // user's.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, title TEXT, sort_order INTEGER, is_my_course INTEGER NOT NULL DEFAULT 0,"
                + " local_price_currency_code TEXT, local_price_amount_micros INTEGER, archived INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public Course load(long courseId) {
        List<Course> courses = query("id = ?", new String[]{String.valueOf(courseId)});
        return courses.isEmpty() ? null : courses.get(0);
    }

    public List<Course> loadMyCourses() {
        return query("is_my_course = 1", null);
    }

    public void saveMyCourse(Course course) {
        // The flag is forced to true so the row shows up in loadMyCourses even when the course
        // arrived without it.
        course.setIsMyCourse(true);
        save(course);
    }

    public void save(Course course) {
        ContentValues values = new ContentValues();
        if (course.isMyCourse() != null) {
            // ContentValues binds a Boolean as 1 or 0, which query reads back with == 1.
            values.put("is_my_course", course.isMyCourse());
        }
        if (course.getTitle() != null) {
            values.put("title", course.getTitle());
        }
        if (course.getSortOrder() != null) {
            values.put("sort_order", course.getSortOrder());
        }
        if (course.getLocalPriceCurrencyCode() != null) {
            values.put("local_price_currency_code", course.getLocalPriceCurrencyCode());
        }
        if (course.getLocalPriceAmountMicros() != null) {
            values.put("local_price_amount_micros", course.getLocalPriceAmountMicros());
        }
        if (course.getArchived() != null) {
            values.put("archived", course.getArchived());
        }
        SQLiteDatabase db = getWritableDatabase();
        // The update comes first, and an insert happens only when no row has this id. A course
        // stored with title "A" and saved again with only a sort order keeps "A".
        if (db.update(TABLE, values, "id = ?", new String[]{String.valueOf(course.getId())}) == 0) {
            values.put("id", course.getId());
            db.insertOrThrow(TABLE, null, values);
        }
    }

    /**
     * Drops the stored my-courses that are not among the given ones.
     */
    public void deleteMyCoursesExcept(List<Course> courses) {
        StringBuilder placeholders = new StringBuilder();
        String[] ids = new String[courses.size()];
        for (int i = 0; i < ids.length; i++) {
            placeholders.append(i == 0 ? "?" : ", ?");
            ids[i] = String.valueOf(courses.get(i).getId());
        }
        // Ids are bound as arguments with one placeholder each: ids 4 and 9 give "id NOT IN (?,
        // ?)". An empty list gives "NOT IN ()", which SQLite accepts as true, so every my-course
        // is deleted. Rows not marked as the user's are never touched.
        getWritableDatabase().delete(TABLE, "is_my_course = 1 AND id NOT IN (" + placeholders + ")", ids);
    }

    public void runInTransaction(Runnable block) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // save and the other methods get the same database object from getWritableDatabase, so
            // when they run on this thread they join the transaction.
            block.run();
            db.setTransactionSuccessful();
        } finally {
            // If block throws, the transaction was never marked successful, so endTransaction
            // rolls everything back and the exception passes on to the caller.
            db.endTransaction();
        }
    }

    private List<Course> query(String selection, String[] selectionArgs) {
        List<Course> courses = new ArrayList<>();
        // In ascending order SQLite puts NULL lowest, so rows without a sort_order come first;
        // try-with-resources closes the cursor.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, selection, selectionArgs, null, null, "sort_order")) {
            while (cursor.moveToNext()) {
                Course course = new Course();
                course.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                course.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                course.setIsMyCourse(cursor.getInt(cursor.getColumnIndexOrThrow("is_my_course")) == 1);
                int sortOrder = cursor.getColumnIndexOrThrow("sort_order");
                course.setSortOrder(cursor.isNull(sortOrder) ? null : cursor.getInt(sortOrder));
                course.setLocalPriceCurrencyCode(cursor.getString(cursor.getColumnIndexOrThrow("local_price_currency_code")));
                int micros = cursor.getColumnIndexOrThrow("local_price_amount_micros");
                course.setLocalPriceAmountMicros(cursor.isNull(micros) ? null : cursor.getLong(micros));
                int archived = cursor.getColumnIndexOrThrow("archived");
                // Nullable columns map back to null, not 0 or false, so a loaded Course can be
                // saved again without overwriting unknown values.
                course.setArchived(cursor.isNull(archived) ? null : cursor.getInt(archived) == 1);
                courses.add(course);
            }
        }
        return courses;
    }
}
