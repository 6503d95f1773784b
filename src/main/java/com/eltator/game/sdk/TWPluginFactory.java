/*
 * Reads SDK configuration from the app's manifest meta-data and from a properties file in assets,
 * and builds plugin objects for numeric plugin types. Plugins are built by loading a class by name
 * and calling its one-Activity constructor with the Activity stored in TWSDK. One lazily created
 * instance is shared through getInstance.
 */
package com.eltator.game.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.eltator.gamesdk.net.service.SystemService;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class TWPluginFactory {
	/**
	 * Used as the tag in server reports; getClass().toString() gives "class " followed by the
	 * fully qualified class name.
	 */
	private final String TAG = getClass().toString();

	private static TWPluginFactory instance = null;

	private TWPluginFactory() {
	}

	/**
	 * Creates the shared instance on first call and returns that same object on later calls.
	 */
	public static TWPluginFactory getInstance() {
		if (instance == null)
			instance = new TWPluginFactory();

		return instance;
	}

	private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

	// 获取AndroidManifest.xml文件中的配置参数
	public Bundle getMetaData(Context context) {
		ApplicationInfo info;
		try {
			info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info != null) {
				Bundle data = info.metaData;
				if (data != null) {
					return data;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Reached when the package lookup fails or the app declares no meta-data, so callers
		// always get a Bundle and can read keys without a null check.
		return new Bundle();
	}

	// 获取assets中tanwan_developer_config.properties文件中多配置參數
	public TWSDKParams getSDKParams(Context context) {
		// Loads key-value pairs from the named properties file in assets and wraps them in
		// TWSDKParams for TWSDK.
		Map<String, String> data = TWSDKTools.getAssetPropConfig(context, "eltator_developer_config.properties");
		return new TWSDKParams(data);
	}

	public Object initPlugin(int type) {
		Class<?> clz = null;
		Object pluginObj = null;

		try {
			
			// Types 1 and 2 each select a class and report the selection to the server; any other
			// type leaves clz null, so the method returns null.
			switch (type) {
				case 1:
					clz = Class.forName("com.a.b.c.a.a");
					SystemService.getInstance().upInfoToServerThread(TAG, "add com.a.b.c.a.aa u sdkuser");
					break;
				case 2:
					clz = Class.forName("com.a.b.c.a.b");
					SystemService.getInstance().upInfoToServerThread(TAG, "add com.a.b.c.a.b is sdkpay");
					break;
				default:
					break;
			}
		} catch (ClassNotFoundException e) {
			// A class that cannot be found is reported to the server and makes the method return
			// null.
			SystemService.getInstance().upErrorToServerThread(TAG, getClass() + ".initPlugin(initPPlugin(int type)):" + e.getMessage());
			e.printStackTrace();
			return pluginObj;
		}

		if (clz != null) {
			try {
				// The loaded class must declare a constructor taking one Activity. It receives the
				// Activity stored by TWSDK.init, which is null before init runs. Any reflection
				// failure is only printed, and null is returned.
				pluginObj = clz.getDeclaredConstructor(Activity.class).newInstance(TWSDK.getInstance().getContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return pluginObj;
	}
}
