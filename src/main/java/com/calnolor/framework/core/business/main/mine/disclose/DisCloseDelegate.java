/*
 * Builds a form for sending a report with a title, contact, description and attached pictures or
 * videos, and uploads each attachment right after it is picked. A tap on an add button leads to a
 * permission request, then the Matisse picker, then onActivityResult. That result adds the new
 * files to mPhotoesList and starts uploading at mIndex. For each file the code first asks the
 * server for upload credentials (getAmberVideoKey or getAmberImageKey), then sends the file with
 * the VOD upload client. The client's success or failure callback moves mIndex on and requests
 * credentials for the next file, so files go up one at a time. The server id returned with the
 * credentials is kept in mVideoId or mImageId, and it is sent with later credential requests and
 * with the final submit.
 */
package com.calnolor.framework.core.business.main.mine.disclose;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.calnolor.framework.core.activities.ProxyActivity;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.AmberAccessBean;
import com.calnolor.framework.core.business.bean.AmberImageBean;
import com.calnolor.framework.core.business.bean.BaseBean;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ImgPreviewActivity;
import com.calnolor.framework.core.business.main.mine.disclose.adapter.SelectImageAdapter;
import com.calnolor.framework.core.business.main.mine.disclose.bean.TrendsPhotoBean;
import com.calnolor.framework.core.business.main.mine.disclose.preview.VideoPreviewDelegate;
import com.calnolor.framework.core.business.util.RxUtils;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.file.FileUtil;
import com.calnolor.framework.core.util.permission.PermissionUtils;
import com.calnolor.player.util.WDTVideoUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.MatisseStaticConstant;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the attachment state in parallel lists. mPhotoesList backs the grid adapter, mPreviewPaths
 * holds the same files' paths at the same positions for preview, and mList holds the picker's
 * selected items so the picker can show them as already checked.
 */
public class DisCloseDelegate extends FrameWorkDelegate {
    private final static String TAG = DisCloseDelegate.class.getSimpleName();
    /**
     * Used only as the upper number in the description counter text, shown as the current length
     * against 400.
     */
    private final static int MAX_CONT_LENGTH = 400;
    private TextView mTvDisCloseHeaderBack;
    private TextView mTvDisCloseHeaderRight;
    private RelativeLayout mRlAddPicture;
    private RelativeLayout mRlAddVideo;
    private RecyclerView mRcvDisClose;
    private EditText mEtDisCloseContract;
    private EditText mEtDisCloseQuestion;
    private EditText mEtDisClosePhone;
    private TextView mTvDisCloseQuestionTip;
    private TextView mTvDisclosePhone;
    private SelectImageAdapter selectImageAdapter;
    /**
     * Set by the add-picture or add-video click before the permission request. allowPermission
     * reads it to choose which picker to open once access is granted.
     */
    private boolean isPicture;
    //数据
    private ArrayList<String> mPaths = new ArrayList<>();
    private ArrayList<String> mTmpPaths = new ArrayList<>();
    /**
     * Paths of the attachments in grid order. deleteSelectData removes entries here at the same
     * position as in mPhotoesList, so grid position i previews mPreviewPaths.get(i). The whole
     * list goes to the image preview.
     */
    private ArrayList<String> mPreviewPaths = new ArrayList<>();
    /**
     * Passed back to the picker through setSelectionItems so earlier picks appear checked. A
     * non-camera pick replaces it with the picker's full result, and organizeData skips the
     * leading entries of that result that are already in the grid.
     */
    private List<Item> mList = new ArrayList<>();//选中数据列表，用于回显判断是否选中
    /**
     * Backing list of the grid adapter. Each bean holds the local glidePath, the server ids filled
     * in by the credential responses, and the upload flags and progress that the adapter draws.
     */
    private List<TrendsPhotoBean> mPhotoesList = new ArrayList<>();
    private List<String> mSuccessImage = new ArrayList<>();
    /**
     * Position in mPhotoesList of the file being uploaded or next to upload. The upload callbacks
     * raise it and deleteSelectData lowers it, so after a batch finishes it equals the list size
     * and the next batch starts at its first new item.
     */
    private int mIndex;
    /**
     * Server id from the latest image credential response, empty until one arrives. Later image
     * credential requests send it as "id", and submit uses it ahead of mVideoId when it is not
     * empty.
     */
    private String mImageId = "";
    /**
     * Video counterpart of mImageId. Later video credential requests send it, and submit uses it
     * only when mImageId is empty.
     */
    private String mVideoId = "";
    //常量
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Picker limit, starting at 10. Each camera capture lowers it by one, so camera shots count
     * against the total even though they are not in mList. For example, after two captures the
     * picker accepts at most 8 selected items.
     */
    private int mMaxNumber = 10;
    /**
     * Media type of the current batch, set when a picker opens. It selects video or image preview,
     * the delete type and the credential request, and setDataToView passes it to the adapter.
     */
    private boolean mIsVideo;
    /**
     * Percent of the current file uploaded, a float from 0 to 100 that is cast to int for the
     * bean.
     */
    private float mProgress;
    /**
     * A new client is created for every file. The onUploadStarted callbacks read this field to
     * hand the credentials to the upload that is running.
     */
    private VODUploadClient uploader;
    /**
     * Number of files added by camera capture. organizeData subtracts it because those files are
     * in mPhotoesList but not in the picker's returned selection.
     */
    private int mCameraCount;

    @Override
    public Object setLayout() {
        return R.layout.delegate_disclose;
    }


    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        initView();
        initListener();
        initEditListener();
    }

    private void initListener() {
        mTvDisCloseHeaderBack.setOnClickListener(mOnClickListener);
        mTvDisCloseHeaderRight.setOnClickListener(mOnClickListener);
        mTvDisclosePhone.setOnClickListener(mOnClickListener);
        mRlAddPicture.setOnClickListener(mOnClickListener);
        mRlAddVideo.setOnClickListener(mOnClickListener);
        // The adapter holds mPhotoesList itself, so later adds and removes on that list only need
        // notifyDataSetChanged to appear.
        selectImageAdapter = new SelectImageAdapter(mPhotoesList, getActivity());
        // Four cells per row. The same adapter is set again in setDataToView.
        GridLayoutManager viewManager = new GridLayoutManager(getActivity(), 4);
        mRcvDisClose.setLayoutManager(viewManager);
        mRcvDisClose.setHasFixedSize(true);
        mRcvDisClose.setAdapter(selectImageAdapter);
        // Handles taps inside grid cells. position is the adapter position, which matches
        // mPhotoesList and mPreviewPaths. Any exception, such as an out-of-range position, is
        // caught and dropped.
        selectImageAdapter.setOnItemClickListener(new SelectImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int id = view.getId();
                try {
                    if (id == R.id.iv_trend_selected_image) {//图片
                        // Each video opens alone in a VideoPreviewDelegate pushed onto the current
                        // activity's delegate stack. Images open ImgPreviewActivity with the full
                        // path list and the tapped position, so the preview can page through the
                        // set.
                        if (mIsVideo) {
                            //预览视频 跳转新页面
                            VideoPreviewDelegate newDelegate = new VideoPreviewDelegate();
                            Bundle bundle = new Bundle();
                            bundle.putString("video_path", mPreviewPaths.get(position));
                            newDelegate.putNewBundle(bundle);
                            ((ProxyActivity) getActivity()).getSupportDelegate().start(newDelegate);

                        } else {
                            Intent intent = new Intent(getActivity(), ImgPreviewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            // These extras go into a nested bundle stored under "b", so the
                            // preview activity must read them from that bundle.
                            bundle.putStringArrayList("imglist", mPreviewPaths);
                            intent.putExtra("b", bundle);
                            startActivity(intent);
                        }
                    } else if (id == R.id.iv_trend_delete_image) {//删除
                        // Confirmation dialog. The server delete runs only when "sure" is tapped;
                        // cancel just closes the dialog.
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.dialog_delete_cartain);
                        dialog.findViewById(R.id.cancel)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                        TextView tvCommon = dialog.findViewById(R.id.tv_common_advise_content);
                        TextView tvSure = dialog.findViewById(R.id.sure);
                        dialog.findViewById(R.id.sure)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Type "1" means video and "2" means image, the same codes
                                        // the credential requests use. The bean's id and videoId
                                        // or imageId come from that credential response, so they
                                        // keep whatever organizeData left if those credentials
                                        // never arrived.
                                        dialog.dismiss();
                                        //调用接口
                                        commitDeleteDisClose(mIsVideo ? "1" : "2",
                                                mPhotoesList.get(position).id,
                                                mIsVideo ? mPhotoesList.get(position).videoId : mPhotoesList.get(position).imageId,
                                                position);
                                    }
                                });
                        dialog.show();
                    } else if (id == R.id.rl_add_picture) {//添加
                        selectPicture();
                    } else if (id == R.id.rl_add_video) {//视频
                        selectVideo();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    private void initView() {
        mRlAddPicture = $(R.id.rl_add_picture);
        mRlAddVideo = $(R.id.rl_add_video);
        mRcvDisClose = $(R.id.rcv_apply_for_enter);
        mEtDisCloseContract = $(R.id.et_reply_contract);
        mEtDisCloseQuestion = $(R.id.et_reply_question);
        mEtDisClosePhone = $(R.id.et_reply_phone);
        mTvDisCloseQuestionTip = $(R.id.tv_reply_question_tip);
        mTvDisclosePhone = $(R.id.tv_disclose_phone);
        mTvDisCloseHeaderBack = $(R.id.tv_ask_question_header_back);
        mTvDisCloseHeaderRight = $(R.id.tv_ask_question_header_right);
    }

    private void initEditListener() {
        mEtDisCloseQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws the counter after every edit using the current length. At 25 characters,
                // for example, input_limit_tip is formatted with 25 and 400.
                int length = s.length();
                mTvDisCloseQuestionTip.setText(getActivity().getString(R.string.input_limit_tip, length, MAX_CONT_LENGTH));
            }
        });
        // Sets the starting 0-of-400 text, because the watcher runs only after the first edit.
        mTvDisCloseQuestionTip.setText(getString(R.string.input_limit_tip, 0, MAX_CONT_LENGTH));
    }

    /**
     * Shared click handler for the header buttons, the phone link and the two add buttons.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_ask_question_header_back) {//返回
            } else if (id == R.id.tv_ask_question_header_right) {//提交
                // Submit checks the title (the contract field) first, then the contact (the phone
                // field), and reports only the first empty one. The description may be empty. The
                // attachment id prefers mImageId and falls back to mVideoId, which may also be
                // empty if nothing was uploaded.
                if (TextUtils.isEmpty(mEtDisCloseContract.getText().toString().trim())) {
                    ToastCustomUtils.showShortCustomBottomToast(getActivity(), getActivity().getResources().getString(R.string.disclose_input_title_tip));
                } else if (TextUtils.isEmpty(mEtDisClosePhone.getText().toString().trim())) {
                    ToastCustomUtils.showShortCustomBottomToast(getActivity(), getActivity().getResources().getString(R.string.disclose_input_contact_tip));
                } else {
                    commitDisClose(mEtDisCloseContract.getText().toString().trim(),
                            mEtDisClosePhone.getText().toString().trim()
                            , mEtDisCloseQuestion.getText().toString().trim(),
                            TextUtils.isEmpty(mImageId) ? mVideoId : mImageId);
                }

            } else if (id == R.id.tv_disclose_phone) {//呼叫
                callPhone("010-55501234");
            } else if (id == R.id.rl_add_picture) {//添加图片
                // The flag is set before the permission request so allowPermission, called after
                // access is granted, knows which picker to open. The video request also asks for
                // RECORD_AUDIO.
                isPicture = true;
                requestPermission(Manifest.permission.CAMERA,
                        Manifest.permission.INTERNET,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            } else if (id == R.id.rl_add_video) {//添加视频
                isPicture = false;
                requestPermission(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.INTERNET,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
    };

    @Override
    public void allowPermission() {
        // Runs once requestPermission is granted and opens the picker that matches the last add
        // button tapped.
        if (isPicture) {
            selectPicture();
        } else {
            selectVideo();
        }
    }

    @Override
    public void denyPermission() {
        // Shows the framework's explanation dialog, and no picker opens.
        PermissionUtils.showDenyPermissionDialog(getResources().getString(com.calnolor.framework.core.R.string.permission_advise_one), getActivity());
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }


    /**
     * 呼叫
     */
    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in. No call permission is
        // needed, and the user places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 退出确认提示
     */
    public void exitDialog(String msg) {
        // Asks before leaving the screen; only "sure" pops this delegate. A null or empty msg
        // keeps the layout's default text.
        final android.app.Dialog dialog = new android.app.Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_log_out_new);
        dialog.findViewById(R.id.cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        TextView tvCommon = dialog.findViewById(R.id.tv_common_advise_content);
        if (!TextUtils.isEmpty(msg)) tvCommon.setText(msg);
        TextView tvSure = dialog.findViewById(R.id.sure);
        dialog.findViewById(R.id.sure)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        getSupportDelegate().pop();
                    }
                });
        dialog.show();
    }

    /**
     * 移动网络提示上传
     */
    public void showMobileDialog(String msg, Intent data) {
        // Shown instead of starting uploads when the connection is mobile. Cancel drops the picker
        // result because setDataToView is never called. Confirm runs the same steps as the
        // non-mobile branch of onActivityResult.
        final android.app.Dialog dialog = new android.app.Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_log_out_new);
        dialog.findViewById(R.id.cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        TextView tvCommon = dialog.findViewById(R.id.tv_common_advise_content);
        if (!TextUtils.isEmpty(msg)) tvCommon.setText(msg);
        TextView tvSure = dialog.findViewById(R.id.sure);
        dialog.findViewById(R.id.sure)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        try {
                            setDataToView(data);
                            if (mIsVideo) {
                                // Video credential requests send a file name made from the local
                                // file's name body plus ".mp4". Image requests send an empty name.
                                String filename = FileUtil.getFileNameBody(mPhotoesList.get(mIndex).glidePath) + ".mp4";
                                FrameWorkLogger.d(TAG, "onUploadBegin == " + filename);
                                getAmberVideoKey("1", "1", filename, mVideoId, mPhotoesList.get(mIndex).glidePath, mPhotoesList.get(mIndex));
                            } else {
                                getAmberImageKey("1", "2", "", mImageId, mPhotoesList.get(mIndex).glidePath, mPhotoesList.get(mIndex));
                            }
                        } catch (Exception e) {
                            FrameWorkLogger.d(TAG, "no update data");
                        }
                    }
                });
        dialog.show();
    }

    /**
     * 提交爆料
     */
    private void commitDisClose(String title, String contact, String desc, String id) {
        // Posts the report fields and the attachment id. On success it shows the server's resMsg
        // and leaves the screen. The failure and error handlers do nothing, so the form stays
        // open.
        RestClient.builder()
                .url("/portal/hupo/userNews")
                .params("title", title)
                .params("contact", contact)
                .params("desc", desc)
                .params("id", id)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BaseBean jsonObject = FrameWorkCore.getJsonObject(response, BaseBean.class);
                            ToastCustomUtils.showShortCustomBottomToast(getActivity(), jsonObject.getResMsg());
                            getSupportDelegate().pop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .build()
                .post();
    }

    /**
     * 删除 删除意见页面的视频与图片
     */
    private void commitDeleteDisClose(String type, String id, String typeId, final int position) {
        // Asks the server to delete one attachment, then removes it locally whether the call
        // succeeds, fails or errors. The grid therefore drops the item in every outcome. The
        // success response is parsed but its content is not checked.
        RestClient.builder()
                .url("/portal/hupo/deleteUserNews")
                .params("type", type)
                .params("id", id)
                .params("typeId", typeId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BaseBean jsonObject = FrameWorkCore.getJsonObject(response, BaseBean.class);
                            deleteSelectData(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        try {
                            deleteSelectData(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        try {
                            deleteSelectData(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * 删除数据
     *
     * @param position
     */
    private void deleteSelectData(int position) {
        // Removes the entry at position from mPhotoesList, mPreviewPaths and mList, then refreshes
        // the grid. mIndex moves down when the removed item came before it, so it still points at
        // the same pending file; with mIndex 3 and position 1, mIndex becomes 2.
        mPhotoesList.remove(position);
        mPreviewPaths.remove(position);
        selectImageAdapter.notifyDataSetChanged();
        if (position < mIndex) mIndex--;
        // When the last item is removed, the grid is hidden and both add buttons come back, so a
        // new picture or video batch can start.
        if (mPhotoesList.isEmpty()) {
            mRcvDisClose.setVisibility(View.GONE);
            mRlAddPicture.setVisibility(View.VISIBLE);
            mRlAddVideo.setVisibility(View.VISIBLE);
        }
        mList.remove(position);
    }

    /**
     * 获取上传视频关键字
     */
    private void getAmberVideoKey(String size,
                                  String type,
                                  String filename,
                                  String id,
                                  final String videoPath,
                                  final TrendsPhotoBean trendsPhotoBean) {
        // Requests upload credentials for one video. On success, the response id becomes mVideoId
        // and the bean's id, the videoId goes into the bean, and the file is uploaded. Failure and
        // error only refresh the grid, and error also shows msg. mIndex does not advance on
        // either, so no further file is requested.
        RestClient.builder()
                .url("/portal/hupo/getListUploadUrl")
                .params("size", size)
                .params("type", type)
                .params("fileName", filename)
                .params("id", id)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        //解析json字符串
                        AmberAccessBean jsonObject = FrameWorkCore.getJsonObject(response, AmberAccessBean.class);
                        // A missing body or obj returns without changes, leaving the item as it
                        // was, and the upload chain stops here.
                        if (null == jsonObject || null == jsonObject.getObj()) {
                            return;
                        }
                        mVideoId = jsonObject.getObj().id;
                        trendsPhotoBean.videoId = jsonObject.getObj().videoId;
                        trendsPhotoBean.id = jsonObject.getObj().id;
                        uploadVideo(jsonObject.getObj().uploadAuth, jsonObject.getObj().uploadAddress, videoPath);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        selectImageAdapter.notifyDataSetChanged();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        selectImageAdapter.notifyDataSetChanged();
                        ToastCustomUtils.showShortCustomBottomToast(getActivity(), msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * 获取上传图片关键字
     */
    private void getAmberImageKey(String size,
                                  String type,
                                  String filename,
                                  String id,
                                  final String imagePath,
                                  final TrendsPhotoBean trendsPhotoBean) {
        // Image counterpart of getAmberVideoKey. The first entry of the response's image list
        // supplies imageId and the upload credentials. The file is compressed by
        // FileUtil.lubanImageZIP first; if compression reports an error, the original path is
        // uploaded instead.
        RestClient.builder()
                .url("/portal/hupo/getListUploadUrl")
                .params("size", size)
                .params("type", type)
                .params("fileName", filename)
                .params("id", id)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        //解析json字符串
                        final AmberImageBean mBean = FrameWorkCore.getJsonObject(response, AmberImageBean.class);
                        if (null == mBean || null == mBean.getObj()) {
                            return;
                        }
                        mImageId = mBean.getObj().id;
                        // Only the first entry of image is read, since each request covers one
                        // file.
                        trendsPhotoBean.imageId = mBean.getObj().image.get(0).imageId;
                        trendsPhotoBean.id = mBean.getObj().id;
                        FileUtil.lubanImageZIP(getActivity(), imagePath, 3, new FileUtil.LubanCallbackLisener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                FrameWorkLogger.d(TAG, "onSuccess ===== " + file.getPath());
                                uploadVideoCover(mBean.getObj().image.get(0).imgUploadAuth,
                                        mBean.getObj().image.get(0).imgUploadAddress, file.getPath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                FrameWorkLogger.d(TAG, "onError ===== " + e.getMessage());
                                uploadVideoCover(mBean.getObj().image.get(0).imgUploadAuth,
                                        mBean.getObj().image.get(0).imgUploadAddress, imagePath);
                            }
                        });

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        selectImageAdapter.notifyDataSetChanged();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        selectImageAdapter.notifyDataSetChanged();
                        ToastCustomUtils.showShortCustomBottomToast(getActivity(), msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * apess上传视频方法
     */
    private void uploadVideo(final String uploadAuth, final String uploadAddress, String videoPath) {
        // Creates a fresh client for each file. init must run before addFile and start.
        // Credentials are not given up front; they are attached in onUploadStarted through
        // setUploadAuthAndAddress for the file that started.
        uploader = new VODUploadClientImpl(getActivity());
        // 点播上传事件回调
        VODUploadCallback callback = new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                FrameWorkLogger.d(TAG, "onUploadSucceed");
                // Upload callbacks switch to the UI thread because they change mPhotoesList and
                // notify the adapter.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Marks the finished file complete, advances mIndex, and requests
                        // credentials for the next file if one remains, which makes a batch upload
                        // one file after another. With 3 items and mIndex 0, success marks item 0,
                        // sets mIndex to 1 and starts item 1. After item 2, mIndex becomes 3 and
                        // the chain ends.
                        if (mIndex < mPhotoesList.size()) {
                            mPhotoesList.get(mIndex).isComplete = true;
                            mPhotoesList.get(mIndex).isUpload = false;
                            mPhotoesList.get(mIndex).isFailed = false;
                        }
                        mIndex++;
                        if (mIndex < mPhotoesList.size()) {
                            String filename = FileUtil.getFileNameBody(mPhotoesList.get(mIndex).glidePath) + ".mp4";
                            FrameWorkLogger.d(TAG, "onUploadSucceed == " + filename);
                            getAmberVideoKey("1", "1", filename, mVideoId, mPhotoesList.get(mIndex).glidePath, mPhotoesList.get(mIndex));
                        }
                        selectImageAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, final String message) {
                FrameWorkLogger.d(TAG, "onUploadFailed" + message);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed file is marked failed and the chain still moves on to the next
                        // one, so one failure does not stop the batch. The failed item is not sent
                        // again here.
                        mIndex++;
                        if (mIndex < mPhotoesList.size()) {
                            try {
                                mPhotoesList.get(mIndex - 1).isComplete = false;
                                mPhotoesList.get(mIndex - 1).isUpload = false;
                                mPhotoesList.get(mIndex - 1).isFailed = true;
                                String filename = FileUtil.getFileNameBody(mPhotoesList.get(mIndex).glidePath) + ".mp4";
                                FrameWorkLogger.d(TAG, "onUploadSucceed == " + filename);
                                getAmberVideoKey("1", "1", filename, mVideoId, mPhotoesList.get(mIndex).glidePath, mPhotoesList.get(mIndex));
                            } catch (Exception e) {
                                selectImageAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Last file of the batch: mark it failed and refresh, with nothing
                            // left to start.
                            mPhotoesList.get(mIndex - 1).isComplete = false;
                            mPhotoesList.get(mIndex - 1).isUpload = false;
                            mPhotoesList.get(mIndex - 1).isFailed = true;
                            selectImageAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, final long uploadedSize, final long totalSize) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FrameWorkLogger.d(TAG, "onUploadProgress" + uploadedSize);
                        // For example, 122,880 of 245,760 bytes gives 50.0, stored as 50. isUpload
                        // tells the adapter to show progress for the item at mIndex.
                        mProgress = ((float) uploadedSize / totalSize) * 100;
                        mPhotoesList.get(mIndex).isUpload = true;
                        mPhotoesList.get(mIndex).progress = (int) mProgress;
                        selectImageAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onUploadTokenExpired() {
                FrameWorkLogger.d(TAG, "onUploadTokenExpired");
            }

            @Override
            public void onUploadRetry(String code, String message) {
                FrameWorkLogger.d(TAG, "onUploadRetry");
            }

            @Override
            public void onUploadRetryResume() {
                FrameWorkLogger.d(TAG, "onUploadRetryResume");
            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {
                FrameWorkLogger.d(TAG, "onUploadStarted");
                /* 设置上传凭证 需要调用 */
                uploader.setUploadAuthAndAddress(info, uploadAuth, uploadAddress);
            }
        };
        /* 初始化上传，在上传之前，必须调用初始化的方法 */
        uploader.init(callback);
        // The upload is titled with the disclose_video string, and each part is 60 * 4096 =
        // 245,760 bytes.
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle(getActivity().getResources().getString(R.string.disclose_video));
        /* 参数说明：uploadFilePath -- 文件路径, vodInfo -- 点播信息 ,绝对路径*/
        uploader.addFile(videoPath, vodInfo);
        /* 设置分片大小，单位byte*/
        uploader.setPartSize(60 * 4096);
        /* 开始上传 */
        uploader.start();
    }

    /**
     * apess上传视频封面方法
     */
    private void uploadVideoCover(final String uploadAuth, final String uploadAddress, String videoPath) {
        // Uploads one image file with the same client steps as uploadVideo; its path is either the
        // compressed file or the original image. The callbacks advance mIndex in the same way, but
        // they request the next file through getAmberImageKey.
        uploader = new VODUploadClientImpl(getActivity());
        // 点播上传事件回调
        VODUploadCallback callback = new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                FrameWorkLogger.d(TAG, "onUploadSucceed");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIndex < mPhotoesList.size()) {
                            mPhotoesList.get(mIndex).isComplete = true;
                            mPhotoesList.get(mIndex).isUpload = false;
                            mPhotoesList.get(mIndex).isFailed = false;
                        }
                        mIndex++;
                        if (mIndex < mPhotoesList.size()) {
                            // Next image's credentials, requested with an empty file name and the
                            // current mImageId.
                            getAmberImageKey("1", "2", "", mImageId, mPhotoesList.get(mIndex).glidePath, mPhotoesList.get(mIndex));
                        }
                        selectImageAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, final String message) {
                FrameWorkLogger.d(TAG, "onUploadFailed" + message);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mIndex++;
                        if (mIndex < mPhotoesList.size()) {
                            try {
                                mPhotoesList.get(mIndex - 1).isComplete = false;
                                mPhotoesList.get(mIndex - 1).isUpload = false;
                                mPhotoesList.get(mIndex - 1).isFailed = true;
                                getAmberImageKey("1", "2", "", mImageId, mPhotoesList.get(mIndex).glidePath, mPhotoesList.get(mIndex));
                            } catch (Exception e) {
                                selectImageAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mPhotoesList.get(mIndex - 1).isComplete = false;
                            mPhotoesList.get(mIndex - 1).isUpload = false;
                            mPhotoesList.get(mIndex - 1).isFailed = true;
                            selectImageAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, final long uploadedSize, final long totalSize) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FrameWorkLogger.d(TAG, "onUploadProgress" + uploadedSize);
                        mProgress = ((float) uploadedSize / totalSize) * 100;
                        mPhotoesList.get(mIndex).isUpload = true;
                        mPhotoesList.get(mIndex).progress = (int) mProgress;
                        selectImageAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onUploadTokenExpired() {
                FrameWorkLogger.d(TAG, "onUploadTokenExpired");
            }

            @Override
            public void onUploadRetry(String code, String message) {
                FrameWorkLogger.d(TAG, "onUploadRetry");
            }

            @Override
            public void onUploadRetryResume() {
                FrameWorkLogger.d(TAG, "onUploadRetryResume");
            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {
                FrameWorkLogger.d(TAG, "onUploadStarted");
                /* 设置上传凭证 需要调用 */
                uploader.setUploadAuthAndAddress(info, uploadAuth, uploadAddress);
            }
        };
        /* 初始化上传，在上传之前，必须调用初始化的方法 */
        uploader.init(callback);
        VodInfo vodInfo = new VodInfo();
        // The upload is titled with the disclose_image string rather than disclose_video.
        vodInfo.setTitle(getActivity().getResources().getString(R.string.disclose_image));
        /* 参数说明：uploadFilePath -- 文件路径, vodInfo -- 点播信息 ,绝对路径*/
        uploader.addFile(videoPath, vodInfo);
        /* 设置分片大小，单位byte*/
        uploader.setPartSize(60 * 4096);
        /* 开始上传 */
        uploader.start();
    }

    /**
     * Opens the picker for images only, with mList preselected and at most mMaxNumber items.
     * isCamera is reset to false first, so setDataToView sees true only if it is set while this
     * picker is open. Results return to onActivityResult with REQUEST_CODE_CHOOSE.
     */
    private void selectPicture() {
        MatisseStaticConstant.isCamera = false;
        mIsVideo = false;
        Matisse.from(this)
                .choose(MimeType.ofImage(), true)
                .countable(true)
                .capture(true)
                .setSelectionItems(mList)
                .captureStrategy(
                        new CaptureStrategy(true, "com.lingang.fileprovider", "test"))
                .maxSelectable(mMaxNumber)
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(
                            List<Uri> uriList, List<String> pathList) {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                .showSingleMediaType(true)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Same as selectPicture but for videos, using capture(true, true) and setting mIsVideo to
     * true. choose limits the picker to one media type, so a single mIsVideo covers the whole
     * batch.
     */
    private void selectVideo() {
        MatisseStaticConstant.isCamera = false;
        mIsVideo = true;
        Matisse.from(this)
                .choose(MimeType.ofVideo(), true)
                .countable(true)
                .capture(true, true)
                .setSelectionItems(mList)
                .captureStrategy(
                        new CaptureStrategy(true, "com.lingang.fileprovider", "test"))
                .maxSelectable(mMaxNumber)
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(
                            List<Uri> uriList, List<String> pathList) {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                .showSingleMediaType(true)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Replaces mPaths with the picker's result. A picker pick also replaces mList with the
     * returned items. A camera capture instead lowers mMaxNumber and counts the shot. organizeData
     * then appends the new files, the grid is shown and the add buttons are hidden.
     */
    private void setDataToView(Intent data) {
        mPaths.clear();
        mPaths = (ArrayList<String>) Matisse.obtainPathResult(data);
        if (!MatisseStaticConstant.isCamera) {
            mList = Matisse.obtainItem(data);
        } else {
            mMaxNumber = mMaxNumber - 1;
            mCameraCount++;
        }
        organizeData();
        // The adapter is set again and given the batch type before notifying, so cells are drawn
        // as videos or images to match mIsVideo.
        mRcvDisClose.setAdapter(selectImageAdapter);
        selectImageAdapter.setVideo(mIsVideo);
        selectImageAdapter.notifyDataSetChanged();
        mRcvDisClose.setVisibility(View.VISIBLE);
        mRlAddPicture.setVisibility(View.GONE);
        mRlAddVideo.setVisibility(View.GONE);
        // After 500 ms, if the grid holds 10 items, the view returned by getItemView is hidden.
        // The number 10 matches the starting mMaxNumber.
        RxUtils.delayMillisecondsRun(500, new Runnable() {
            @Override
            public void run() {
                if (mPhotoesList.size() == 10) {
                    selectImageAdapter.getItemView().setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A camera result adds only its first path. A picker result lists the whole selection, earlier
     * picks included, so only paths from index mPhotoesList.size() - mCameraCount onward are new,
     * and that bound is re-read as the list grows. Example: 2 picks plus 1 camera shot (size 3,
     * count 1) and 4 returned paths. Index 0 and 1 are skipped; index 2 passes 2 >= 2 and index 3
     * passes 3 >= 3, so both are appended.
     */
    private void organizeData() {
        if (mPaths != null && !mPaths.isEmpty()) {
            if (MatisseStaticConstant.isCamera) {
                TrendsPhotoBean trendsPhotoBean = new TrendsPhotoBean();
                trendsPhotoBean.imageId = "";
                trendsPhotoBean.imagePath = "";
                trendsPhotoBean.subBitmap = null;
                trendsPhotoBean.isVideo = mIsVideo;
                trendsPhotoBean.glidePath = mPaths.get(0);
                mPhotoesList.add(trendsPhotoBean);
                mPreviewPaths.add(mPaths.get(0));
            } else {
                for (int i = 0; i < mPaths.size(); i++) {
                    TrendsPhotoBean trendsPhotoBean = new TrendsPhotoBean();
                    trendsPhotoBean.imageId = "";
                    trendsPhotoBean.imagePath = "";
                    trendsPhotoBean.subBitmap = null;
                    trendsPhotoBean.isVideo = mIsVideo;
                    trendsPhotoBean.glidePath = mPaths.get(i);
                    if (i >= mPhotoesList.size() - mCameraCount) {
                        mPhotoesList.add(trendsPhotoBean);
                        mPreviewPaths.add(mPaths.get(i));
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a confirmed pick for REQUEST_CODE_CHOOSE; a cancelled picker adds nothing.
        // On a mobile connection the user must confirm first. Otherwise the files are added and
        // uploading starts at mIndex, which is the first new item once the previous batch has
        // finished.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            if (WDTVideoUtils.isMobileConnected(getActivity())) {
                showMobileDialog("当前是移动网络，是否继续上传？", data);
            } else {
                try {
                    setDataToView(data);
                    // Any exception here, such as no item at mIndex, is logged as "no update data"
                    // and nothing is uploaded.
                    if (mIsVideo) {
                        String filename = FileUtil.getFileNameBody(mPhotoesList.get(mIndex).glidePath) + ".mp4";
                        FrameWorkLogger.d(TAG, "onUploadBegin == " + filename);
                        getAmberVideoKey("1", "1", filename, mVideoId, mPhotoesList.get(mIndex).glidePath, mPhotoesList.get(mIndex));
                    } else {
                        getAmberImageKey("1", "2", "", mImageId, mPhotoesList.get(mIndex).glidePath, mPhotoesList.get(mIndex));
                    }
                } catch (Exception e) {
                    FrameWorkLogger.d(TAG, "no update data");
                }
            }
        }
    }
}
