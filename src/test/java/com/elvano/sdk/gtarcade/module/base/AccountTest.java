package com.elvano.sdk.gtarcade.module.base;

import static org.junit.Assert.assertEquals;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void savedAccountsAreFoundByTheColumnsTheLoginQueries() throws Exception {
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "yz_grarcade.db");
        db.saveOrUpdate(account("u1", 0, 1000L));
        db.saveOrUpdate(account("u2", 1, 2000L));

        Account last = db.findFirst(Selector.from(Account.class).orderBy("login_time", true));
        assertEquals("u2", last.getUuid());
        Account guest = db.findFirst(Selector.from(Account.class).where("type", "=", 0));
        assertEquals("u1", guest.getUuid());
        Account byUuid = db.findFirst(Selector.from(Account.class).where("uuid", "=", "u2"));
        assertEquals(1, byUuid.getType());
    }

    private static Account account(String uuid, int type, long loginTime) {
        Account account = new Account();
        account.setUuid(uuid);
        account.setType(type);
        account.setLoginTime(loginTime);
        return account;
    }
}
