/*
 * Keeps a process-wide registry of objects, keyed by class name, that are torn down together.
 * destroyInstance calls destroyInstance on every registered object, then drops the map and the
 * singleton, and sets the static isSdkDestroyed flag.
 */
package com.drateno.sdk.game.instance.manage;

import com.lorbeto.share.android.utils.YLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理对象
 */
public class YgInstanceManage {

	private static YgInstanceManage instance;

	private static final String TAG = "YgInstanceManage";

	/**
	 * Set to null by destroyManages. After that, addManage does nothing and getManage returns null
	 * on this instance.
	 */
	private ConcurrentHashMap<String, YgIinstanceManage> mManageList = new ConcurrentHashMap<String, YgIinstanceManage>();

	/**
	 * Created lazily. After destroyInstance, the next call builds a new manager with an empty map,
	 * and isSdkDestroyed is not reset here.
	 */
	public static YgInstanceManage getInstance() {
		if (instance == null) {
			instance = new YgInstanceManage();
		}
		return instance;
	}

	private YgInstanceManage() {
	}

	/**
	 * Null names or objects are ignored. A repeated name replaces the earlier entry, so only the
	 * latest object is destroyed for it.
	 */
	public void addManage(String className, YgIinstanceManage iManage) {
		if (mManageList != null && className != null && iManage != null) {
			mManageList.put(className, iManage);
		}
	}

	public YgIinstanceManage getManage(String className) {
		return mManageList != null && className != null ? mManageList.get(className) : null;
	}

	private void destroyManages() {
		YLog.i(TAG, "start destroyManages ");
		if (mManageList != null) {
			int len = mManageList.size();
			// Copying the values into an array first means each destroyInstance call runs outside
			// the map's iteration. The null check skips slots the array did not fill.
			YgIinstanceManage[] manages = new YgIinstanceManage[len];
			mManageList.values().toArray(manages);
			for (int i = 0; i < len; i++) {
				if (manages[i] != null) {
					manages[i].destroyInstance();
				}
			}
			mManageList.clear();
			mManageList = null;
		}
	}

	public void destroyInstance() {
		destroyManages();
		instance = null;
		YgInstanceManage.isSdkDestroyed = true;
	}

	/**
	 * 标识SDK是否已经被销毁
	 */
	public static boolean isSdkDestroyed = false;
}
