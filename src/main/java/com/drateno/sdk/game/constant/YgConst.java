/*
 * Holds shared string constants: a prefix and a full name for basic and common config resources, a
 * telecom pay background name, and a package name and tag marked for testing.
 */
package com.drateno.sdk.game.constant;

public class YgConst {

	public final static String CONST_basic_config_prefix = "drateno_4_game_basic_config_";
	public final static String CONST_common_config = "drateno_4_game_common_config";

	public final static String CONST_telecom_pay_bg = "drateno_4_game_telecom_pay_bg";

	public final static String CONST_TEST_PKG_NAME = "com.drateno";
	public final static String TAG_TEST = "tag_test";

}
