package com.valdedex.main.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdedex.R;
import com.valdedex.bean.UserInfo;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.IUserChecker;
import com.calnolor.framework.core.business.database.DatabaseManager;
import com.calnolor.framework.core.business.database.UserProfile;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.delegates.bottom.BottomItemDelegate;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MineDelegate extends BottomItemDelegate implements IMineContract.View {

    private CircleImageView mMineIcon;  //头像
    private TextView mTvLoginName;     //姓名
    private TextView mTvRegister;      //注册
    private RelativeLayout mRlMineMyEvent;   //我的活动
    private RelativeLayout mRlMineModifyPassword;    //修改密码
    private RelativeLayout mRlMinePersonalInfo;     //个人信息
    private ImageView mIvOpenConversation;  //开启对话
    private RelativeLayout mRlMineInteractLetter;   //互动信箱
    private FrameLayout mFlMineHeader;     //顶部背景
    private LinearLayout mLlCollection;  //收藏
    private LinearLayout mLlHistory;  //历史
    private LinearLayout mLlComment;  //评论
    private LinearLayout mLlMessage;  //站内信
    private LinearLayout mLlAudit;  //审核
    private RelativeLayout mRlMineSetting;   //设置
    private MinePresenter mMinePresenter;
    private boolean mIsLogin;
    private ImageView mBadge;  //是否有未读消息

    @Override
    public Object setLayout() {
        return R.layout.delegate_mine;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        mMinePresenter = new MinePresenter(this, getActivity());
        mMineIcon = $(R.id.mine_icon);
        mTvLoginName = $(R.id.tv_login_name);
        mTvRegister = $(R.id.tv_register);
        mFlMineHeader = $(R.id.fl_mine_header);
        mIvOpenConversation = $(R.id.iv_open_conversation);
        mRlMineInteractLetter = $(R.id.rl_mine_interact_letter);
        mRlMineModifyPassword = $(R.id.rl_mine_modify_password);
        mRlMinePersonalInfo = $(R.id.rl_mine_personal_info);
        mRlMineMyEvent = $(R.id.rl_mine_my_event);
        mRlMineSetting = $(R.id.rl_mine_setting);
        mLlCollection = $(R.id.ll_collection);
        mLlHistory = $(R.id.ll_history);
        mLlComment = $(R.id.ll_comment);
        mLlMessage = $(R.id.ll_message);
        mLlAudit = $(R.id.ll_audit);
        mBadge = $(R.id.iv_has_message);
        if (FrameWorkPreference.getAppFlag("NightMode")) {
            mFlMineHeader.setBackgroundResource(R.mipmap.mine_header_night_bg);
        } else {
            mFlMineHeader.setBackgroundResource(R.mipmap.mine_header_bg);
        }
        initListener();
    }

    private void initListener() {
        mMineIcon.setOnClickListener(mOnClickListener);
        mTvRegister.setOnClickListener(mOnClickListener);
        mTvLoginName.setOnClickListener(mOnClickListener);
        mRlMineSetting.setOnClickListener(mOnClickListener);
        mIvOpenConversation.setOnClickListener(mOnClickListener);
        mRlMineInteractLetter.setOnClickListener(mOnClickListener);
        mRlMineModifyPassword.setOnClickListener(mOnClickListener);
        mRlMinePersonalInfo.setOnClickListener(mOnClickListener);
        mRlMineMyEvent.setOnClickListener(mOnClickListener);
        mLlCollection.setOnClickListener(mOnClickListener);
        mLlHistory.setOnClickListener(mOnClickListener);
        mLlComment.setOnClickListener(mOnClickListener);
        mLlMessage.setOnClickListener(mOnClickListener);
        mLlAudit.setOnClickListener(mOnClickListener);
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mMineIcon.equals(view) || mTvLoginName.equals(view)) {  //点击头像
                if (!mIsLogin) {
                    RouterUtils.switchToUserLoginPager();
                }

            } else if (mTvRegister.equals(view)) {  //点击去注册
                RouterUtils.switchToUserRegisterPager();

            } else if (mRlMineSetting.equals(view)) {  //点击设置
                RouterUtils.switchToUserSettingPager();

            } else if (mRlMineModifyPassword.equals(view)) {  //点击修改密码
                if (mIsLogin) {
                    RouterUtils.switchToModifyPasswordPager();
                } else {
                    RouterUtils.switchToUserLoginPager();
                }
            } else if (mRlMinePersonalInfo.equals(view)) {  //点击个人信息
                if (mIsLogin) {
                    RouterUtils.switchToUserInformationPager();
                } else {
                    RouterUtils.switchToUserLoginPager();
                }

            } else if (mLlCollection.equals(view)) {  //点击收藏
                if (mIsLogin) {
                    RouterUtils.switchToCollectionPager();
                } else {
                    RouterUtils.switchToUserLoginPager();
                }

            } else if (mLlHistory.equals(view)) {  //点击历史
                if (mIsLogin) {
                    RouterUtils.switchToHistoryPager();
                } else {
                    RouterUtils.switchToUserLoginPager();
                }

            } else if (mLlComment.equals(view)) {  //点击评论
                if (mIsLogin) {
                    RouterUtils.switchToMyCommentPager();
                } else {
                    RouterUtils.switchToUserLoginPager();
                }

            } else if (mLlMessage.equals(view)) {  //点击站内信
                if (mIsLogin) {
                    RouterUtils.switchToMessagePager();
                } else {
                    RouterUtils.switchToUserLoginPager();
                }

            } else if (mRlMineMyEvent.equals(view)) {  //点击我的活动
                if (mIsLogin) {
                    RouterUtils.switchToMyEventPager();
                } else {
                    RouterUtils.switchToUserLoginPager();
                }

                //点击互动信箱
            } else if (mRlMineInteractLetter.equals(view)) {
                if (!AccountManager.getSignState()) {
                    ToastCustomUtils.showShortTopCustomToast(getActivity(), "请登录后操作");
                    RouterUtils.switchToUserLoginPager();
                    return;
                }
                RouterUtils.switchToWebH5Pager("https://www.news-portal.example/m/zrxx.html", "互动信箱", "https://www.news-portal.example/m/zrxx.html", "互动信箱", "互动信箱", "互动信箱", "互动信箱");
            } else if (mLlAudit.equals(view)) {  //点击审核
                if (mIsLogin) {
                    RouterUtils.switchToMyAuditPager();
                } else {
                    RouterUtils.switchToUserLoginPager();
                }

            }


        }
    };


    @Override
    public void allowPermission() {
    }

    @Override
    public void denyPermission() {

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        getUnRead();
        if (AccountManager.getSignState()) {
            mIsLogin = true;
            initUi();
            mTvRegister.setVisibility(View.GONE);
        } else {
            mIsLogin = false;
            unLoginInitUi();
            mTvRegister.setVisibility(View.VISIBLE);
        }
    }

    private void initUi() {
        AccountManager.checkAccount(new IUserChecker() {

            @Override
            public void onSignIn() {
                getPersonInfoToUpdateUI();
            }

            @Override
            public void onNotSignIn() {
                AccountManager.setSignState(false);
                mIsLogin = false;
                unLoginInitUi();
            }
        });


    }

    /**
     * 获取个人信息来更新界面
     */
    private void getPersonInfoToUpdateUI() {
        HashMap<String, String> map = new HashMap<>();
        mMinePresenter.getPersonInfo(map);
    }

    public void unLoginInitUi() {
        mMineIcon.setBorderWidth(0);
        Glide.with(getProxyActivity())
                .load(R.mipmap.icon_mine_default)
                .dontAnimate()
                .placeholder(R.mipmap.mine_icon_headimg)
                .error(R.mipmap.mine_icon_headimg)
                .into(mMineIcon);
        mTvLoginName.setText("登录");
        mLlAudit.setVisibility(View.GONE);
    }


    @Override
    public void getPersonInfoSuccess(UserInfo userInfo) {
        if (9007 == userInfo.res) {
            mIsLogin = true;
            mMineIcon.setBorderWidth(3);
            Glide.with(getContext())
                    .load(userInfo.getObj().getUploadfile())
                    .dontAnimate()
                    .placeholder(R.mipmap.mine_icon_headimg)
                    .error(R.mipmap.mine_icon_headimg)
                    .into(mMineIcon);
            mTvLoginName.setText(userInfo.getObj().getSname());

            AccountManager.setSignUserId(userInfo.getObj().getMobile());

            //本地数据库
            DatabaseManager.getInstance().getDao().deleteAll();
            UserProfile userProfile = new UserProfile(Long.valueOf(userInfo.getObj().getUserId()), userInfo.getObj().getSname(), userInfo.getObj().getUploadfile(), userInfo.getObj().getSex(), AccountManager.getSignUserId(), userInfo.getObj().getArea(), userInfo.getObj().getMail(), AccountManager.getToekn());
            DatabaseManager.getInstance().getDao().insert(userProfile);

            FrameWorkPreference.addCustomAppProfile("sName", userInfo.getObj().getSname());

            if (userInfo.getObj().getIsAudit().equals("1")) {
                mLlAudit.setVisibility(View.VISIBLE);
            } else {
                mLlAudit.setVisibility(View.GONE);
            }


        } else {
            AccountManager.setSignState(false);
            mIsLogin = false;
            unLoginInitUi();
        }
    }

    private void getUnRead() {
        RestClient.builder()
                .url("/portal/message/messages")
                .params("nodeId", "381")
                .success(s -> {
                    try {
                        JSONObject json = new JSONObject(s);
                        if (json.optString("obj").equals("1")) {
                            mBadge.setVisibility(View.VISIBLE);
                        } else {
                            mBadge.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .build()
                .post();
    }


}
