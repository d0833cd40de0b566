/*
 * Looks up localized strings by key from XML maps named gta_strings_<language>[_<country>].xml.
 * loadLocalLanguage picks the directory, either the setPath value or files/GTAStrings, and takes
 * language and country from the device locale. On its first call, getString loads one map and
 * caches it in mMap until clear. It looks first for a file in that directory, trying
 * language_country and then language alone. Failing that it reads assets, where a game-set
 * language overrides the locale and "en" is the last resort. All of this state lives on one shared
 * singleton, so setPath must come before the first load to take effect.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.elvano.android.framework.util.IOUtils;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParserException;

public final class LanguageReader {
    /**
     * For example, language "zh" and country "tw" give gta_strings_zh_tw.xml, and language "en"
     * alone gives gta_strings_en.xml.
     */
    private final String FILE_NAME = "gta_strings_%s.xml";
    private static final String DEFAULT_LANGUAGE = "en";

    private static final String DEFAULT_DIR = "GTAStrings";

    private static final LanguageReader INSTANCE = new LanguageReader();

    /**
     * Holds the loaded map, and stays null until a load succeeds. Values are cast to String on
     * lookup.
     */
    private ConcurrentHashMap<String, ?> mMap;

    private File mDir;

    private String mCountry;
    private String mLanguage;
    private String gameLanguage;

    private String mPath;

    private LanguageReader() {
    }

    /**
     * The same value serves as the directory for loadLocalLanguage and as the language code that
     * getStreamFromAsset forces.
     */
    public void setPath(String path) {
        mPath = path;
        gameLanguage = path;
    }

    public static final LanguageReader getInstance() {
        return INSTANCE;
    }

    /**
     * Every exception is swallowed, so a failure partway through leaves mDir, mLanguage or
     * mCountry partly set.
     */
    public void loadLocalLanguage(Context context) {
        try {
            if (TextUtils.isEmpty(mPath)) {
                mDir = new File(context.getFilesDir().getAbsolutePath()
                        + File.separatorChar + DEFAULT_DIR);
            } else {
                mDir = new File(mPath);
            }
            if (!mDir.exists()) {
                mDir.mkdirs();
            }

            // "en" is used when the locale reports no language. Both language and country are
            // lowercased to match the file names.
            mLanguage = DEFAULT_LANGUAGE;

            Configuration config = context.getResources().getConfiguration();
            Locale locale = config.locale;
            String language = locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                mLanguage = language.toLowerCase();
            }

            String country = locale.getCountry();
            if (!TextUtils.isEmpty(country)) {
                mCountry = country.toLowerCase();
            }

            GtaLog.d("DisplayName = "+locale.getDisplayName());
            // A display name containing "中文" sets the country to "cn" if it also contains "中国",
            // and to "tw" otherwise. The two checks below can then override that for simplified or
            // traditional names.
            if (!TextUtils.isEmpty(locale.getDisplayName())&&locale.getDisplayName().contains("中文")){

                if (locale.getDisplayName().contains("中国")){
                    mCountry = "cn";
                }else {
                    mCountry = "tw";
                }
            }

            if (!TextUtils.isEmpty(locale.getDisplayName())&&locale.getDisplayName().contains("简体中文")){
                mCountry = "cn";
            }

            if (!TextUtils.isEmpty(locale.getDisplayName())&&locale.getDisplayName().contains("繁體中文")){
                mCountry = "tw";
            }

            GtaLog.d( "语言 = " + mLanguage + " ,地区 = "
                    + mCountry);
        } catch (Exception e) {
        }
    }

    /**
     * Clears the cache and the locale values. Because mLanguage is now empty, the next getString
     * calls loadLocalLanguage again and reloads the map.
     */
    public void clear(Context context) {
        mLanguage = "";
        mCountry = "";
        mMap = null;
    }

    public String getString(Context context, String key) {
        try {
            String name = "";
            // Once a map is cached, only the lookup runs, and a missing key returns null rather
            // than "".
            if (mMap != null) {
                name = (String) mMap.get(key);
                return name;
            }
            final String path = getNameFromFiles(context);
            // An empty path means no matching file exists in mDir, so the bundled assets are used.
            if (TextUtils.isEmpty(path)) {
                mMap = readFromAsset(context);
            } else {
                mMap = readFromFile(context, path);
            }
            if (mMap != null) {
                name = (String) mMap.get(key);
            }
            // If loading failed, mMap stays null and this returns "", so the next call tries to
            // load again.
            return name;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null on parse or IO errors. The stream is closed in finally on every path.
     */
    public ConcurrentHashMap<String, ?> readFromFile(Context context, String path) {
        FileInputStream is = null;
        try {
            is = new FileInputStream(path);
            return readXml(context, is);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(is);
        }
        return null;
    }

    public ConcurrentHashMap<String, ?> readFromAsset(Context context) {
        InputStream input = getStreamFromAsset(context);
        try {
            return readXml(context, input);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(input);
        }
        return null;
    }

    public ConcurrentHashMap<String, ?> readXml(Context context, InputStream inputStream)
            throws XmlPullParserException, IOException {
        return com.elvano.sdk.gtarcade.common.util.XmlUtils.readMapXml(inputStream);
    }

    /**
     * For "zh" and "tw" this tries mDir/gta_strings_zh_tw.xml, then gta_strings_zh.xml, and
     * returns "" if neither exists. There is no "en" fallback here; that lives only in the asset
     * lookup.
     */
    public String getNameFromFiles(Context context) {
        if (TextUtils.isEmpty(mLanguage)) {
            loadLocalLanguage(context);
        }
        String path = "";
        if (!TextUtils.isEmpty(mCountry)) {
            String name = String.format(FILE_NAME, mLanguage + "_" + mCountry);
            File file = new File(mDir, name);
            if (file.exists()) {
                path = file.getAbsolutePath();
                return path;
            }
        }

        String name = String.format(FILE_NAME, mLanguage);
        File file = new File(mDir, name);
        if (file.exists()) {
                path = file.getAbsolutePath();
                return path;
        }

        return path;
    }

    public InputStream getStreamFromAsset(Context context) {
        // The game-set language replaces the device language and clears the country, so only
        // gta_strings_<language>.xml is tried. The change persists in the fields.
        if(!TextUtils.isEmpty(gameLanguage)){
            mLanguage  = gameLanguage;
            mCountry = "";
            GtaLog.d( "游戏设置的语言 = " + mLanguage);
        }
        AssetManager manager = context.getAssets();

        if (!TextUtils.isEmpty(mCountry)) {
            String name = String.format(FILE_NAME, mLanguage + "_" + mCountry);
            GtaLog.d( "语言文件name = " + name);
            try {
                return manager.open(name);
            } catch (IOException e) {
            }
        }
        String name = String.format(FILE_NAME, mLanguage);
        try {
            return manager.open(name);
        } catch (IOException e) {
            // When the language file is missing from assets, the fields are reset to "en" with no
            // country. null is returned only if the "en" asset is missing too.
            mLanguage = DEFAULT_LANGUAGE;
            mCountry = "";
            name = String.format(FILE_NAME, mLanguage);
            try {
                return manager.open(name);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }

}
