/*
 * Signs request parameters: it adds a millisecond timestamp and a random UUID nonce to the
 * caller's map, joins the entries sorted by key, and appends an uppercase MD5 sign computed over
 * the joined map plus a secret key.
 */
package com.calnolor.framework.core.business.util;

import com.wuxiaolong.androidutils.library.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 带Nonce和时间戳排序的签名方式
 */
public class Md5Util {

    public static String getmapStr(Map<String, String> map, boolean encoder) throws UnsupportedEncodingException {
        Set<String> set = map.keySet();
        Object[] key_arr = set.toArray();
        // Sorting keys makes the string independent of map order; {b=2, a=1} becomes "a=1&b=2", a
        // null value gives "a=" and an empty map gives an empty string.
        Arrays.sort(key_arr);
        StringBuffer sb = new StringBuffer();
        boolean isFirst = true;
        for (Object key : key_arr) {
            if (isFirst) {
                isFirst = false;
            } else {
                sb.append("&");
            }

            sb.append(key);
            sb.append("=");
            Object value = map.get(key);
            String s = "";
            if (value != null) {
                s = String.valueOf(value);
            }
            if (encoder) {
                sb.append(URLEncoder.encode(s, "UTF-8"));
            } else {
                sb.append(s);
            }
        }
        return sb.toString();
    }

    public static String getNonceRandom() {
        UUID uuid = UUID.randomUUID();
        return uuid + "";
    }

    public static String getRequstSignUrl(Map<String, String> paramsMap) throws UnsupportedEncodingException {

        /**
         * 添加时间戳（timestamp）和随机字符（nonce），并组织字典参数成字符串
         */

        paramsMap.put("timestamp", URLEncoder.encode(System.currentTimeMillis() + ""));
        paramsMap.put("nonce", URLEncoder.encode(getNonceRandom() + ""));
        // This string is captured before AccessKey is added, so the returned query carries
        // timestamp and nonce but not AccessKey, while the signed text includes it.
        String paramsStr = getmapStr(paramsMap, false);

        /**
         * 用MD5算法组织签名，并将签名信息加入到请求参数中
         */

        // addparams
        paramsMap.put("AccessKey", URLEncoder.encode("YOUR_ACCESS_KEY"));

        paramsStr += "&sign=" + URLEncoder.encode(AppUtils.md5(getmapStr(paramsMap, false) + "&SecretKey=" + URLEncoder.encode("YOUR_SECRET_KEY")).toUpperCase());

        return paramsStr;
    }
}
