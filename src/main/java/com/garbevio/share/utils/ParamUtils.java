/*
 * Builds URL-encoded query strings. Names and values are encoded in UTF-8 and pairs are joined
 * with &.
 */
package com.garbevio.share.utils;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 参数工具类：参数转成 utf-8 编码的 k1=v1&k2=v2
 */
public class ParamUtils {
    private static final String CHAR_ENCODE = "utf-8";

    /**
     * Each value becomes text through String.valueOf, so a null value becomes "null". Example:
     * {a=1, b="x y"} gives "a=1&b=x+y", with the pairs in HashMap iteration order, which is not
     * guaranteed.
     */
    public static String map2QueryString(HashMap<String, Object> map) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            list.add(new BasicNameValuePair(key, String.valueOf(map.get(key))));
        }
        return list2QueryString(list);
    }

    public static String list2QueryString(List<NameValuePair> list) {
        return URLEncodedUtils.format(list, CHAR_ENCODE);
    }
}
