/*
 * Robolectric tests for the static DlclDB helper. setUp clears its cached connections by
 * reflection, so each test opens the database file afresh under external storage. The first test
 * writes a version-1 file with raw SQL and lets getDB upgrade it. The upgrade must add a default
 * project, link old traverse rows to it, and copy only computed road lines into the tunnel and
 * pier tables. The second test runs insert, update, query, delete and clear through the static
 * wrappers, checking their boolean results and the id numbering.
 */
package com.nortetia.daoluceliang.db.copy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.google.gson.Gson;
import com.nortetia.daoluceliang.q2x89duntai.copy.DuntailsBean;
import com.nortetia.daoluceliang.q2x89suidao.copy.SuidaolsBean;
import com.nortetia.daoluceliang.q2x9.math.copy.Q2x9lsData;
import com.nortetia.daoluceliang.q2x9.math.input.copy.InputZhengsuan;
import com.nortetia.mathcommon.q2x9.beans.ZhudianParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;

/** The road database: a version-1 file is upgraded, and rows are stored, changed and removed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DlclDBTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The database path is expected under external storage, so storage must report mounted
        // before DlclDB builds that path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        // mDB is private, so it is reached by reflection; clearing it and sDB makes getDB open the
        // file again rather than reuse a connection from an earlier test.
        Field f = DlclDB.class.getDeclaredField("mDB");// a fresh helper per test
        f.setAccessible(true);
        f.set(null, null);
        DlclDB.sDB = null;
        DlclDB.context = app;
    }

    /**
     * Builds a road line with a start and two line entries and computes its main points. It stores
     * the given wc_zhudian flag and returns the JSON that goes into the beans column; the upgrade
     * uses the flag to decide which lines count as computed.
     */
    private static String project(int wc) {
        Q2x9lsData d = new Q2x9lsData();
        ZhudianParam p = new ZhudianParam();
        p.addStartStock(0, 100, 200, 45);
        p.addLine(0, 0, 50, 0);
        p.addLine(0, 300, 40, 1);
        d.q2x9.setZhudianData(p);
        d.q2x9.calZhudianData();
        d.wc_zhudian = wc;
        return new Gson().toJson(d);
    }

    @Test
    public void versionOneFileIsLinkedToADefaultProjectAndFinishedLinesCopiedToTunnelsAndPiers() {
        File dir = new File(DlclDB.getDB_PATH());
        assertTrue(dir.getPath(), dir.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
        dir.mkdirs();
        // The file is created before DlclDB ever opens it, so getDB finds an existing old-schema
        // file and must upgrade it instead of creating fresh tables.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(new File(dir, DlclDB.DATA_NAEM), null);
        for (String t : new String[]{"q2x9ls", "dxpcls"}) {
            // The old schema has the same six columns in both tables and no dlclid link column.
            old.execSQL("create table " + t + "(id integer PRIMARY KEY autoincrement, name VARCHAR, beans VARCHAR,"
                    + " date VARCHAR, type VARCHAR, end VARCHAR DEFAULT 0)");
        }
        // A线 is marked computed (wc 1) and B线 is not (wc 0), so the copy step has one row to take
        // and one to skip.
        old.execSQL("insert into q2x9ls (name, beans) values (?, ?)", new Object[]{"A线", project(1)});
        old.execSQL("insert into q2x9ls (name, beans) values (?, ?)", new Object[]{"B线", project(0)});
        old.execSQL("insert into dxpcls (name, beans) values ('导线', '{}')");
        // Version 1 is below m_VERSION, which is what makes getDB run the upgrade.
        old.setVersion(1);
        old.close();

        DlclDB.getDB(app);
        assertEquals(DlclDB.m_VERSION, DlclDB.sDB.getVersion());
        Cursor c = DlclDB.query(app, "select * from dlclls");
        assertTrue(c.moveToFirst());
        assertEquals("原项目数据", c.getString(c.getColumnIndex("name")));
        String id = c.getString(c.getColumnIndex("id"));
        c.close();
        c = DlclDB.query(app, "select dlclid from dxpcls");
        assertTrue(c.moveToFirst());
        // The old traverse row is linked to the default project through its new dlclid column.
        assertEquals(id, c.getString(0));
        c.close();
        // only the line whose main points were worked out is copied, as type 1 (Q2X9)
        c = DlclDB.query(app, "select id from suidaols");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        SuidaolsBean s = SuidaolsBean.get(c.getInt(0), app);
        c.close();
        // The copy is named after the line with a _Q2X9 suffix, while xmname keeps the plain line
        // name.
        assertEquals("A线_Q2X9", s.name);
        assertEquals(1, s.type);
        assertEquals("A线", s.xmname);
        // At stake 20 the copied alignment must give X = 100 + 20/√2 ≈ 114.142. This shows the
        // line data survived the copy and can still compute.
        assertEquals(100 + 20 / Math.sqrt(2), s.q2x9ls.jsZhengsuan(
                new InputZhengsuan(20, 90, 0, true, false, 0, 0, "")).Xj, 1e-9);
        c = DlclDB.query(app, "select id from duntails");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        DuntailsBean b = DuntailsBean.get(c.getInt(0), app);
        c.close();
        // The pier copy keeps both line entries of the source alignment.
        assertEquals(2, b.q2x9ls.q2x9.getL_element1_5_list().size());
    }

    @Test
    public void rowsAreInsertedChangedQueriedAndDeleted() {
        ContentValues cv = new ContentValues();
        cv.put(DlclDB.NAME, "K线");
        cv.put(DlclDB.Str_beans, project(1));
        // The same values are inserted twice, so the autoincrement ids are 1 and 2 and both rows
        // are named K线.
        assertTrue(DlclDB.insert(app, DlclDB.Q2x9_Table_Name, cv));
        assertTrue(DlclDB.insert(app, DlclDB.Q2x9_Table_Name, cv));
        assertTrue(new File(DlclDB.getDB_PATH(), DlclDB.DATA_NAEM).exists());
        ContentValues up = new ContentValues();
        up.put(DlclDB.NAME, "L线");
        // update returns true only when a row matched: id 2 exists, id 9 does not.
        assertTrue(DlclDB.update(app, DlclDB.Q2x9_Table_Name, up, "id=?", new String[]{"2"}));
        assertFalse(DlclDB.update(app, DlclDB.Q2x9_Table_Name, up, "id=?", new String[]{"9"}));
        Cursor c = DlclDB.query(app, DlclDB.Q2x9_Table_Name, null, "name=?", new String[]{"L线"}, null, null, null);
        assertEquals(1, c.getCount());
        c.close();
        // Deleting id 1 leaves the renamed row 2, which clear then removes, so the table is empty.
        assertTrue(DlclDB.delete(app, DlclDB.Q2x9_Table_Name, "id=?", new String[]{"1"}));
        assertTrue(DlclDB.clear(app, DlclDB.Q2x9_Table_Name));
        c = DlclDB.query(app, "select * from q2x9ls");
        assertEquals(0, c.getCount());
        c.close();
        assertTrue(DlclDB.insert(app, DlclDB.Q2x9_Table_Name, cv));
        c = DlclDB.query(app, "select id from q2x9ls");
        c.moveToFirst();
        assertEquals(1, c.getInt(0));// numbering starts again after clear
        c.close();
    }
}
