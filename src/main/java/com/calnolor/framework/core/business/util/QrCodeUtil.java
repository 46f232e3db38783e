/*
 * Builds bitmaps for share posters: a QR code with an optional centred logo, single-line and
 * wrapped text images, optionally in a SimSun font loaded from assets, plus scale and
 * resource-decode helpers. Each text bitmap is sized to its measured text, so callers position the
 * result themselves.
 */
package com.calnolor.framework.core.business.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * 分享图片用到的二维码与文字位图
 */
public class QrCodeUtil {

    private static final String SONG_TYPE_FACE = "fonts/SimSun.ttf";

    public static Bitmap createQRCodeBitmap(String content, int size, Bitmap logo, float logoPercent) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The highest correction level lets the code still scan with its centre covered by the
        // logo; MARGIN sets the quiet zone in modules.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 4);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            // Encoding failure yields null, so callers must check the result.
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Pixels are copied one by one, black where the matrix bit is set and white
                // elsewhere, filling the whole size-by-size square.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        if (logo != null) {
            // logoPercent is a fraction of the side: size 400 and 0.2 give an 80px logo at left
            // and top 160, scaled into that square.
            int logoSize = (int) (size * logoPercent);
            int left = (size - logoSize) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        }
        return bitmap;
    }

    public static Bitmap changeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    public static Bitmap localMapToBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap singleStringToBitmap(String text, Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the measured advance rounded up and height spans ascent to descent; both are at
        // least 1 because createBitmap rejects zero, as for an empty string.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint.Align align = paint.getTextAlign();
        // The x anchor follows the paint's alignment so the text stays inside the bitmap: the
        // centre for CENTER, the right edge for RIGHT, otherwise 0.
        float x = align == Paint.Align.CENTER ? width / 2f : align == Paint.Align.RIGHT ? width : 0;
        // ascent is negative, so -ascent places the baseline low enough for the tallest glyphs to
        // start at the top edge.
        canvas.drawText(text, x, -metrics.ascent, paint);
        return bitmap;
    }

    public static Bitmap singleSongTypeFaceStringToBitmap(Context context, String text, TextPaint paint) {
        // Sets the typeface on the caller's paint, which keeps SimSun after this call.
        paint.setTypeface(TypefaceUtils.load(context.getAssets(), SONG_TYPE_FACE));
        return singleStringToBitmap(text, paint);
    }

    public static Bitmap multilineStringToBitmap(int width, String text, TextPaint paint) {
        // Wraps at width with 1.2 line spacing and no extra add, and the bitmap height comes from
        // the laid-out lines.
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false);
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, layout.getHeight()), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap multilineSongTypeFaceStringToBitmap(Context context, int width, String text, TextPaint paint) {
        paint.setTypeface(TypefaceUtils.load(context.getAssets(), SONG_TYPE_FACE));
        return multilineStringToBitmap(width, text, paint);
    }
}
