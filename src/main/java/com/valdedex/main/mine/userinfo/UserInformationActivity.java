/*
 * Shows the signed-in user's profile (avatar, name, gender, phone, email, area) from the local
 * greenDAO table and lets the user change each field. Name, email and area open other screens.
 * Gender is changed here through a bottom dialog and modifySex. The avatar goes through a
 * permission request, then the camera activity, then UCrop cropping in onActivityResult, then the
 * ON_CROP callback, which uploads the crop and refetches the account detail into the table. The
 * isNotGoHead flag links these steps: leaving to edit clears it, so the next onResume refetches
 * from the server, and a stored refetch sets it again.
 */
package com.valdedex.main.mine.userinfo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valdedex.R;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.util.permission.PermissionUtils;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.BaseBean;
import com.calnolor.framework.core.business.bean.ModifyNameBean;
import com.calnolor.framework.core.business.bean.UserProfileBean;
import com.calnolor.framework.core.business.database.DatabaseManager;
import com.calnolor.framework.core.business.database.UserProfile;
import com.calnolor.framework.core.business.database.UserProfileDao;
import com.calnolor.framework.core.business.util.DialogUtils;
import com.calnolor.framework.core.business.util.Md5Util;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.ui.camera.CameraImageBean;
import com.calnolor.framework.core.ui.camera.FrameWorkActivityCamera;
import com.calnolor.framework.core.util.callback.CallbackManager;
import com.calnolor.framework.core.util.callback.CallbackType;
import com.calnolor.framework.core.util.callback.IGlobalCallback;
import com.yalantis.ucrop.UCrop;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInformationActivity extends BaseActivity {

    private String TAG = UserInformationActivity.class.getSimpleName();
    @BindView(R.id.mine_icon)
    ImageView mMineIcon;
    @BindView(R.id.tv_user_information_user_name)
    TextView mTvUserInformationUserName;
    @BindView(R.id.tv_user_information_gender)
    TextView mTvUserInformationGender;
    @BindView(R.id.tv_user_information_phone)
    TextView mTvUserInformationPhone;
    @BindView(R.id.tv_user_information_email)
    TextView mTvUserInformationEmail;
    @BindView(R.id.tv_user_information_area)
    TextView mTvUserInformationArea;
    /**
     * The three buttons of the reused dialog_camera_panel layout. changeSex relabels the take and
     * native buttons as male and female.
     */
    private AppCompatButton btn_cancel, btn_take, btn_native;
    /**
     * Holds the gender dialog. Each call to changeSex replaces it with a new instance.
     */
    private AlertDialog DIALOG;
    /**
     * Set by the ON_CROP callback to the cropped file's path. It is deleted and reset to "" only
     * after a successful upload.
     */
    private String tempImageFilePath = "";//头像所在缓存中的地址
    /**
     * When true, onResume does not refetch. It is cleared before leaving for the avatar, name,
     * email or area edits, and set again after a refetch stores a row. A gender change does not
     * clear it, because modifySex updates the label and the row itself.
     */
    private boolean isNotGoHead = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind and findView, since both look up views
        // in the inflated layout.
        setContentView(R.layout.activity_user_information);
        ButterKnife.bind(this);
        initHeaderView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.mine_user_info));
        // The first display comes from the local database only. The flag starts true, so the first
        // onResume does not hit the network.
        setUserInformation();
    }

    private void initHeaderView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mIvCertain = findView(R.id.iv_custom_right_certain);
        mTvTitle = findView(R.id.tv_custom_title);
    }

    /**
     * Reads the row whose Mobile_phone column equals the sign-in id and uses the first match. At
     * least one such row must exist, or get(0) throws.
     */
    private void setUserInformation() {
        QueryBuilder<UserProfile> qb = DatabaseManager.getInstance().getDao().queryBuilder();
        qb.where(UserProfileDao.Properties.Mobile_phone.eq(AccountManager.getSignUserId()));
        List<UserProfile> data = qb.list();
        UserProfile userProfile = data.get(0);
        // If the avatar fails to load, the default head image is shown; dontAnimate skips Glide's
        // transition when the image is set.
        Glide.with(UserInformationActivity.this)
                .load(userProfile.getAvatar())
                .dontAnimate()
                .error(R.mipmap.mine_icon_headimg)
                .into(mMineIcon);

        mTvUserInformationUserName.setText(userProfile.getName());
        // Any gender value that BooleanUtils.isMan rejects is shown with the woman label.
        if (BooleanUtils.isMan(userProfile.getGender())) {
            mTvUserInformationGender.setText(getResources().getString(R.string.man));
        } else {
            mTvUserInformationGender.setText(getResources().getString(R.string.woman));
        }
        mTvUserInformationPhone.setText(userProfile.getMobile_phone());
        mTvUserInformationEmail.setText(userProfile.getEmail());
        mTvUserInformationArea.setText(userProfile.getAddress());
    }



    /**
     * Posts to the account detail endpoint with a query string signed by Md5Util from an empty
     * parameter map. Only result code 9007 is handled. Any other code, or an unparsable response,
     * leaves the table, the views and the flag unchanged, so the next onResume tries again.
     */
    private void getPersonInfoToUpdateUI() throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        RestClient.builder()
                .url("/portal/account/detail?" + Md5Util.getRequstSignUrl(params))
                .success(response -> {
                    UserProfileBean userProfileBean = FrameWorkCore.getJsonObject(response, UserProfileBean.class);
                    if (userProfileBean != null) {
                        if (9007 == userProfileBean.getRes()) {
                            // The table is emptied first, so afterwards it holds only this user's
                            // fresh row. That row is built from the response plus the local
                            // sign-in id and token, so the Mobile_phone query in
                            // setUserInformation finds it.
                            DatabaseManager.getInstance().getDao().deleteAll();
                            UserProfile userProfile = new UserProfile(Long.valueOf(userProfileBean.getObj().getUserId()), (String) userProfileBean.getObj().getSname(), (String) userProfileBean.getObj().getUploadfile(), (String) userProfileBean.getObj().getSex(),
                                    AccountManager.getSignUserId(), (String) userProfileBean.getObj().getArea(), (String) userProfileBean.getObj().getMail(), AccountManager.getToekn());
                            DatabaseManager.getInstance().getDao().insert(userProfile);
                            setUserInformation();
                            // After a stored refresh, later resumes skip the network until another
                            // edit clears the flag.
                            isNotGoHead = true;
                        }
                    }
                })
                .build()
                .post();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs both on returning from an edit screen and on returning from the camera or crop
        // activities, because each of those paths cleared the flag before leaving.
        if (!isNotGoHead) {
            try {
                getPersonInfoToUpdateUI();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isNotGoHead = true;
    }

    /**
     * Every row except gender clears the flag before navigating away. Gender is edited in place,
     * so it leaves the flag alone.
     */
    @OnClick({R.id.rl_user_information_logo, R.id.rl_user_information_user_name, R.id.rl_user_information_gender, R.id.rl_user_information_email, R.id.rl_user_information_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_user_information_logo://头像
                isNotGoHead = false;
                // Asks for storage read/write and camera together. The avatar flow continues only
                // through permissionCallBack.allowPermission.
                PermissionUtils.requestPermission(UserInformationActivity.this, permissionCallBack, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.rl_user_information_user_name://用户名
                isNotGoHead = false;
                // The value currently on screen is passed as the starting text of the edit screen;
                // the same holds for email and area below.
                RouterUtils.switchToModifyNicknamePager(String.valueOf(mTvUserInformationUserName.getText()));
                break;
            case R.id.rl_user_information_gender://性别
                changeSex();
                break;
            case R.id.rl_user_information_email://邮箱
                isNotGoHead = false;
                RouterUtils.switchToModifyEmailPager(String.valueOf(mTvUserInformationEmail.getText()));
                break;
            case R.id.rl_user_information_area://地区
                isNotGoHead = false;
                RouterUtils.switchToModifyAddressPager(String.valueOf(mTvUserInformationArea.getText()));
                break;
            default:
                break;
        }
    }
    /**
     * type is 1 for male and 0 for female, as sent by the dialog buttons. For example,
     * modifySex(0) sends modifyType=2 and sex=0. If the reply code is 9009, the label becomes "女"
     * and the stored gender becomes "0". A non-empty scoreMsg is shown as a toast whatever the
     * code.
     */
    public void modifySex(int type) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        params.put("modifyType", "2");
        // URLEncoder.encode with one argument uses the platform default charset; for a single
        // digit the value is unchanged.
        params.put("sex", URLEncoder.encode(type + ""));
        RestClient.builder()
                .url("/portal/account/update?" + Md5Util.getRequstSignUrl(params))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        FrameWorkLogger.json("USER_PROFILE", response);
                        ModifyNameBean modifyEmailBean = FrameWorkCore.getJsonObject(response, ModifyNameBean.class);
                        if (modifyEmailBean != null) {
                            if (!TextUtils.isEmpty(modifyEmailBean.getScoreMsg())) {
                                ToastCustomUtils.showShortCustomToast(UserInformationActivity.this, modifyEmailBean.getScoreMsg());
                            }
                            if (9009 == modifyEmailBean.getRes()) {
                                // The local row is updated only after the server confirms with
                                // 9009, so a failed request leaves the screen and the table as
                                // they were.
                                UserProfile userProfile = DatabaseManager.getInstance().getDao().queryBuilder().where(UserProfileDao.Properties.Mobile_phone.eq(AccountManager.getSignUserId())).list().get(0);
                                // These literal labels are used here, while setUserInformation
                                // takes its labels from string resources.
                                if (type == 1) {
                                    mTvUserInformationGender.setText("男");
                                } else {
                                    mTvUserInformationGender.setText("女");
                                }
                                userProfile.setGender(String.valueOf(type));
                                DatabaseManager.getInstance().getDao().update(userProfile);
                            }
                        }
                    }
                })
                .build()
                .post();
    }


    private void changeSex() {
        // A new dialog is built on each tap. It is shown before its window is configured, because
        // the window content is replaced only after show.
        DIALOG = new AlertDialog.Builder(this).create();
        DIALOG.show();
        final Window window = DIALOG.getWindow();
        if (null != window) {
            //设置window背景
            window.setContentView(R.layout.dialog_camera_panel);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //设置窗口宽度为充满全屏
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assigning flags replaces all existing window flags with FLAG_DIM_BEHIND alone;
            // together with dimAmount 0.5 this half-dims the activity behind the panel.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            //设置窗口背景暗度
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            btn_cancel = window.findViewById(R.id.photodialog_btn_cancel);
            btn_take = window.findViewById(R.id.photodialog_btn_take);
            btn_native = window.findViewById(R.id.photodialog_btn_native);
            btn_take.setText("男");
            btn_native.setText("女");
            //分别设置取消、男、女三个选项按钮的点击监听
            btn_cancel.setOnClickListener(arg0 -> DIALOG.cancel());
            // The request is asynchronous, so the dialog closes at once without waiting for the
            // reply.
            btn_take.setOnClickListener(v -> {
                try {
                    modifySex(1);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                DIALOG.cancel();
            });
            btn_native.setOnClickListener(v -> {
                try {
                    modifySex(0);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                DIALOG.cancel();
            });
        }
    }

    /**
     * On grant, starts the camera activity and registers the ON_CROP callback. Its results arrive
     * later in onActivityResult, so the callback is in place before the REQUEST_CROP branch looks
     * it up.
     */
    PermissionUtils.PermissionCallBack permissionCallBack = new PermissionUtils.PermissionCallBack() {
        @Override
        public void allowPermission() {
            FrameWorkActivityCamera.start(UserInformationActivity.this);
            CallbackManager.getInstance()
                    .addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
                        @Override
                        public void executeCallback(Uri args) {
                            FrameWorkLogger.d("ON_CROP", args);
                            // The path is kept in the field so the success handler can delete the
                            // same file once the upload is done.
                            tempImageFilePath = args.getPath();
                            try {
                                Dialog requestDialog;
                                // A progress dialog covers the upload. The success, failure and
                                // error handlers each dismiss it.
                                requestDialog = DialogUtils.creatRequestDialog(UserInformationActivity.this);
                                if (!requestDialog.isShowing()) {
                                    requestDialog.show();
                                }
                                // encode_upload sends the cropped file at args' path to the header
                                // image endpoint.
                                RestClient.builder()
                                        .url("/portal/account/headerImage")
                                        .file(args.getPath())
                                        .success(response -> {
                                            if (requestDialog.isShowing()) {
                                                requestDialog.dismiss();
                                            }
                                            // The local crop file is removed only on success. On
                                            // failure or error it stays on disk and
                                            // tempImageFilePath keeps its value.
                                            File file = new File(tempImageFilePath);
                                            file.delete();
                                            tempImageFilePath = "";
                                            BaseBean baseBean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                                            ToastCustomUtils.showShortCustomToast(UserInformationActivity.this, baseBean.getScoreMsg());
                                            //获取个人信息
                                            try {
                                                // Refetches the detail so the new avatar address is
                                                // stored and drawn. The onResume triggered when the
                                                // crop activity returned may already have fetched
                                                // before the upload finished.
                                                getPersonInfoToUpdateUI();
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                        })
                                        .failure(() -> {
                                            requestDialog.dismiss();
                                            ToastCustomUtils.showShortCustomToast(UserInformationActivity.this, "上传失败");
                                        })
                                        .error((code, msg) -> {
                                            requestDialog.dismiss();
                                            ToastCustomUtils.showShortCustomToast(UserInformationActivity.this, "上传失败");
                                        })
                                        .build()
                                        .encode_upload();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        @Override
        public void denyPermission() {
            // On denial, a dialog explains why the permissions are needed, and the camera is not
            // started.
            PermissionUtils.showDenyPermissionDialog(getResources().getString(R.string.permission_advise_one), UserInformationActivity.this);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled camera, gallery or crop activities do
        // nothing here.
        if (resultCode == Activity.RESULT_OK) {
            Uri imageUri;
            switch (requestCode) {
                // Request code 4 is the camera. The photo at CameraImageBean's path is cropped in
                // place, since source and destination are the same Uri, to a square no larger than
                // 400 by 400.
                case 4://拍照
                    imageUri = CameraImageBean.getInstance().getPath();
                    UCrop.of(imageUri, imageUri)
                            .withMaxResultSize(400, 400)
                            .withAspectRatio(1, 1)
                            .start(this);
                    break;
                // Hands the cropped Uri to the ON_CROP callback that allowPermission registered.
                case UCrop.REQUEST_CROP:
                    imageUri = UCrop.getOutput(data);
                    IGlobalCallback<Uri> callback = CallbackManager
                            .getInstance()
                            .getCallback(CallbackType.ON_CROP);
                    // If no ON_CROP callback is registered, the cropped image is ignored.
                    if (callback != null) {
                        callback.executeCallback(imageUri);
                    }
                    break;
                // Request code 5 is the gallery. The picked image is not cropped in place; the
                // crop goes into a new file from createCropFile, with the same square 400 by 400
                // limits.
                case 5://从相册选择
                    if (data != null) {
                        Uri uri = data.getData();
                        String imagePath = FrameWorkActivityCamera.createCropFile().getPath();
                        // A result without a data Uri starts no crop, so the flow stops silently.
                        if (uri != null) {
                            UCrop.of(uri, Uri.parse(imagePath))
                                    .withMaxResultSize(400, 400)
                                    .withAspectRatio(1, 1)
                                    .start(this);
                        }
                    }
                    break;
                case UCrop.RESULT_ERROR:
                    Toast.makeText(UserInformationActivity.this, "剪裁出错", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
}
