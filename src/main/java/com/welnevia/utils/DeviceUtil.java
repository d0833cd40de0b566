/*
 * Gathers device facts for the app: a per-install random GUID stored in the GUID shared
 * preferences, the network type, identifiers, the CPU name, the display refresh rate, and the
 * locale and time zone. judgeDeviceLevel grades the device from 1 to 4 by combining a total-memory
 * grade with a CPU grade. The CPU grade comes from getCPUMaxFreqKHz, which counts cores with
 * getNumberOfCPUCores and reads each core's cpuinfo_max_freq. When that gives nothing, it falls
 * back to the cpu MHz line of /proc/cpuinfo through parseFileForValue and extractValue. The CPU
 * file readers return DEVICEINFO_UNKNOWN (-1) when a file is missing or cannot be parsed.
 */
package com.welnevia.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class DeviceUtil {
	/**
	 * Returns the stored UUID, or creates and stores a new one, so the value stays the same across
	 * calls. With a null context nothing is read or saved, so each call returns a fresh random
	 * UUID.
	 */
	public static String getGUID(Context context) {
		String deviceUUID = getUuidFromSharedPreferences(context);
		if (TextUtils.isEmpty(deviceUUID)) {
			deviceUUID = UUID.randomUUID().toString();
			saveUuidToSharedPreferences(context, deviceUUID);
		}
		return deviceUUID;
	}

	private static String getUuidFromSharedPreferences(Context context) {

		if (context == null) {
			return "";
		}
		SharedPreferences pref = context.getSharedPreferences("GUID", Context.MODE_PRIVATE);
		return pref.getString("uuid", "");
	}

	private static void saveUuidToSharedPreferences(Context context, String uuid) {

		if (context == null) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences("GUID", Context.MODE_PRIVATE);

		pref.edit().putString("uuid", uuid).apply();
	}

	/**
	 * 获取网络环境 wifi 4G none
	 * 
	 * @param context
	 *            上下文
	 * @return 网络环境String
	 */
	@SuppressWarnings("deprecation")
	public static String getNetworkState(Context context) {
		ConnectivityManager cm = null;
		NetworkInfo ni = null;
		cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return "none";
		}
		ni = cm.getActiveNetworkInfo();
		if (ni == null || !ni.isAvailable()) {
			return "none";
		} else {
			// Wi-Fi wins when its network is connected or connecting, even if another network is
			// the active one. Any other available network, mobile or not, is reported as 4G.
			NetworkInfo niWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (niWifi != null) {
				State state = niWifi.getState();
				if (state != null && (state == State.CONNECTED || state == State.CONNECTING)) {
					return "wifi";
				}
			}
			return "4G";
		}
	}

	/**
	 * 获取带实时时间的guid 用于在线时长
	 */
	public static String makeOnlineGuid(String guid) {
		// For example, guid abc at millis 1000 gives abc:1000.
		return guid + ":" + System.currentTimeMillis();
	}

	// 获取包名
	public static String getPackageName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getImei(Context context) {
		String imei = "";
		String packageName = getPackageName(context);
		// An empty package name means the package lookup failed, so no identifier is tried.
		if (packageName.equals("")) {
			return "";
		}

		// The device ID is read only when this privileged permission is granted. Otherwise, or
		// when the read throws, the result stays empty.
		boolean isAllowed = context.getPackageManager().checkPermission("android.permission.READ_PRIVILEGED_PHONE_STATE",
				packageName) == PackageManager.PERMISSION_GRANTED;
		if (isAllowed) {
			TelephonyManager mTm;
			mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				// A null device ID falls back to ANDROID_ID from getAndroid.
				if (mTm.getDeviceId() != null) {
					imei = mTm.getDeviceId();
				} else {
					imei = getAndroid(context);
				}

			} catch (Exception e) {
				Log.d("welnevia", e.getMessage());
			}
		} else {
			Log.d("welnevia", "no permission");
		}
		return imei;
	}

	public static String getAndroid(Context context) {
		return Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * Returns the text after the first colon of the first line containing Hardware, with its
	 * leading space, so Hardware : XYZ gives " XYZ". It returns null when no such line exists or
	 * the file cannot be read.
	 */
	public static String getCpuName() {
		try {
			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader br = new BufferedReader(fr);
			String text = br.readLine();
			while (text != null) {
				if (text.contains("Hardware")) {
					String[] array = text.split(":");
					br.close();
					return array[1];
				}
				text = br.readLine();
			}
			br.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Picks the highest refresh rate among the display's supported modes, and an empty mode list
	 * gives 0.
	 */
	public static float getRate(Display display) {
		Display.Mode[] modes = display.getSupportedModes();

		// find the best size
		float refreshRate = 0.0f;

		for (int i = 0; i < modes.length; ++i) {
			Display.Mode m = modes[i];

			if (m.getRefreshRate() >= refreshRate) {
				refreshRate = m.getRefreshRate();
			}
		}
		return refreshRate;
	}

	public static final int DEVICE_LEVEL_VERY_LOW = 1;
	public static final int DEVICE_LEVEL_LOW = 2;
	public static final int DEVICE_LEVEL_MID = 3;
	public static final int DEVICE_LEVEL_HIGH = 4;
	public static final int DEVICEINFO_UNKNOWN = -1;
	/**
	 * Used only after both core-count files fail. A bare cpu name also passes because the digit
	 * loop has nothing to check, while names such as cpufreq fail.
	 */
	private static final FileFilter CPU_FILTER = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			String path = pathname.getName();
			// accepts "cpu" followed only by digits, e.g. cpu0, cpu12
			if (path.startsWith("cpu")) {
				for (int i = 3; i < path.length(); i++) {
					if (!Character.isDigit(path.charAt(i))) {
						return false;
					}
				}
				return true;
			}
			return false;
		}
	};

	/**
	 * Either grade at VERY_LOW makes the device VERY_LOW. Otherwise memory LOW with CPU LOW gives
	 * LOW, both at MID or above gives HIGH, and every other mix gives MID. For example, memory 2
	 * with CPU 4 is MID, memory 4 with CPU 2 is MID, and memory 3 with CPU 3 is HIGH.
	 */
	public static int judgeDeviceLevel(Context context) {
		int memoryLevel = judgeMemory(context);
		int cpuLevel = judgeCPU();
		if (memoryLevel > DEVICE_LEVEL_VERY_LOW && cpuLevel > DEVICE_LEVEL_VERY_LOW) {
			if (memoryLevel == DEVICE_LEVEL_LOW && cpuLevel <= DEVICE_LEVEL_LOW) {
				return DEVICE_LEVEL_LOW;
			}
			if (memoryLevel >= DEVICE_LEVEL_MID && cpuLevel >= DEVICE_LEVEL_MID) {
				return DEVICE_LEVEL_HIGH;
			}
			return DEVICE_LEVEL_MID;
		}
		return DEVICE_LEVEL_VERY_LOW;
	}

	private static int getCoresFromFileString(String coreString) {
		// Accepts only a single range starting at 0, so 0-7 gives 8 cores. Inputs such as 0,
		// 0-3,5-7 or null give unknown, and the caller then tries the next source.
		if (coreString == null || !coreString.matches("0-[\\d]+$")) {
			return DEVICEINFO_UNKNOWN;
		}
		return Integer.valueOf(coreString.substring(2)) + 1;
	}

	/**
	 * Parses the first run of digits between pos and the end of that line, so cpu MHz : 1804.000
	 * gives 1804 because the dot ends the run. A line with no digit gives unknown.
	 */
	private static int extractValue(byte[] buffer, int pos) {
		for (int i = pos; i < buffer.length && (char) buffer[i] != '\n'; i++) {
			if (Character.isDigit((char) buffer[i])) {
				final int start = i;
				int len = 1;
				for (i++; i < buffer.length && Character.isDigit((char) buffer[i]); i++, len++) {
				}
				return Integer.parseInt(new String(buffer, 0, start, len));
			}
		}
		return DEVICEINFO_UNKNOWN;
	}

	private static int parseFileForValue(String textToMatch, FileInputStream stream) {
		// Only the first 1024 bytes from a single read are searched, so a key that appears later
		// in the file is not found.
		final byte[] buffer = new byte[1024];
		try {
			int length = stream.read(buffer);
			for (int i = 0; i < length; i++) {
				// A match must start at the beginning of the buffer or of a line, and after a
				// newline i moves past it to the line's first byte.
				if (buffer[i] == '\n' || i == 0) {
					if (buffer[i] == '\n') {
						i++;
					}
					for (int j = i; j < length; j++) {
						int textIndex = j - i;
						if (buffer[j] != textToMatch.charAt(textIndex)) {
							break;
						}
						if (textIndex == textToMatch.length() - 1) {
							// At this point j is the key's last byte, so the value is taken from
							// the rest of that line.
							return extractValue(buffer, j);
						}
					}
				}
			}
		} catch (IOException ex) {
		} catch (NumberFormatException e) {

		}
		// A failed read, a missing key and an unparsable number all give unknown.
		return DEVICEINFO_UNKNOWN;
	}

	private static int getCoresFromFileInfo(String path) {
		InputStream stream = null;
		try {
			stream = new FileInputStream(path);
			BufferedReader buf = new BufferedReader(new InputStreamReader(stream));
			// Only the first line is read, and getCoresFromFileString expects it to be one range
			// such as 0-7.
			String fileContents = buf.readLine();
			buf.close();
			return getCoresFromFileString(fileContents);
		} catch (IOException e) {
			return DEVICEINFO_UNKNOWN;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private static int getNumberOfCPUCores() {
		int cores;
		try {
			// The possible file is tried first, then present, and if both fail the cpuN
			// directories are counted. listFiles returns null when the directory cannot be listed,
			// which surfaces as the NullPointerException caught below and gives unknown.
			cores = getCoresFromFileInfo("/sys/devices/system/cpu/possible");
			if (cores == DEVICEINFO_UNKNOWN) {
				cores = getCoresFromFileInfo("/sys/devices/system/cpu/present");
			}
			if (cores == DEVICEINFO_UNKNOWN) {
				File dir = new File("/sys/devices/system/cpu/");
				File[] files = dir.listFiles(CPU_FILTER);
				cores = files.length;
			}
		} catch (SecurityException e) {
			return DEVICEINFO_UNKNOWN;
		} catch (NullPointerException e) {
			return DEVICEINFO_UNKNOWN;
		}
		return cores;
	}

	private static int getCPUMaxFreqKHz() {
		int maxFreq = DEVICEINFO_UNKNOWN;
		try {
			// The core count is recomputed on each pass. When it is unknown (-1) the loop does not
			// run and the /proc/cpuinfo fallback decides. Otherwise the highest cpuinfo_max_freq
			// across the cores, in kHz, wins.
			for (int i = 0; i < getNumberOfCPUCores(); i++) {
				String filename = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
				File cpuInfoMaxFreqFile = new File(filename);
				if (cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {
					byte[] buffer = new byte[128];
					FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
					try {
						stream.read(buffer);
						int endIndex = 0;
						// Trim the first number out of the byte buffer.
						while (Character.isDigit(buffer[endIndex]) && endIndex < buffer.length) {
							endIndex++;
						}
						// Only the leading digits form the number. A file that starts with a
						// non-digit gives an empty string, and its NumberFormatException skips
						// that core.
						String str = new String(buffer, 0, endIndex);
						Integer freqBound = Integer.parseInt(str);
						if (freqBound > maxFreq) {
							maxFreq = freqBound;
						}
					} catch (NumberFormatException e) {
						// Fall through and use /proc/cpuinfo.
					} finally {
						stream.close();
					}
				}
			}
			if (maxFreq == DEVICEINFO_UNKNOWN) {
				FileInputStream stream = new FileInputStream("/proc/cpuinfo");
				try {
					// If the key is missing, -1 times 1000 is -1000, which is not above -1, so the
					// result stays unknown.
					int freqBound = parseFileForValue("cpu MHz", stream);
					freqBound *= 1000; // MHz -> kHz
					if (freqBound > maxFreq)
						maxFreq = freqBound;
				} finally {
					stream.close();
				}
			}
		} catch (IOException e) {
			maxFreq = DEVICEINFO_UNKNOWN; // Fall through and return unknown.
		}
		return maxFreq;
	}

	/**
	 * 获取手机总内存
	 */
	public static long getTotalMemory(Context c) {
		MemoryInfo mi = new MemoryInfo();
		ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
		am.getMemoryInfo(mi);
		return mi.totalMem;
	}

	/**
	 * 手机内存
	 */
	private static int judgeMemory(Context context) {
		// Bytes are converted to MiB and then bucketed, so 2900 gives VERY_LOW, 3900 gives LOW,
		// 5800 gives MID and 7500 gives HIGH.
		long size = getTotalMemory(context) / (1024 * 1024);
		if (size <= 3000) {
			return DEVICE_LEVEL_VERY_LOW;
		} else if (size <= 4000) {
			return DEVICE_LEVEL_LOW;
		} else if (size <= 6000) {
			return DEVICE_LEVEL_MID;
		}
		return DEVICE_LEVEL_HIGH;
	}

	private static int judgeCPU() {
		// Converts kHz to MHz. An unknown frequency (-1) becomes 0 and grades VERY_LOW, while
		// 2208000 kHz becomes 2208 MHz and grades MID.
		int max = getCPUMaxFreqKHz() / 1000;
		if (max <= 1600) {
			return DEVICE_LEVEL_VERY_LOW;
		} else if (max <= 2000) {
			return DEVICE_LEVEL_LOW;
		} else if (max <= 2500) {
			return DEVICE_LEVEL_MID;
		}
		return DEVICE_LEVEL_HIGH;
	}

	public static String getCountry() {
		Locale locale = Locale.getDefault();
		return locale.getCountry();
	}

	public static String getLanguage() {
		Locale locale = Locale.getDefault();
		return locale.getLanguage();
	}

	/**
	 * Returns only the sign and whole hours of the raw offset, without daylight saving. For
	 * example, GMT+05:30 gives +5, GMT-08:00 gives -8, GMT+10:00 gives +10, and an offset of
	 * -00:30 gives -0.
	 */
	public static String getTimeZone() {
		TimeZone tz = TimeZone.getDefault();
		// Built from the standard offset, as zone names like "PST" or "GMT" carry no hours.
		int minutes = tz.getRawOffset() / 60000;
		String time = String.format(Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60); // e.g. GMT+03:00
		if (time.length() >= 6) {
			// Takes the two hour digits and drops a leading zero once, so 08 becomes 8 and 00
			// becomes 0.
			String tm = time.substring(4, 6);
			if (tm.startsWith("0"))
				tm = tm.replaceFirst("0", "");
			return time.substring(3, 4) + tm;// 东八区时区+8 西八区-8
		}
		// Not reached: the built name always has 9 characters.
		return "+8";
	}
}
