/*
 * Converts article HTML to a Spannable with android.text.Html. Image loading is routed through
 * MImageGetter, which is tied to the target TextView. Each image address is also reported to the
 * optional handler as it is met, so a caller can collect the addresses for the preview list.
 * Afterwards, every ImageSpan in the result is swapped for a MyImageSpan that remembers its
 * address.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner.handlers.MImageGetter;

/**
 * 把正文 HTML 转成 Spannable：文字用 android.text.Html 解析，图片换成可点击预览的 MyImageSpan。
 * 每解析到一张图片，就向 handler 发送 what = 1、obj = 图片地址 的消息（用于图片预览列表）。
 */
public class HtmlSpanner {

    /**
     * The message code sent for each image address, with the address as the message object.
     */
    private static final int MSG_IMAGE_URL = 1;

    private final Context mContext;
    private final int mMaxWidth;
    private final Handler mHandler;

    public HtmlSpanner(Context context, int maxWidth, Handler handler) {
        mContext = context;
        mMaxWidth = maxWidth;
        mHandler = handler;
    }

    /**
     * @param gif 为 true 时图片按动图加载
     */
    public Spannable fromHtml(String html, TextView textView, boolean gif) {
        // A new getter is made per call and bound to this TextView, so images that finish loading
        // resize and redraw that view.
        final MImageGetter getter = new MImageGetter(textView, mContext, mMaxWidth, gif);
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Html.fromHtml asks for a drawable once per image tag, in document order, so the
                // handler gets one message per tag. An address used twice is sent twice. With no
                // handler, images still load.
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage(MSG_IMAGE_URL, source);
                    msg.sendToTarget();
                }
                return getter.getDrawable(source);
            }
        };
        // A null html string is parsed as empty text, giving an empty Spannable.
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(html == null ? "" : html, imageGetter, null));
        for (ImageSpan span : builder.getSpans(0, builder.length(), ImageSpan.class)) {
            // Start, end and flags are read before removal, because a removed span no longer has a
            // position in the builder.
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            builder.removeSpan(span);
            builder.setSpan(new MyImageSpan(span.getDrawable(), span.getSource()), start, end, flags);
        }
        return builder;
    }
}
