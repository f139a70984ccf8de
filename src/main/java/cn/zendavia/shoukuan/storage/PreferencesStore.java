/*
 * Process-wide wrapper over the private preferences file "shoukuan". initPreferencesStore must run
 * before getInstance, which returns null until then; each further init call replaces the instance.
 * Each save commits synchronously and returns this, so saves can be chained.
 */
package cn.zendavia.shoukuan.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储，保存在SharedPreferences中
 */
public class PreferencesStore {
	private static PreferencesStore mInstance;
	private SharedPreferences sp;

	private PreferencesStore(Context context) {
		sp = context.getSharedPreferences("shoukuan", Context.MODE_PRIVATE);
	}

	public static void initPreferencesStore(Context context) {
		mInstance = new PreferencesStore(context);
	}

	public static PreferencesStore getInstance() {
		return mInstance;
	}

	public String readString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public boolean readBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public PreferencesStore save(String key, String value) {
		// commit writes before returning, so a read straight after a save sees the new value.
		sp.edit().putString(key, value).commit();
		return this;
	}

	public PreferencesStore save(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
		return this;
	}
}
