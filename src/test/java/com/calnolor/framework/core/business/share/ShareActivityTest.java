/*
 * Tests check the share panel as the news detail screen opens it and reacts to it. openPanel taps
 * share on an article and captures the intent started for a result; panel builds ShareActivity
 * from that intent with the news screen set as its caller. Each test taps one panel button and
 * checks the result code the panel sets. Where needed, it hands that code back to the news screen
 * with receiveResult to check what follows: the font size dialog, the QR poster screen, or a share
 * toast. Native graphics and a fixed 360x800dp screen give real bitmaps that can be decoded.
 */
package com.calnolor.framework.core.business.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calnolor.framework.core.business.diaolog.ModifyFontSizeDialog;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ShareQRImageActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.news.info.NewsInfoActivity;
import com.valdedex.main.news.info.NewsInfoActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share panel with its result codes, the font size dialog and the QR poster, as the news detail opens and handles them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class ShareActivityTest {

    @Before
    public void setUp() throws Exception {
        Screen.installed();
    }

    @Test
    public void fontSizeFromThePanelResizesTheArticle() throws Exception {
        // Opens article 1000130005 through the news detail test's helper, so all three tests share
        // the same content.
        NewsInfoActivity news = NewsInfoActivityTest.open("1000130005");
        Intent panel = openPanel(news);
        ShareActivity share = panel(news, panel);
        assertEquals(View.VISIBLE, share.findViewById(R.id.fontsize).getVisibility());
        Screen.click(share.findViewById(R.id.fontsize));
        // The panel only records the choice as its result code and finishes. The news screen does
        // the actual work.
        assertEquals(ShareActivity.RESULTCODE_FONT, shadowOf(share).getResultCode());
        assertTrue(share.isFinishing());

        // The result data is null because the code alone tells the host what was chosen.
        shadowOf(news).receiveResult(panel, ShareActivity.RESULTCODE_FONT, null);
        ModifyFontSizeDialog dialog = (ModifyFontSizeDialog) ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.modify_seekbar);
        assertEquals(50, bar.getProgress());
        bar.setProgress(95);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);  // the finger lifts near the end
        // A release at 95 leaves the bar at 100, so the dialog moves the thumb to a fixed stop
        // when the finger lifts.
        assertEquals(100, bar.getProgress());
        Screen.run(500);
        TextView body = (TextView) Screen.withText(news, "5月28日，东海大桥海上风电二期项目实现全容量并网发电。");
        // At the largest step the article body is 22sp, converted to pixels with the display
        // metrics. The 0.5 px tolerance absorbs rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, news.getResources().getDisplayMetrics()), body.getTextSize(), 0.5f);
    }

    @Test
    public void qrFromThePanelMakesAPosterWhoseCodeIsTheShareLink() throws Exception {
        NewsInfoActivity news = NewsInfoActivityTest.open("1000130005");
        Intent panel = openPanel(news);
        ShareActivity share = panel(news, panel);
        Screen.click(share.findViewById(R.id.qrShare));
        assertEquals(ShareActivity.RESULTCODE_QR, shadowOf(share).getResultCode());

        shadowOf(news).receiveResult(panel, ShareActivity.RESULTCODE_QR, null);
        // On the QR code, the news screen starts the poster screen for a result and passes the
        // share link in the "shareURL" extra.
        Intent posterIntent = shadowOf(news).getNextStartedActivityForResult().intent;
        assertEquals(ShareQRImageActivity.class.getName(), posterIntent.getComponent().getClassName());
        String link = posterIntent.getStringExtra("shareURL");
        assertTrue(link.endsWith("share.html?contId=1000130005"));
        // The poster is built directly from the captured intent, because Robolectric records
        // started activities without running them.
        Activity poster = Robolectric.buildActivity(ShareQRImageActivity.class, posterIntent).setup().get();
        ImageView image = poster.findViewById(R.id.qrimage);
        // The image is set later than setup, so the test waits until a BitmapDrawable is in place.
        Screen.until(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The pixels are read as ARGB ints, binarized and decoded with ZXing, with TRY_HARDER set.
        // The decoded text must equal the link exactly.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals(link, new MultiFormatReader().decode(binary, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText());
    }

    @Test
    public void weChatOnTheDeviceTakesAShareFromThePanel() throws Exception {
        NewsInfoActivity news = NewsInfoActivityTest.open("1000130005");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // A package with this name is registered with the package manager so the share target
        // counts as installed on the device.
        shadowOf(news.getPackageManager()).installPackage(wechat);
        Screen.click(panel(news, openPanel(news)).findViewById(R.id.wx));
        Screen.run(300);
        // The toast text is compared after trimming surrounding whitespace.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast().trim());
    }

    /** The panel as the host starts it: for a result, so it knows its caller. */
    private static ShareActivity panel(NewsInfoActivity news, Intent panel) {
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, panel);
        // The caller is set on the shadow before setup() runs onCreate, so the panel already knows
        // its caller while it sets itself up.
        shadowOf(controller.get()).setCallingActivity(news.getComponentName());
        return controller.setup().get();
    }

    private static Intent openPanel(NewsInfoActivity news) {
        Screen.click(news.findViewById(R.id.share));
        // This takes the recorded start out of the queue and checks that the share button launched
        // ShareActivity for a result.
        Intent panel = shadowOf(news).getNextStartedActivityForResult().intent;
        assertEquals(ShareActivity.class.getName(), panel.getComponent().getClassName());
        return panel;
    }
}
