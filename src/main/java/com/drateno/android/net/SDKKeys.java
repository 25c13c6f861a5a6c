/*
 * Declares the string keys that name fields in SDK request and response payloads, as constants on
 * an interface so each is implicitly public, static and final.
 */
package com.drateno.android.net;

public interface SDKKeys {

    public String KEY_ERRORCODE = "error_code";
    public String KEY_error     = "error";
    public String KEY_extra     = "extra";
    public String KEY_arg1      = "arg1";
    public String KEY_arg2      = "arg2";
    public String KEY_arg3      = "arg3";
    public String KEY_token     = "token";
    /**
     * The wire value is "orderid" with no underscore, unlike the constant name, so payloads must
     * use that exact spelling.
     */
    public String KEY_order_id  = "orderid";
    public String KEY_uid       = "uid";
    public String KEY_sign      = "sign";
    public String KEY_data      = "data";
    public String KEY_money     = "money";


    // sdk使用
    public String KEY_channel_code  = "channel_code";
    /**
     * From here down, each key's value is the lower-case form of its constant name's suffix.
     */
    public String KEY_game_appkey   = "game_appkey";
    public String KEY_region_code   = "region_code";
    public String KEY_username      = "username";
    public String KEY_password      = "password";
    public String KEY_player_id     = "player_id";
    public String KEY_device_id     = "device_id";
    public String KEY_request_data  = "request_data";
    public String KEY_item_code     = "item_code";
    public String KEY_number        = "number";

}
