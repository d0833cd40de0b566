package com.elvano.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.db.sqlite.WhereBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The storage rules account login rests on; a plain Application, as only a Context is needed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbUtilsTest {

    @Table(name = "account")
    static class Row {
        @Id
        int id;
        int type;
        String uuid;
        long login_time;
        List<String> notStored;

        Row() {
        }

        Row(int type, String uuid, long loginTime) {
            this.type = type;
            this.uuid = uuid;
            this.login_time = loginTime;
        }
    }

    private final DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "test.db");

    @Test
    public void missingTableReadsAsEmpty() throws Exception {
        assertNull(db.findFirst(Selector.from(Row.class).orderBy("login_time", true)));
        assertTrue(db.findAll(Selector.from(Row.class)).isEmpty());
        assertEquals(0, db.count(Selector.from(Row.class).where("type", "=", 1)));
    }

    @Test
    public void savedRowsAreFoundUpdatedInPlaceAndOrdered() throws Exception {
        Row guest = new Row(0, "g", 300);
        db.saveOrUpdate(guest);
        db.saveOrUpdate(new Row(1, "a", 100));
        db.saveOrUpdate(new Row(1, "b", 200));
        db.saveOrUpdate(new Row(2, null, 400));

        Row b = db.findFirst(Selector.from(Row.class).where("uuid", "=", "b"));
        b.login_time = 500;
        db.saveOrUpdate(b);

        List<Row> rows = db.findAll(Selector.from(Row.class).where("type", "=", 1).or("type", "=", 0)
                .orderBy("login_time", true));
        assertEquals(3, rows.size());
        assertEquals("b", rows.get(0).uuid);
        assertEquals("g", rows.get(1).uuid);
        assertEquals("a", rows.get(2).uuid);
        assertEquals(2, ((Row) db.findFirst(Selector.from(Row.class).where("uuid", "=", null))).type);
        assertEquals("a", ((Row) db.findFirst(Selector.from(Row.class).orderBy("login_time", false))).uuid);

        db.delete(Row.class, WhereBuilder.b("type", "=", 0));
        db.delete(new Row(1, "a", 100));
        db.delete(rows.get(2));
        assertEquals(2, db.count(Selector.from(Row.class)));
        assertEquals(guest.id + 1, rows.get(2).id);
    }
}
