/*
 * Shows a bottom sheet with publish choices for images, video and live streams, plus a close
 * button. newInstance builds the fragment with an empty argument bundle. onCreateDialog supplies a
 * CommentBottomSheetDialog styled with CustomPublishNewsDialog, and onCreateView inflates the
 * layout and keeps the context. onViewCreated then finds the views and registers the fragment as
 * their click listener. Each option first checks sign-in and sends a user who is not signed in to
 * LoginActivity; otherwise it reads a stored profile flag. The sheet dismisses itself after every
 * choice, and for live it can first open a separate bottom panel for choosing the live
 * orientation.
 */
package com.calnolor.framework.core.business.main.discover.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

public class PublishNewsDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final String TAG = PublishNewsDialog.class.getSimpleName();

    private TextView mTvPublishImage;
    private TextView mTvPublishVideo;
    private TextView mTvPublishLive;
    private ImageView mIvPublishNewsClose;

    /**
     * Set in onCreateView, which runs before onViewCreated installs the click listeners, so it is
     * set by the time any click handler runs.
     */
    private Context mContext;

    /**
     * Creates the fragment with an empty Bundle as its arguments.
     */
    public static PublishNewsDialog newInstance() {
        PublishNewsDialog publishNewsDialog = new PublishNewsDialog();
        Bundle bundle = new Bundle();
        publishNewsDialog.setArguments(bundle);
        return publishNewsDialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.discover_publish_news_dialog, viewGroup, false);
        mContext = getContext();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaces the default bottom-sheet dialog with CommentBottomSheetDialog, built on the
        // host Activity with this fragment's style.
        CommentBottomSheetDialog dialog = new CommentBottomSheetDialog(getActivity(), R.style.CustomPublishNewsDialog);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run first, because initListener calls setOnClickListener on the fields
        // that initView assigns.
        initView(view);
        initListener();
    }

    private void initView(View view) {
        mTvPublishImage = (TextView) view.findViewById(R.id.tv_publish_image);
        mTvPublishVideo = (TextView) view.findViewById(R.id.tv_publish_video);
        mTvPublishLive = (TextView) view.findViewById(R.id.tv_publish_live);
        mIvPublishNewsClose = (ImageView) view.findViewById(R.id.iv_publish_news_close);
    }

    private void initListener() {
        mTvPublishImage.setOnClickListener(this);
        mTvPublishVideo.setOnClickListener(this);
        mTvPublishLive.setOnClickListener(this);
        mIvPublishNewsClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_publish_image) {
            // Reads the stored cpId and logs it; the value is not used beyond the log.
            String cpId = FrameWorkPreference.getCustomAppProfile("cpId");
            FrameWorkLogger.e(TAG, cpId);
            if (!AccountManager.getSignState()) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                mContext.startActivity(intent);
            } else {
                if (FrameWorkPreference.getCustomAppProfile("isArticle").equals("1")) {
                }
            }

            // The sheet closes whether or not the user was sent to login.
            dismiss();
        } else if (id == R.id.tv_publish_video) {
            String cpId2 = FrameWorkPreference.getCustomAppProfile("cpId");
            FrameWorkLogger.e(TAG, cpId2);
            if (!AccountManager.getSignState()) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                mContext.startActivity(intent);
            } else {
                if (FrameWorkPreference.getCustomAppProfile("isVideo").equals("1")) {
                }
            }
            dismiss();
        } else if (id == R.id.tv_publish_live) {
            if (!AccountManager.getSignState()) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                mContext.startActivity(intent);
            } else {
                // Live publishing needs the isLiving flag to be "1" or "2"; any other value just
                // closes the sheet.
                if (FrameWorkPreference.getCustomAppProfile("isLiving").equals("1")
                        || FrameWorkPreference.getCustomAppProfile("isLiving").equals("2")) {
                    // The record panel is a separate AlertDialog built from getContext(), so it
                    // stays open after dismiss() closes this sheet on the next line.
                    showRecordDialog();
                }
            }
            dismiss();
        } else if (id == R.id.iv_publish_news_close) {
            dismiss();
        }
    }

    private void showRecordDialog() {
        // Shown first so that the content set on the window below replaces the layout the
        // AlertDialog sets up when it is created.
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.show();
        android.view.Window window = alertDialog.getWindow();
        if (window != null) {
            window.setContentView(com.calnolor.framework.core.R.layout.dialog_camera_panel);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(com.calnolor.framework.core.R.style.anim_panel_up_from_bottom);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            android.view.WindowManager.LayoutParams attributes = window.getAttributes();
            // Full screen width. The flags assignment replaces all earlier window flags with
            // FLAG_DIM_BEHIND alone.
            attributes.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            //背景变暗透明度
            attributes.dimAmount = 0.5f;
            window.setAttributes(attributes);

            // The variable names do not match the buttons: takePhotoBtn holds the cancel button,
            // and takePicture and selectPhoto hold the take and native buttons.
            AppCompatButton takePhotoBtn = (AppCompatButton) window.findViewById(com.calnolor.framework.core.R.id.photodialog_btn_cancel);
            AppCompatButton takePicture = (AppCompatButton) window.findViewById(com.calnolor.framework.core.R.id.photodialog_btn_take);
            AppCompatButton selectPhoto = (AppCompatButton) window.findViewById(com.calnolor.framework.core.R.id.photodialog_btn_native);
            // Relabels the two reused camera buttons as portrait live and landscape live.
            takePicture.setText("竖屏直播");
            selectPhoto.setText("横屏直播");
            takePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            takePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            selectPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
