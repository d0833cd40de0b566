/*
 * Keeps GTArcade usernames and a guest record as properties files in a .gtasdk folder under the
 * external storage root. writeNames stores usernames under the keys "0", "1", "2" and onward, and
 * readNames reads them back. Each save or delete reads the whole list, changes it in memory, then
 * rewrites the file. readProperties and writeProperties are the package-private I/O that this
 * class and Tools both go through. A write needs the storage permission and creates the folder
 * when it is missing.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.os.Environment;

import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Accounts kept on shared storage, so that they outlive a reinstall: the GTArcade usernames
 * (.gtasdk/gta_accounts, numbered in the order they were saved) and the guest record
 * (.gtasdk/guest_account, read and written through Tools). Every operation fails soft: an unreadable file reads as empty, a failed
 * write returns false.
 */
public final class SDCardUtils {

    /**
     * Folder name only; file() joins it to the current external storage root on each call.
     */
    private static final String DIR = ".gtasdk";
    private static final String GTA_ACCOUNTS = "gta_accounts";
    static final String GUEST_ACCOUNT = "guest_account";

    private SDCardUtils() {
    }

    /**
     * The saved GTArcade usernames as accounts of type 1, oldest first; empty when none.
     */
    public static List<Account> getGtaAccount(Context context) {
        List<Account> accounts = new ArrayList<Account>();
        for (String username : readNames()) {
            // One new Account per stored name, in index order; type 1 sets these apart from the
            // guest record, which Tools reads as type 0.
            Account account = new Account();
            account.setUsername(username);
            account.setType(1);
            accounts.add(account);
        }
        return accounts;
    }

    /**
     * Adds username when absent. True when it is saved afterwards.
     */
    public static boolean saveGtaAccount(Context context, String username) {
        // Blank or whitespace-only names are rejected before any file access, yet a name that
        // passes is stored untrimmed.
        if (username == null || username.trim().length() == 0) {
            return false;
        }
        List<String> names = readNames();
        // Exact, case-sensitive match, so saving "bob" into [alice, bob] returns true without
        // rewriting the file.
        if (names.contains(username)) {
            return true;
        }
        // Appending keeps save order: with [alice] on file, saving bob writes 0=alice, 1=bob.
        names.add(username);
        return writeNames(context, names);
    }

    public static void deleteGtaAccount(Context context, String username) {
        List<String> names = readNames();
        // Only the first equal entry is dropped, and the rewrite renumbers the rest: deleting b
        // from [a, b, c] writes 0=a, 1=c, so indexes stay contiguous for readNames.
        if (names.remove(username)) {
            writeNames(context, names);
        }
    }

    /**
     * Deletes the guest record whatever account it holds.
     */
    public static void deleteGuestNew(Context context) {
        File file = file(GUEST_ACCOUNT);
        // A delete that fails is only logged, so callers never see an exception.
        if (file.exists() && !file.delete()) {
            GtaLog.e("cannot delete " + file);
        }
    }

    static Properties readProperties(String name) {
        File file = file(name);
        // A missing file, or a directory at that path, reads as null, which callers treat as no
        // data.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (IOException | SecurityException e) {
            GtaLog.e("cannot read " + file + ": " + e);
            return null;
        } finally {
            // Runs on every path, including both returns.
            close(in);
        }
    }

    static boolean writeProperties(Context context, String name, Properties properties) {
        // Checked before touching the file system; without the permission nothing is created and
        // false comes back.
        if (!PermissionUtils.checkExternalStorage(context)) {
            return false;
        }
        File file = file(name);
        OutputStream out = null;
        try {
            File dir = file.getParentFile();
            // The first write creates .gtasdk.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            // FileOutputStream truncates, so the stored properties replace the whole file.
            out = new FileOutputStream(file);
            properties.store(out, null);
            return true;
        } catch (IOException | SecurityException e) {
            GtaLog.e("cannot write " + file + ": " + e);
            return false;
        } finally {
            close(out);
        }
    }

    private static List<String> readNames() {
        List<String> names = new ArrayList<String>();
        Properties properties = readProperties(GTA_ACCOUNTS);
        if (properties != null) {
            // Keys are read from "0" upward and reading stops at the first missing index;
            // writeNames always writes contiguous keys, so a full list is read.
            for (int i = 0; properties.getProperty(String.valueOf(i)) != null; i++) {
                names.add(properties.getProperty(String.valueOf(i)));
            }
        }
        return names;
    }

    private static boolean writeNames(Context context, List<String> names) {
        Properties properties = new Properties();
        for (int i = 0; i < names.size(); i++) {
            properties.setProperty(String.valueOf(i), names.get(i));
        }
        return writeProperties(context, GTA_ACCOUNTS, properties);
    }

    private static File file(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), DIR), name);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                // A failing close is ignored.
                closeable.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}
