/*
 * Tests business rules from the framework's utility classes. RxBus should deliver posts only to
 * subscribers of the posted class. Md5Util should build a sorted parameter string signed with MD5.
 * RSAUtil output should open with the private key from the stubs/portal/seed.json fixture. The
 * remaining checks cover small value rules and time formatting.
 */
package com.calnolor.framework.core.business;

import android.util.Base64;

import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.business.util.Md5Util;
import com.calnolor.framework.core.business.util.RSAUtil;
import com.calnolor.framework.core.business.util.TimeUtils;
import com.calnolor.framework.core.business.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wuxiaolong.androidutils.library.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BusinessRulesTest {

    @Test
    public void rxBusDeliversOnlyToSubscribersOfTheEventClass() {
        final List<Object> events = new ArrayList<>();
        final List<Object> strings = new ArrayList<>();
        // Subscription a keeps only Events with what 261; b receives only Strings.
        Disposable a = RxBus.getDefault().register(Event.class).filter(e -> e.what == 261).subscribe(events::add);
        Disposable b = RxBus.getDefault().register(String.class).subscribe(strings::add);
        RxBus.getDefault().post(new Event(261, "政策"));
        RxBus.getDefault().post(new Event(262));
        RxBus.getDefault().post("text");
        a.dispose();
        b.dispose();
        RxBus.getDefault().post(new Event(261));
        // Only the first 261 event arrives: the 262 event is filtered out and the last post comes
        // after dispose.
        assertEquals(1, events.size());
        assertEquals("政策", ((Event) events.get(0)).msg);
        assertEquals(1, strings.size());
    }

    @Test
    public void signedUrlSortsParamsAndSignsWithTheKeys() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "42");
        params.put("keyData", "a b");
        String url = Md5Util.getRequstSignUrl(params);
        // Splits the URL into the signed parameter string and the signature after "&sign=".
        String[] parts = url.split("&sign=");
        // Keys come out in sorted order (keyData, nonce, timestamp, userId), and the space in "a
        // b" stays unencoded.
        assertTrue(parts[0].startsWith("keyData=a b&nonce="));
        assertTrue(parts[0].contains("&timestamp=") && parts[0].endsWith("&userId=42"));
        // The signature is the uppercase MD5 of the parameter string with the access key prefixed
        // and the secret key appended.
        String expected = AppUtils.md5("AccessKey=YOUR_ACCESS_KEY&" + parts[0] + "&SecretKey=YOUR_SECRET_KEY").toUpperCase();
        assertEquals(expected, parts[1]);
    }

    @Test
    public void rsaEncryptionOpensWithThePortalPrivateKey() throws Exception {
        JsonObject seed = new JsonParser().parse(new FileReader("stubs/portal/seed.json")).getAsJsonObject();
        String privateKey = seed.getAsJsonObject("rsa").get("privateKey").getAsString();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP))));
        String encrypted = RSAUtil.encrypt("13800000001");
        assertEquals("13800000001", new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8"));
    }

    @Test
    public void typeAndValueRules() {
        assertTrue(BooleanUtils.isVodVideo("2"));
        assertFalse(BooleanUtils.isVodVideo("3"));
        assertTrue(BooleanUtils.isLinGangPagerHeaderNight("2", "3"));
        assertFalse(BooleanUtils.isLinGangPagerHeaderNight("2", "1"));
        assertEquals("", Utils.checkValue(null));
        assertTrue(Utils.isNumeric("9007"));
        assertFalse(Utils.isNumeric("9a"));
        // 65 seconds gives "01:05". 3601 seconds gives "1:00:01", with the hour unpadded. 86400
        // seconds gives "00:00".
        assertEquals("01:05", TimeUtils.formatSecondsTime(65));
        assertEquals("1:00:01", TimeUtils.formatSecondsTime(3601));
        assertEquals("00:00", TimeUtils.formatSecondsTime(86400));
        // A time five minutes ago should read "5分钟前", while an old date such as 2019-01-02 03:04
        // comes back unchanged.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - 5 * 60000L));
        assertEquals("5分钟前", TimeUtils.formatPublishTime(now));
        assertEquals("2019-01-02 03:04", TimeUtils.formatPublishTime("2019-01-02 03:04"));
    }
}
