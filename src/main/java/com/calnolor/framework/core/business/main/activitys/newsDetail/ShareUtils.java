/*
 * Static helpers that send an image or a web link to one platform through Umeng's ShareAction.
 * Each one attaches a listener that shows a toast for success, failure or cancel. The two image
 * overloads differ only in what UMImage wraps. shareWeb instead builds a link card with a
 * thumbnail.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {

    /**
     * 分享图片到第三方
     */
    public static void shareImage(final Activity activity,String resultBitmap,String title,SHARE_MEDIA share_media){

        new ShareAction(activity).setPlatform(share_media).withText(title).withMedia(new UMImage(activity, resultBitmap)).setCallback(new UMShareListener(){

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // runOnUiThread puts every toast on the main thread, whichever thread delivers the
                // callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The enum name picks the wording: WEIXIN_FAVORITE gets a saved message
                        // that includes the platform, and every other platform gets a generic
                        // success toast.
                        if (share_media.name().equals("WEIXIN_FAVORITE")) {
                            Toast.makeText(activity, share_media + " 收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, " 分享成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, " 分享失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                // Cancel has its own toast, separate from the failure one, so the user can tell an
                // abandoned share from an error.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(activity, " 分享结束", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).share();

    }


    /**
     * 分享生成的图片（如二维码海报）到第三方
     */
    public static void shareImage(final Activity activity,Bitmap resultBitmap,String title,SHARE_MEDIA share_media){

        // Same flow as the String overload, but UMImage wraps an in-memory Bitmap;
        // ShareQRImageActivity passes its composed poster here.
        new ShareAction(activity).setPlatform(share_media).withText(title).withMedia(new UMImage(activity, resultBitmap)).setCallback(new UMShareListener(){

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (share_media.name().equals("WEIXIN_FAVORITE")) {
                            Toast.makeText(activity, share_media + " 收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, " 分享成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, " 分享失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(activity, " 分享结束", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).share();

    }


    /**
     * 分享网页到第三方
     */
    public static void shareWeb(final Activity activity,String url,String titile,String text,
                                String bitmap,int bitmapUrl,SHARE_MEDIA share_media) {

        // Builds a link card with url as its target and titile and text as heading and
        // description.
        UMWeb  web = new UMWeb(url);
        web.setTitle(titile);//标题
        web.setDescription(text);
        // An empty or null bitmap string falls back to the local resource id passed as bitmapUrl;
        // otherwise the string is handed to UMImage as the thumbnail.
        if(TextUtils.isEmpty(bitmap)){
            UMImage image = new UMImage(activity, bitmapUrl);//本地
            web.setThumb(image);  //缩略图
        }else{
            UMImage image = new UMImage(activity, bitmap);
            web.setThumb(image);  //缩略图
        }

        // No withText is set here, so the text reaches the platform only as the card's
        // description.
        new ShareAction(activity).setPlatform(share_media).withMedia(web).setCallback(new UMShareListener(){
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (share_media.name().equals("WEIXIN_FAVORITE")) {
                            Toast.makeText(activity, share_media + " 收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, " 分享成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, " 分享失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(activity, " 分享结束", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).share();
    }

}
