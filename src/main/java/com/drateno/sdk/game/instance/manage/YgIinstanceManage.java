/*
 * Implemented by objects registered in YgInstanceManage, whose teardown calls destroyInstance on
 * each.
 */
package com.drateno.sdk.game.instance.manage;

public interface YgIinstanceManage {

	/**
	 * 销毁实例
	 */
	void destroyInstance();
}
