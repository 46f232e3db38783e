/*
 * Shows the signed-in user's nickname, gender, avatar, mobile number, email and address, and lets
 * the user edit each of them. Stored profile rows, looked up by the signed-in user id, fill the
 * nickname, gender and avatar. A signed POST to the account detail endpoint fills mobile, email
 * and address each time the screen becomes visible. Gender changes go through a bottom dialog
 * whose buttons reach onClick and then modifySex, which posts the change and writes it back to the
 * stored row. Avatar changes check storage permissions, start the camera flow and register an
 * ON_CROP callback that uploads the cropped file, refetches the profile, replaces the stored rows
 * and redraws the views.
 */
package com.calnolor.framework.core.business.main.mine.person;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.BaseBean;
import com.calnolor.framework.core.business.bean.ModifyNameBean;
import com.calnolor.framework.core.business.bean.UserProfileBean;
import com.calnolor.framework.core.business.database.DatabaseManager;
import com.calnolor.framework.core.business.database.UserProfile;
import com.calnolor.framework.core.business.database.UserProfileDao;
import com.calnolor.framework.core.business.util.DialogUtils;
import com.calnolor.framework.core.business.util.Md5Util;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.callback.CallbackManager;
import com.calnolor.framework.core.util.callback.CallbackType;
import com.calnolor.framework.core.util.callback.IGlobalCallback;
import com.calnolor.framework.core.util.permission.PermissionUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoManagerDelegate extends FrameWorkDelegate implements View.OnClickListener {
    /**
     * Starts true so the first onSupportVisible fills the views from storage. It is set false when
     * the avatar row is tapped, and set back to true only after a successful profile refresh that
     * follows an upload. Until then, returning to this screen skips initUi and setAddressFont.
     */
    private boolean isNotGoHead = true;//从相册返回
    private AppCompatTextView tv_address;
    private AppCompatTextView tv_sex;
    private AppCompatTextView tv_email;
    private AppCompatButton btn_cancel;
    private AppCompatButton btn_take;
    private AppCompatButton btn_native;
    /**
     * A new dialog is created by each changeSex call; onClick cancels whichever instance was
     * created last.
     */
    private AlertDialog DIALOG;
    /**
     * Path of the cropped image, kept so the upload success handler can delete the file and then
     * reset the path to empty.
     */
    private String tempImageFilePath = "";
    private final int REQUEST_PERMISSION = 0;
    /**
     * Set when storage permissions were requested from the avatar row. onSupportVisible consumes
     * it once to recheck the permissions and, if both are now granted, start the camera.
     */
    private boolean requestPermissions = false;
    private AppCompatTextView tv_nick_name;
    private String phone_s = "";

    @SuppressLint("RestrictedApi")
    @Override
    public Object setLayout() {
        return R.layout.delegate_person_info_manager;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        UiUtils.setTitlt($(R.id.tv_title), "个人资料管理");
        tv_sex = (AppCompatTextView) $(R.id.tv_sex);
        tv_email = (AppCompatTextView) $(R.id.tv_email);
        tv_address = (AppCompatTextView) $(R.id.tv_address);
        tv_nick_name = (AppCompatTextView) $(R.id.tv_nick_name);
        // Each edit row passes the value currently shown to its editing screen in a Bundle, so the
        // editor opens prefilled: the nickname under "sname", the email under "email" and the
        // address under "address".
        $(R.id.rl_modify_nick_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyNickNameDelegate modifyNickNameDelegate = new ModifyNickNameDelegate();
                Bundle bundle = new Bundle();
                bundle.putString("sname", String.valueOf(tv_nick_name.getText()));
                modifyNickNameDelegate.putNewBundle(bundle);
                start(modifyNickNameDelegate, SINGLETASK);
            }
        });
        $(R.id.rl_modify_sex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSex();
            }
        });
        $(R.id.rl_modify_phone_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        $(R.id.rl_modify_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyEmailDelegate modifyEmailDelegate = new ModifyEmailDelegate();
                Bundle bundle = new Bundle();
                bundle.putString("email", String.valueOf(tv_email.getText()));
                modifyEmailDelegate.putNewBundle(bundle);
                start(modifyEmailDelegate, SINGLETASK);
            }
        });
        $(R.id.rl_modify_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyAddressDelegate delegate = new ModifyAddressDelegate();
                Bundle bundle = new Bundle();
                bundle.putString("address", String.valueOf(tv_address.getText()));
                delegate.putNewBundle(bundle);
                start(delegate, SINGLETASK);
            }
        });
        $(R.id.rl_modify_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().start(new ModifyPasswordDelegate());
            }
        });
        $(R.id.rl_go_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the avatar flow as started, so that onSupportVisible does not refill the
                // views from storage while the photo is being taken, cropped and uploaded.
                isNotGoHead = false;
                // Runtime permission checks apply only from API 23 (M). Below that the storage
                // permissions are granted at install, so the camera starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int writePermission = getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int readPermission = getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    List<String> permissions = new ArrayList<>();
                    if (writePermission != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    if (readPermission != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    // If either permission is missing, both are requested together and the camera
                    // start is deferred to onSupportVisible through requestPermissions. When both
                    // are already granted, the camera starts at once.
                    if (!permissions.isEmpty()) {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        requestPermissions = true;
                    } else {
                        startCameraWithCheck();
                    }
                } else {
                    startCameraWithCheck();
                }
                // The crop callback is registered again on every tap of the avatar row, after the
                // camera start call. It receives the Uri of the cropped image and runs the upload.
                CallbackManager.getInstance().addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
                    @Override
                    public void executeCallback(Uri args) {
                        FrameWorkLogger.d("ON_CROP", args);
                        //调用上传方法
                        tempImageFilePath = args.getPath();
                        try {
                            // A progress dialog stays up for the duration of the upload; the
                            // success, failure and error handlers each dismiss it.
                            Dialog dialog = DialogUtils.creatRequestDialog(getContext());
                            if (!dialog.isShowing()) {
                                dialog.show();
                            }
                            // encode_upload sends the file at the cropped path to the header image
                            // endpoint.
                            RestClient.builder()
                                    .url("/portal/account/headerImage")
                                    .file(args.getPath())
                                    .success(new ISuccess() {
                                        @Override
                                        public void onSuccess(String response) {
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                            // On success the temporary crop file is deleted and
                                            // the path is cleared. The server message is then
                                            // toasted, and the profile is refetched, which also
                                            // redraws the avatar through initUi.
                                            File file = new File(tempImageFilePath);
                                            file.delete();
                                            tempImageFilePath = "";
                                            BaseBean baseBean = FrameWorkCore.getJsonObject(response, BaseBean.class);
                                            ToastCustomUtils.showShortCustomToast(getActivity(), baseBean.getScoreMsg());
                                            try {
                                                getPersonInfoToUpdateUI();  //更新界面
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .failure(new IFailure() {
                                        @Override
                                        public void onFailure() {
                                            dialog.dismiss();
                                            ToastCustomUtils.showShortCustomToast(getActivity(), "上传失败");
                                        }
                                    })
                                    .error(new IError() {
                                        @Override
                                        public void onError(int code, String msg) {
                                            dialog.dismiss();
                                            ToastCustomUtils.showShortCustomToast(getActivity(), "上传失败");
                                        }
                                    })
                                    .build()
                                    .encode_upload();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs when the permissions are refused, and shows a dialog built from the framework's
     * permission_advise_four string that advises the user to enable them.
     */
    @SuppressLint("NewApi")
    @Override
    public void denyPermission() {
        //权限不足，提示用户开启权限
        PermissionUtils.showDenyPermissionDialog(getResources().
                getString(com.calnolor.framework.core.R.string.permission_advise_four), getActivity());
    }

    @Override
    public void allowPermission() {

    }

    /**
     * Reads the whole file into memory in 1024-byte chunks and returns it as Base64 text with
     * DEFAULT flags, so line breaks are included. The loop ends when read returns -1 at end of
     * file. Any error, such as a missing file, yields null.
     */
    private String fileBase64String(String filePath) {
        try {
            FileInputStream fs = new FileInputStream(filePath);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = fs.read(buffer)) >= 0) {
                baos.write(buffer, 0, count);
            }
            fs.close();
            return new String(android.util.Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // This runs on every return to the screen, not only the first, so the views are refilled
        // from the stored profile each time, except while the avatar flow is in progress.
        if (isNotGoHead) {
            initUi();// 初始化Ui
            //设置地址字体
            setAddressFont();
        }
        // Handles the deferred camera start from the avatar row. The flag is cleared first so the
        // recheck runs once per request. The camera starts only if both permissions are now
        // granted; otherwise nothing happens here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestPermissions) {
            requestPermissions = false;
            int writePermission = getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            List<String> permissions = new ArrayList<>();
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissions.isEmpty()) {
                startCameraWithCheck();
            }
        }
        // An empty parameter map still goes through Md5Util.getRequstSignUrl, whose output becomes
        // the query string of the detail request.
        Map<String, String> maps = new HashMap<>();
        try {
            RestClient.builder()
                    .url("/portal/account/detail?" + Md5Util.getRequstSignUrl(maps))
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The views are filled only when "res" is "9007", using mobile,
                                // mail and area from the "obj" object. Any other code leaves the
                                // views unchanged. A missing key sets an empty string, because
                                // optString returns one.
                                if (jsonObject.optString("res").equals("9007")) {
                                    ((AppCompatTextView) $(R.id.tv_mobile_number)).setText(jsonObject.optJSONObject("obj").optString("mobile"));
                                    tv_email.setText(jsonObject.optJSONObject("obj").optString("mail"));
                                    tv_address.setText(jsonObject.optJSONObject("obj").optString("area"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .build()
                    .post();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects at least one stored profile whose Mobile_phone equals the signed-in user id.
     * list.get(0) throws when the list is empty, and only the first row is used when there are
     * several.
     */
    private void initUi() {
        List<UserProfile> list = DatabaseManager
                .getInstance()
                .getDao()
                .queryBuilder()
                .where(UserProfileDao.Properties.Mobile_phone.eq(AccountManager.getSignUserId()))
                .list();
        UserProfile user = list.get(0);
        tv_nick_name.setText(user.getName());
        // A gender of "1" shows 男; "0" and every other value show 女.
        if (!user.getGender().equals("0")) {
            if (user.getGender().equals("1")) {
                ((AppCompatTextView) $(R.id.tv_sex)).setText("男");
            } else {
                ((AppCompatTextView) $(R.id.tv_sex)).setText("女");
            }
        } else {
            ((AppCompatTextView) $(R.id.tv_sex)).setText("女");
        }

        if (!user.getEmail().equals("0")) {

        } else {

        }

        if (!user.getAddress().equals("0")) {

        } else {

        }

        CircleImageView circleImageView = (CircleImageView) $(R.id.profile_image);
        // The avatar is loaded with Glide only when the stored value is neither "0" nor empty.
        // Otherwise the image view keeps whatever it already shows.
        if (!user.getAvatar().equals("0")) {
            if (!user.getAvatar().equals("")) {
                Glide
                        .with(getContext())
                        .load(user.getAvatar())
                        .into(circleImageView);
            }
        }
    }

    //更新界面
    private void getPersonInfoToUpdateUI() throws UnsupportedEncodingException {
        // Sends the same signed detail request as onSupportVisible, but parses the response into
        // UserProfileBean and uses it to rebuild the local store.
        Map<String, String> maps = new HashMap<>();
        RestClient.builder()
                .url("/portal/account/detail?" + Md5Util.getRequstSignUrl(maps))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        UserProfileBean userProfileBean = FrameWorkCore.getJsonObject(response, UserProfileBean.class);
                        if (userProfileBean != null) {
                            // 9007 is the success code here. The store is cleared with deleteAll
                            // before the insert, so a single profile row remains for initUi and
                            // modifySex to read with list.get(0).
                            if (9007 == userProfileBean.getRes()) {
                                //全部清除后再添加
                                DatabaseManager
                                        .getInstance()
                                        .getDao()
                                        .deleteAll();
                                // The row id comes from the server's user id. The signed-in user
                                // id and the token come from AccountManager rather than from the
                                // response.
                                UserProfile userProfile = new UserProfile(
                                        Long.valueOf(userProfileBean.getObj().getUserId()),
                                        (String) userProfileBean.getObj().getSname(),
                                        (String) userProfileBean.getObj().getUploadfile(),
                                        (String) userProfileBean.getObj().getSex(),
                                        AccountManager.getSignUserId(),
                                        (String) userProfileBean.getObj().getArea(),
                                        (String) userProfileBean.getObj().getMail(),
                                        AccountManager.getToekn()
                                );

                                DatabaseManager
                                        .getInstance()
                                        .getDao()
                                        .insert(userProfile);
                                // Redraws the views from the new row, and only then re-enables the
                                // redraws in onSupportVisible, which ends the avatar flow.
                                initUi();
                                isNotGoHead = true;
                            }
                        }
                    }
                })
                .build()
                .post();
    }

    //更改性别
    private void changeSex() {
        // Reuses the framework camera panel layout as a gender picker: the take and native buttons
        // are relabelled 男 and 女, and all three buttons report to this class's onClick. The window
        // is customised only after show, because AlertDialog installs its own content when it is
        // shown and would replace a layout set earlier.
        DIALOG = new AlertDialog.Builder(this.getContext()).create();
        DIALOG.show();

        Window window = DIALOG.getWindow();
        if (window != null) {
            //设置布局
            window.setContentView(com.calnolor.framework.core.R.layout.dialog_camera_panel);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(com.calnolor.framework.core.R.style.anim_panel_up_from_bottom);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //设置窗口宽度为充满全屏
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assigning flags replaces all existing window flags with FLAG_DIM_BEHIND alone, and
            // the screen behind the panel is dimmed to 0.5.
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0.5f;  //调节透明度
            //将属性设置给窗体
            window.setAttributes(lp);

            //获取控件
            btn_cancel = (AppCompatButton) window.findViewById(com.calnolor.framework.core.R.id.photodialog_btn_cancel);
            btn_take = (AppCompatButton) window.findViewById(com.calnolor.framework.core.R.id.photodialog_btn_take);
            btn_native = (AppCompatButton) window.findViewById(com.calnolor.framework.core.R.id.photodialog_btn_native);
            btn_take.setText("男");
            btn_native.setText("女");

            btn_cancel.setOnClickListener(this);
            btn_take.setOnClickListener(this);
            btn_native.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // These ids belong to the dialog buttons only. The male button sends 1 and the female
        // button sends 0, and the dialog closes right after the request is sent, without waiting
        // for the response.
        if (id == com.calnolor.framework.core.R.id.photodialog_btn_cancel) {
            DIALOG.cancel();
        } else if (id == com.calnolor.framework.core.R.id.photodialog_btn_take) {
            try {
                modifySex(1);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            DIALOG.cancel();
        } else if (id == com.calnolor.framework.core.R.id.photodialog_btn_native) {
            try {
                modifySex(0);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            DIALOG.cancel();
        }
    }

    /**
     * Sends modifyType "2" and the sex digit through the signed update URL; URLEncoder leaves "0"
     * and "1" unchanged. The server's scoreMsg is toasted whenever it is non-empty, whatever the
     * result code. On res 9009 the label and the stored row are both updated; for example, sex 1
     * writes gender "1", which initUi later shows as 男.
     */
    public void modifySex(int sex) throws UnsupportedEncodingException {
        Map<String, String> maps = new HashMap<>();
        maps.put("modifyType", "2");
        String sex_s = URLEncoder.encode(sex + "");
        maps.put("sex", sex_s);
        RestClient.builder()
                .url("/portal/account/update?" + Md5Util.getRequstSignUrl(maps))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        FrameWorkLogger.json("USER_PROFILE", response);
                        ModifyNameBean nameBean = FrameWorkCore.getJsonObject(response, ModifyNameBean.class);
                        if (nameBean != null) {
                            if (!TextUtils.isEmpty(nameBean.getScoreMsg())) {
                                ToastCustomUtils.showShortCustomToast(getActivity(), nameBean.getScoreMsg());
                            }
                            if (9009 == nameBean.getRes()) {
                                List<UserProfile> list = DatabaseManager
                                        .getInstance()
                                        .getDao()
                                        .queryBuilder()
                                        .where(UserProfileDao.Properties.Mobile_phone.eq(AccountManager.getSignUserId()))
                                        .list();
                                // Carries the same single-row expectation as initUi: list.get(0)
                                // needs a stored profile for the signed-in user.
                                UserProfile userProfile = list.get(0);
                                if (sex == 1) {
                                    tv_sex.setText("男");
                                } else {
                                    tv_sex.setText("女");
                                }
                                userProfile.setGender(String.valueOf(sex));
                                DatabaseManager
                                        .getInstance()
                                        .getDao()
                                        .update(userProfile);
                            }
                        }
                    }
                })
                .build()
                .post();
    }

    //设置地址字体
    public void setAddressFont() {
        // Posting defers the work until the TextView has been laid out, because getLineCount
        // reports 0 before layout. A multi-line address lets the row wrap its content. A single
        // line, or none, fixes the row at 45dp converted to pixels.
        tv_address.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = tv_address.getLineCount();
                View view = $(R.id.rl_modify_address);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (lineCount > 1) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // This changes the same LayoutParams object that layoutParams refers to, so
                    // the setLayoutParams call below applies whichever branch ran.
                    view.getLayoutParams().height = Utility.dp2px(getContext(), 45);
                }
                view.setLayoutParams(layoutParams);
            }
        });
    }

}
