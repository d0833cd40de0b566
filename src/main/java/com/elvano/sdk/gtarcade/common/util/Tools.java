package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.view.InputLayoutNew;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.User;

import java.security.MessageDigest;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Shared helpers: UI strings, request signing, device and app facts, input checks and the guest
 * record on shared storage.
 */
public final class Tools {

    /** Manifest meta-data naming the build's channel. */
    private static final String META_CHANNEL = "gta_channel";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 20;

    private Tools() {
    }

    /**
     * The UI string for key in the current language; "" when the key is missing.
     */
    public static String getString(Context context, String key) {
        String text = LanguageReader.getInstance().getString(context, key);
        return text == null ? "" : text;
    }

    /**
     * Signature over the parameters added so far, in the order they were added:
     * MD5 of name1=value1&name2=value2... followed by key (lower-case hex). params is not changed.
     */
    public static String getSign(RequestParams params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.getBodyParameters().entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=')
                    .append(entry.getValue() == null ? "" : entry.getValue());
        }
        sb.append(key == null ? "" : key);
        return CryptUtils.getMD5(sb.toString());
    }

    /**
     * Adds app_id and signs everything with the app key (field sign).
     */
    public static void completeRequest(RequestParams params) {
        GameConfig config = SdkManager.getInstance().getConfig();
        params.addBodyParameter("app_id", config == null ? "" : config.getAppId());
        params.addBodyParameter("sign", getSign(params, config == null ? "" : config.getAppKey()));
    }

    /**
     * Adds app_id and signs everything with the session key (field ticket, as for web pay).
     */
    public static void completeRequest(RequestParams params, String sessionKey) {
        GameConfig config = SdkManager.getInstance().getConfig();
        params.addBodyParameter("app_id", config == null ? "" : config.getAppId());
        params.addBodyParameter("ticket", getSign(params, sessionKey));
    }

    public static String getAndroidVerion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * The channel the build is published on (manifest meta-data gta_channel), "" when unset.
     */
    public static String getChannelId(Context context) {
        return getMetaData(context, META_CHANNEL);
    }

    /**
     * An application meta-data value as text, "" when absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            GtaLog.e("meta-data " + key + ": " + e);
        }
        return "";
    }

    public static String getAppName(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationLabel(context.getApplicationInfo()).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Logs the Base64 SHA-1 of each signing certificate (the key hash Facebook login asks for).
     */
    public static void printKeyHash(Context context) {
        try {
            for (Signature signature : getSignatures(context)) {
                byte[] digest = MessageDigest.getInstance("SHA").digest(signature.toByteArray());
                GtaLog.d("KeyHash: " + Base64.encodeToString(digest, Base64.NO_WRAP));
            }
        } catch (Exception e) {
            GtaLog.e("printKeyHash: " + e);
        }
    }

    /**
     * Logs the SHA-1 fingerprint (AA:BB:...) of each signing certificate, for Google sign-in.
     */
    public static void printSHA1(Context context) {
        try {
            for (Signature signature : getSignatures(context)) {
                byte[] digest = MessageDigest.getInstance("SHA1").digest(signature.toByteArray());
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02X", b & 0xff));
                }
                GtaLog.d("SHA1: " + sb);
            }
        } catch (Exception e) {
            GtaLog.e("printSHA1: " + e);
        }
    }

    /**
     * Printable form of an agreement type for an error message.
     */
    public static String userAgreementType(String type) {
        if (type == null) {
            return "null";
        }
        return type.length() == 0 ? "\"\"" : type;
    }

    /**
     * ANDROID_ID, or else a random id kept in the app's preferences.
     */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            GtaLog.e("ANDROID_ID: " + e);
        }
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = PreferenceTools.getSaveString(context, Constants.KEY_OPEN_ID_SP_NAME, KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PreferenceTools.createSaveString(context, Constants.KEY_OPEN_ID_SP_NAME,
                    KEY_DEVICE_ID, id);
        }
        return id;
    }

    public static String getElvanoId(Context context) {
        String id = PreferenceTools.getSaveString(context, Constants.KEY_YZID_SP_NAME,
                Constants.KEY_ELVANO_ID);
        return id == null ? "" : id;
    }

    /**
     * The third-party device id, when one was stored; "" otherwise.
     */
    public static String getShumeiId(Context context) {
        return PreferenceTools.getString(context, Constants.KEY_SHUMEI_ID);
    }

    /**
     * uuid of the logged-in account, "" when none.
     */
    public static String getUuid(Context context) {
        Account account = SdkConfig.getInstance().getAccount();
        if (account == null || account.getUuid() == null) {
            return "";
        }
        return account.getUuid();
    }

    /**
     * The account must be an email address. Shows why not and returns false otherwise.
     */
    public static boolean isAccountLegitimate(InputLayoutNew input) {
        return checkAccount(input.getContext(), input.getText());
    }

    /**
     * A new password: not empty, no spaces, 6 to 20 characters.
     */
    public static boolean isPswLegitimate(InputLayoutNew input) {
        Context context = input.getContext();
        String password = input.getText();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(context, getString(context, "gta_input_password"));
            return false;
        }
        if (password.contains(" ")) {
            ToastUtils.show(context, getString(context, "gta_password_contains_spaces"));
            return false;
        }
        if (password.length() < PASSWORD_MIN || password.length() > PASSWORD_MAX) {
            ToastUtils.show(context, getString(context, "gta_password_not_illegal"));
            return false;
        }
        return true;
    }

    /**
     * A login password only has to be given.
     */
    public static boolean isPswLegitimateEx(InputLayoutNew input) {
        if (TextUtils.isEmpty(input.getText())) {
            Context context = input.getContext();
            ToastUtils.show(context, getString(context, "gta_input_password"));
            return false;
        }
        return true;
    }

    /**
     * Whether shared storage may be written.
     */
    public static boolean checkPermission(Context context) {
        return PermissionUtils.checkExternalStorage(context);
    }

    /**
     * The guest account kept on shared storage (type 0), null when there is none.
     */
    public static Account getSDGuestAccount(Context context) {
        Properties properties = SDCardUtils.readProperties(SDCardUtils.GUEST_ACCOUNT);
        if (properties == null || TextUtils.isEmpty(properties.getProperty("username"))) {
            return null;
        }
        Account account = new Account();
        account.setUsername(properties.getProperty("username"));
        account.setPassword(properties.getProperty("password"));
        account.setUuid(properties.getProperty("uuid"));
        account.setType(0);
        return account;
    }

    /**
     * Keeps the guest's username and password on shared storage, when it may be written.
     */
    public static void setGuestAccountToSD(Context context, User user) {
        if (user == null || TextUtils.isEmpty(user.getUsername())) {
            return;
        }
        Account saved = getSDGuestAccount(context);
        String uuid = saved != null && user.getUsername().equals(saved.getUsername())
                ? saved.getUuid() : user.getUuid();
        writeGuest(context, user.getUsername(), user.getPassword(), uuid);
    }

    /**
     * Replaces the guest record with user (username, password, uuid).
     */
    public static void setUpdateSDGuestAccount(Context context, User user) {
        if (user != null) {
            writeGuest(context, user.getUsername(), user.getPassword(), user.getUuid());
        }
    }

    /**
     * Deletes the guest record when it holds username.
     */
    public static void deleteGuest(Context context, String username) {
        Account saved = getSDGuestAccount(context);
        if (saved != null && saved.getUsername().equals(username)) {
            SDCardUtils.deleteGuestNew(context);
        }
    }

    private static void writeGuest(Context context, String username, String password,
                                   String uuid) {
        Properties properties = new Properties();
        properties.setProperty("username", username == null ? "" : username);
        properties.setProperty("password", password == null ? "" : password);
        properties.setProperty("uuid", uuid == null ? "" : uuid);
        SDCardUtils.writeProperties(context, SDCardUtils.GUEST_ACCOUNT, properties);
    }

    private static boolean checkAccount(Context context, String account) {
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(context, getString(context, "gta_input_email"));
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(account).matches()) {
            ToastUtils.show(context, getString(context, "gta_invalid_email"));
            return false;
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    private static Signature[] getSignatures(Context context) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_SIGNATURES);
        return info.signatures == null ? new Signature[0] : info.signatures;
    }
}
