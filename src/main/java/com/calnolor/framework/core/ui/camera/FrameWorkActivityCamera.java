package com.calnolor.framework.core.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calnolor.framework.core.R;
import com.calnolor.framework.core.app.FrameWorkCore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照 / 从相册选择的面板。拍照结果用 TAKE_PHOTO，相册结果用 PICK_PHOTO 回到 onActivityResult，
 * 拍照图片的地址在 CameraImageBean 里
 */
public class FrameWorkActivityCamera {

    /**
     * Request codes sent with the camera and gallery intents; result handlers switch on these
     * values.
     */
    public static final int TAKE_PHOTO = 4;
    public static final int PICK_PHOTO = 5;

    public static void start(Activity activity) {
        showPanel(activity, null);
    }

    public static void start(Fragment fragment) {
        showPanel(fragment.getActivity(), fragment);
    }

    /**
     * 新建一个图片文件（剪裁或拍照结果用）
     */
    public static File createCropFile() {
        final Context context = FrameWorkCore.getApplicationContext();
        // External app storage is preferred; when getExternalFilesDir returns null because it is
        // unavailable, a Pictures folder in internal storage is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is IMG_ followed by the date, the time and the milliseconds, so two files made
        // in the same second still get different names.
        final String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
        return new File(dir, "IMG_" + time + ".jpg");
    }

    private static void showPanel(final Activity activity, final Fragment fragment) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // The window is customized only after show, so AlertDialog's own content, installed when
        // the dialog is first shown, does not replace the panel layout.
        dialog.show();
        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.dialog_camera_panel);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Assigning flags replaces every existing window flag with FLAG_DIM_BEHIND alone, and a
        // dimAmount of 0.5 darkens what lies behind by half.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
        window.findViewById(R.id.photodialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        window.findViewById(R.id.photodialog_btn_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button cancels the panel first, so it is gone before the next activity
                // opens.
                dialog.cancel();
                takePhoto(activity, fragment);
            }
        });
        window.findViewById(R.id.photodialog_btn_native).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                pickPhoto(activity, fragment);
            }
        });
    }

    private static void takePhoto(Activity activity, Fragment fragment) {
        final File file = createCropFile();
        CameraImageBean.getInstance().setPath(Uri.fromFile(file));
        final Uri outputUri = FileProvider.getUriForFile(activity, "com.lingang.fileprovider", file);
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // The write grant lets the camera app write into that content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startForResult(activity, fragment, intent, TAKE_PHOTO);
    }

    private static void pickPhoto(Activity activity, Fragment fragment) {
        final Intent intent = new Intent(Intent.ACTION_PICK);
        // The picker lists the external images collection limited to image types, and the chosen
        // item's uri comes back as the data of the result intent.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startForResult(activity, fragment, intent, PICK_PHOTO);
    }

    private static void startForResult(Activity activity, Fragment fragment, Intent intent, int requestCode) {
        // Starting from the fragment routes the result to that fragment's onActivityResult with
        // the same request code.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
