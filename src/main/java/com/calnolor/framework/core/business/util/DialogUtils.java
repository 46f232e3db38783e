/*
 * Builds three styled dialogs: two loading dialogs with an animated GIF, one of which also shows a
 * caption, and a confirmation dialog carrying a message. The loading dialogs are returned unshown,
 * so the caller must call show and later dismiss them; the confirmation dialog shows itself before
 * returning. None of them can be closed by touching outside it.
 */
package com.calnolor.framework.core.business.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.log.FrameWorkLogger;

public class DialogUtils {
    public static Dialog creatRequestDialog(Context mContext) {
        Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        dialog.setContentView(R.layout.pdialog_layout);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        double screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Width is half the screen width in pixels, truncated; a 1080-pixel-wide screen gives 540.
        params.width = (int) (screenWidth * 0.5d);
        dialog.setCanceledOnTouchOutside(false);
        ImageView mImageView = (ImageView) dialog.findViewById(R.id.loading_image);
        // Glide loads the GIF resource into the loading image at a fixed 66 by 66 size and caches
        // it on disk.
        Glide.with(mContext).asGif().load(R.mipmap.login_loading).diskCacheStrategy(DiskCacheStrategy.ALL).override(66, 66).into(mImageView);
        return dialog;
    }

    public static Dialog creatDialogText(Context mContext, String text) {
        Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        dialog.setContentView(R.layout.pdialog_layout);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        double screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        params.width = (int) (screenWidth * 0.5d);
        dialog.setCanceledOnTouchOutside(false);
        ImageView mImageView = (ImageView) dialog.findViewById(R.id.loading_image);
        Glide.with(mContext).asGif().load(R.mipmap.login_loading).diskCacheStrategy(DiskCacheStrategy.ALL).override(66, 66).into(mImageView);
        TextView mTextView = (TextView) dialog.findViewById(R.id.text);
        // The caption is made visible explicitly, so this variant shows its text whatever
        // visibility the layout gives the view.
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText(text);
        return dialog;
    }

    public static Dialog creatDialog(Context mContext, String msg) {

        Dialog dialog = new Dialog(mContext, R.style.DialogConfrim);
        dialog.setContentView(R.layout.dialog_yesno);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        double screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // The confirmation dialog is wider, 82 percent of the screen; 1080 pixels gives 885 after
        // truncation.
        params.width = (int) (screenWidth * 0.82D);
        params.gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Consuming the back key means the dialog stays open until it is dismissed in
                // code.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return true;

                return false;
            }
        });

        TextView text = (TextView) dialog.findViewById(R.id.dialog_message_label);
        text.setText(msg);

        try {
            // A failure to show is only logged at debug level, and the dialog is returned either
            // way, so callers cannot tell from the return value whether it appeared.
            dialog.show();
        } catch (Exception exception) {

            FrameWorkLogger.d(exception.getMessage());
        }

        return dialog;
    }
}
