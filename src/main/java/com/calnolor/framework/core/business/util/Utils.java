/*
 * Static helpers for null-safe strings, regex scans of HTML img tags and digit strings, paint
 * factories, installed-package checks for the QQ, Weibo and WeChat apps, storage-permission
 * requests, input focus, and preloading a share image into the bitmap held by FileUtil. getJson,
 * unlike the others, is an instance method and reads a text file from assets.
 */
package com.calnolor.framework.core.business.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.ParentReplayBean;
import com.calnolor.framework.core.business.constant.AppPackageNameConstants;
import com.calnolor.framework.core.util.file.FileUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Captures each img tag's src value, quoted or not, ending at a quote, whitespace or >;
     * matching ignores case, so <IMG SRC=a.png> yields a.png.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']?([^\"'\\s>]+)",
            Pattern.CASE_INSENSITIVE);

    /**
     * matches() needs the whole string to be digits: "123" passes, while "", "-1" and "1.5" fail.
     */
    private static final Pattern NUMERIC = Pattern.compile("[0-9]+");

    /**
     * null 转为 ""
     */
    public static String checkValue(String value) {
        return value == null ? "" : value;
    }

    public static boolean collectionIsEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 预先下载分享图，供生成分享二维码图片使用
     */
    public static void downloadShareImg(Activity activity, String url) {
        // The held bitmap is cleared before the empty check, so an empty url leaves FileUtil with
        // no image.
        FileUtil.clearBitmap();
        if (url == null || url.length() == 0) {
            return;
        }
        // Loading is asynchronous; the bitmap is only stored once Glide delivers it, so a read
        // right after this call may still find nothing.
        Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                FileUtil.setBitmap(resource);
            }
        });
    }

    /**
     * 图片地址中的文件名
     */
    public static String getImageUrlName(String url) {
        String name = checkValue(url);
        // The query is stripped before the last path segment is taken: "a/b.jpg?w=1" gives
        // "b.jpg", a value without '/' is returned whole, and null gives "".
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * 取出 html 中所有 img 的 src
     */
    public static List<String> getImgSrc(String html) {
        List<String> list = new ArrayList<>();
        if (html == null) {
            return list;
        }
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list;
    }

    /**
     * 回复内容后接 "//@被回复人"，被回复人高亮
     */
    public static SpannableString getSpannableString(Context context, String desc, ParentReplayBean parent) {
        String content = checkValue(desc);
        // parent must not be null, and its name is appended even when desc is empty; "ok" with
        // user "u1" gives "ok//@u1".
        String reply = "//@" + parent.getUserName();
        SpannableString spannableString = new SpannableString(content + reply);
        // The span starts where the content ends, so only the "//@name" part is blue, at
        // characters 2 to 7 in that example.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue)),
                content.length(), content.length() + reply.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static Paint initLinePaint(float strokeWidth, int color, Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setStyle(style);
        return paint;
    }

    /**
     * The alignment set here is what singleStringToBitmap reads to choose its x anchor.
     */
    public static Paint initPaint(float textSize, int color, Paint.Align align, Typeface typeface, boolean fakeBold) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setTextAlign(align);
        paint.setTypeface(typeface);
        paint.setFakeBoldText(fakeBold);
        return paint;
    }

    public static TextPaint initTextPaint(float textSize, int color) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(color);
        return paint;
    }

    public static TextPaint initTextPaint(float textSize, int color, Paint.Align align, Typeface typeface, boolean fakeBold) {
        // Builds on the two-argument overload, then adds alignment, typeface and fake bold.
        TextPaint paint = initTextPaint(textSize, color);
        paint.setTextAlign(align);
        paint.setTypeface(typeface);
        paint.setFakeBoldText(fakeBold);
        return paint;
    }

    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    public static boolean isQQClientAvailable(Context context) {
        return isAppInstalled(context, AppPackageNameConstants.QQ);
    }

    public static boolean isWeiboAvilible(Context context) {
        return isAppInstalled(context, AppPackageNameConstants.WB);
    }

    public static boolean isWeixinAvilible(Context context) {
        return isAppInstalled(context, AppPackageNameConstants.WX);
    }

    private static boolean isAppInstalled(Context context, String packageName) {
        // The installed-package list is fetched on every check and walked until an exact package
        // name matches.
        List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
        if (infos != null) {
            for (PackageInfo info : infos) {
                if (packageName.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 申请保存分享图所需的存储权限
     */
    public static void openDynamicPermissions(Activity activity, int requestCode) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet granted are collected; if both are granted, no request is
            // made and no result arrives for requestCode.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (!needed.isEmpty()) {
            ActivityCompat.requestPermissions(activity, needed.toArray(new String[0]), requestCode);
        }
    }

    /**
     * 输入框获取焦点并弹出软键盘
     */
    public static void openInputIM(Context context, EditText editText) {
        // Focus flags are forced on first because requestFocus has no effect on a view that cannot
        // take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a soft request, so the system may decline to show the keyboard.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 读取 assets 下的文本文件
     */
    public String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so the lines are joined with no separator; after an
                // IOException the text read so far is returned, or "" if opening failed.
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
