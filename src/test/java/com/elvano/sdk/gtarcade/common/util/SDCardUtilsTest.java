/*
 * Checks the account records that Tools and SDCardUtils keep on shared storage: a guest record is
 * written only once the app holds WRITE_EXTERNAL_STORAGE, can then be updated and deleted by
 * username, and GTArcade accounts are kept as a list without duplicates.
 */
package com.elvano.sdk.gtarcade.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDCardUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void accountsOnSharedStorageAreKeptOnlyWithThePermission() {
        // Without the storage permission the write is dropped, so the read right after finds
        // nothing.
        Tools.setGuestAccountToSD(app, new User("g1", "p1"));
        assertNull(Tools.getSDGuestAccount(app));

        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Tools.setGuestAccountToSD(app, new User("g1", "p1"));
        // The update replaces the password and adds the uuid on the stored guest, which still
        // reads back as type 0.
        Tools.setUpdateSDGuestAccount(app, new User("g1", "p2", "u1"));
        Account guest = Tools.getSDGuestAccount(app);
        assertEquals(0, guest.getType());
        assertEquals("p2", guest.getPassword());
        assertEquals("u1", guest.getUuid());
        // Deleting by a name that is not stored leaves the guest in place; only a matching
        // username removes it.
        Tools.deleteGuest(app, "other");
        assertEquals("g1", Tools.getSDGuestAccount(app).getUsername());
        Tools.deleteGuest(app, "g1");
        assertNull(Tools.getSDGuestAccount(app));

        assertTrue(SDCardUtils.saveGtaAccount(app, "a@example.com"));
        // Saving the same address twice still reports success, and the list later holds it only
        // once.
        assertTrue(SDCardUtils.saveGtaAccount(app, "a@example.com"));
        SDCardUtils.saveGtaAccount(app, "b@example.com");
        SDCardUtils.deleteGtaAccount(app, "a@example.com");
        // After deleting the first address, only the second remains, stored with type 1.
        List<Account> accounts = SDCardUtils.getGtaAccount(app);
        assertEquals(1, accounts.size());
        assertEquals("b@example.com", accounts.get(0).getUsername());
        assertEquals(1, accounts.get(0).getType());
    }
}
