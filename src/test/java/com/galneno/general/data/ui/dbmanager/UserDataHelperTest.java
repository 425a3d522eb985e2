/*
 * Runs UserDataHelper against the Robolectric application context. It inserts two student codes
 * into the student-list table, deletes one with a raw SQL statement, and reads the table back to
 * check that only the other code remains.
 */
package com.galneno.general.data.ui.dbmanager;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list of student codes in health_profile_info.db. */
@RunWith(RobolectricTestRunner.class)
public class UserDataHelperTest {

    @Test
    public void insertsQueriesAndDeletesStudentCodes() {
        UserDataHelper helper = new UserDataHelper(RuntimeEnvironment.getApplication());
        for (String code : new String[] {"ST01", "ST02"}) {
            ContentValues values = new ContentValues();
            values.put("stu_code", code);
            helper.insertData(values, UserDataHelper.TABLE_STUDENT_LIST);
        }
        // deleteData takes a whole SQL statement, not a where clause, so the table named here has
        // to be the one that TABLE_STUDENT_LIST writes to; otherwise nothing is removed and the
        // count below is 2.
        helper.deleteData("delete from mst_student_list where stu_code = 'ST01'");

        Cursor cursor = helper.getData("select stu_code from mst_student_list");
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("ST02", cursor.getString(0));
        cursor.close();
    }
}
