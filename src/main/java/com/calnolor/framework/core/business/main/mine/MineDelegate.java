/*
 * Builds the account ("mine") tab of the bottom navigation and switches it between a signed-out
 * look and a signed-in look. onBindView wires every entry once; most entries open their screen
 * only when isLogin is true and otherwise open LoginActivity. Each time the tab becomes visible,
 * onSupportVisible refreshes the cache size, read-mode label and unread badge, and checks the
 * account. A signed-in account triggers a profile request and a daily-sign status request, and
 * their callbacks fill the views and the isLogin, isSign and poinSum fields. unLoginInitUi
 * restores the signed-out look when there is no account or the profile request is rejected.
 */
package com.calnolor.framework.core.business.main.mine;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.suke.widget.SwitchButton;
import com.calnolor.framework.core.activities.ProxyActivity;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.app.IUserChecker;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.DaySignBean;
import com.calnolor.framework.core.business.bean.UserProfileBean;
import com.calnolor.framework.core.business.database.DatabaseManager;
import com.calnolor.framework.core.business.database.UserProfile;
import com.calnolor.framework.core.business.main.mine.collection.MyCollectDelegate;
import com.calnolor.framework.core.business.main.mine.disclose.DisCloseDelegate;
import com.calnolor.framework.core.business.main.mine.draft.DraftDelegate;
import com.calnolor.framework.core.business.main.mine.feedback.FeedbackDelegate;
import com.calnolor.framework.core.business.main.mine.follow.MyFollowDelegate;
import com.calnolor.framework.core.business.main.mine.font.FontSettingDelegate;
import com.calnolor.framework.core.business.main.mine.message.NotifyDelegate;
import com.calnolor.framework.core.business.main.mine.person.PersonInfoManagerDelegate;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.main.mine.reading.ReadingModeDelegate;
import com.calnolor.framework.core.business.main.mine.setting.SettingDelegate;
import com.calnolor.framework.core.business.main.mine.stategrid.StateGridRegisterActivity;
import com.calnolor.framework.core.business.main.mine.watt.WattCoinDelegate;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.valdedex.main.mine.register.UserRegisterActivity;
import com.calnolor.framework.core.business.util.Md5Util;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.delegates.bottom.BottomItemDelegate;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.cache.CacheUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.calnolor.player.util.Utils;
import com.wuxiaolong.androidutils.library.SharedPreferencesUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are looked up through $(id) against the R.layout.delegate_mine layout from setLayout.
 * Field state persists while the delegate lives and is refreshed on every onSupportVisible.
 */
public class MineDelegate extends BottomItemDelegate
{
    /**
     * The "login" text shown only while signed out. It is found in onBindView and shown or hidden
     * by unLoginInitUi and the profile callback.
     */
    private TextView   mLogin          = null;
    /**
     * Daily sign button. It is hidden while signed out, and its text is set from the sign-status
     * reply in isSignIn.
     */
    private Button tv_sign_day;
    /**
     * Unread-message marker, toggled by the messages request in onSupportVisible.
     */
    private LinearLayout noread;

    /**
     * Gate read by most click listeners. It is set true from the stored sign state in
     * onSupportVisible, then confirmed or reset by checkAccount and the profile reply.
     */
    private Boolean    isLogin         = false;
    /**
     * Set only by a type "0" reply in isSignIn: true for res 1214 and false for 1215. While true,
     * the sign button does nothing.
     */
    private Boolean isSign=false;

    /**
     * Point total taken from the profile reply. It stays 0 until that reply arrives and is passed
     * to WattCoinDelegate under the key "watt_Number".
     */
    private int poinSum=0;

    /**
     * Layout resource id that the base delegate inflates. The ids used by $(...) below must exist
     * in it.
     */
    @Override
    public Object setLayout() {
        return R.layout.delegate_mine;
    }


    /**
     * Runs once per view creation. It caches the views, applies the signed-out look first so
     * nothing looks signed in before the account check, and registers all listeners. The signed-in
     * state itself is applied later in onSupportVisible.
     */
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView)
    {
        mLogin = (TextView) $(R.id.login_name);
        tv_sign_day = (Button) $(R.id.tv_sign_day);

        // mLogin and tv_sign_day must be assigned before this call, because unLoginInitUi changes
        // their visibility.
        unLoginInitUi();
        //登录
        mLogin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        });
        //注册
        $(R.id.register).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getContext(), UserRegisterActivity.class);
                startActivity(intent);
            }
        });
        //个人信息
        $(R.id.mine_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as most entries below. A signed-in user gets a fragment pushed on
                // the ProxyActivity's support delegate stack, and anyone else gets LoginActivity.
                // After login, onSupportVisible refreshes isLogin.
                if (isLogin){
                   ((ProxyActivity) getActivity()).getSupportDelegate().start(new PersonInfoManagerDelegate());
                }else {
                    final Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        //        我的关注
        $(R.id.ll_follow).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (isLogin){
                    ((ProxyActivity) getActivity()).getSupportDelegate().start(new MyFollowDelegate());
                }else {
                    final Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

//        我的动态
        $(R.id.ll_dynamic).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // This entry opens an Activity instead of pushing a delegate. It passes "toType"
                // as the string "-1", which MyHomePageActivity reads.
                if (isLogin) {
                    Intent intent = new Intent(getActivity(), MyHomePageActivity.class);
                    intent.putExtra("toType", "-1");
                    getContext().startActivity(intent);
                } else {
                    final Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
//        我的收藏
        $(R.id.ll_collection).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (isLogin){
                    ((ProxyActivity) getActivity()).getSupportDelegate().start(new MyCollectDelegate());
                }else {
                    final Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

//        瓦特币
        $(R.id.layout_wat_coin).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The point total travels in a Bundle attached with putNewBundle. A click before
                // the profile reply arrives passes 0.
                if(isLogin){
                    WattCoinDelegate delegate = new WattCoinDelegate();
                    Bundle bundle = new Bundle();
                    bundle.putInt("watt_Number",poinSum);
                    delegate.putNewBundle(bundle);
                    ((ProxyActivity) getActivity()).getSupportDelegate().start(delegate);
                }else {
                    final Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
//        琥珀视频
        $(R.id.layout_amber_video).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // A signed-in click has no action here. Only signed-out users are redirected to
                // login.
                if (!isLogin){
                    final Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
//        国网采集信息
        $(R.id.layout_state_grid).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (isLogin){
                    Intent intent = new Intent(getContext(), StateGridRegisterActivity.class);
                    startActivity(intent);
                }else {
                    final Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
//        我的草稿
        $(R.id.layout_draft).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (isLogin){
                    ((ProxyActivity) getActivity()).getSupportDelegate().start(new DraftDelegate());
                }else {
                    final Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
//        大图模式
        $(R.id.layout_read_mode).setOnClickListener(new View.OnClickListener()
        {
            // The read-mode, font and setting entries open without any login check.
            @Override
            public void onClick(View v) {
                ((ProxyActivity) getActivity()).getSupportDelegate().start(new ReadingModeDelegate());
            }
        });
//        字体
        $(R.id.layout_font_mode).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                ((ProxyActivity) getActivity()).getSupportDelegate().start(new FontSettingDelegate());
            }
        });
//        设置
        $(R.id.layout_setting).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                ((ProxyActivity) getActivity()).getSupportDelegate().start(new SettingDelegate());
            }
        });
//        爆，我有料
        $(R.id.layout_disclose).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                if (isLogin){
                    ((ProxyActivity) getActivity()).getSupportDelegate().start(new DisCloseDelegate());
                }else {
                    final Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

//       意见反馈
        $(R.id.layout_feedback).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (isLogin){
                    ((ProxyActivity) getActivity()).getSupportDelegate().start(new FeedbackDelegate());
                }else {
                    final Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
//        消息设置
        $(R.id.layout_message).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (isLogin){
                    ((ProxyActivity) getActivity()).getSupportDelegate().start(new NotifyDelegate());
                }else {
                    final Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

//        清理缓存
        $(R.id.layout_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the cache first and then recomputes the label, so the shown size reflects
                // the cleared state.
                CacheUtils.clearAllCache(getContext());
                setCacheText();
            }
        });
        noread = (LinearLayout) $(R.id.noread);

        SwitchButton switchButton = (SwitchButton) $(R.id.switch_day_and_night_button);

        // Any stored non-empty "CURRENT_FONTS" value shows "宋体". An empty or absent value shows
        // "系统字体".
        if (SharedPreferencesUtil.getString(getContext(), "CURRENT_FONTS",
                "").equals("")){
            ((TextView)$(R.id.textview_font)).setText("系统字体");
        } else {
            ((TextView)$(R.id.textview_font)).setText("宋体");
        }
        // 根据uiMode判断当前是否处于夜间模式
        int mode = getResources().getConfiguration().uiMode;
        // uiMode packs several fields, and masking keeps only the night bits. The switch shows
        // checked for any value other than UI_MODE_NIGHT_NO, including UNDEFINED.
        mode = mode & Configuration.UI_MODE_NIGHT_MASK;
        if (mode == Configuration.UI_MODE_NIGHT_NO) {
            // 日间模式
            switchButton.setChecked(false);
        } else {
            // 夜间模式
            switchButton.setChecked(true);
        }
        // Flips the mode based on the current configuration, not on isChecked. The task is then
        // restarted so every screen is rebuilt with the new theme.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // An UNDEFINED night value matches neither branch below, so only the flags and the
                // restart run.
                int mode = getResources().getConfiguration().uiMode;
                mode = mode & Configuration.UI_MODE_NIGHT_MASK;
                if (mode == Configuration.UI_MODE_NIGHT_YES) {
                    // 切换到日间模式
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    FrameWorkCore.getConfigurator().withDayAndNightMode(0);
                    // The "NightMode" preference is read later by both UI paths to choose between
                    // gray and normal icons, so it must stay in step with the AppCompat mode.
                    FrameWorkPreference.setAppFlag("NightMode", false);
                } else if (mode == Configuration.UI_MODE_NIGHT_NO) {
                    // 切换到夜间模式
                    FrameWorkPreference.setAppFlag("NightMode", true);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    FrameWorkCore.getConfigurator().withDayAndNightMode(1);
                }
                // Set on every toggle so the restarted activity can tell the restart came from
                // this switch.
                FrameWorkPreference.setAppFlag("isFromDayAndNight",true);
                //重新打开当前页面
                Intent intent = new Intent(_mActivity, _mActivity.getClass());
                // NEW_TASK together with CLEAR_TASK drops the current back stack and relaunches
                // the same activity class as a fresh task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                _mActivity.startActivity(intent);
            }
        });

        // Ignored once isSign is true. Otherwise it sends a type "1" sign request and opens the
        // point screen straight away.
        tv_sign_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isSign){
                    try {
                        // Only an UnsupportedEncodingException can escape here. It is printed, and
                        // the navigation below still runs.
                        isSignIn("1");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The request above is asynchronous, so this uses whatever poinSum already
                    // holds, not a value from the sign reply.
                    WattCoinDelegate delegate = new WattCoinDelegate();
                    Bundle bundle = new Bundle();
                    bundle.putInt("watt_Number",poinSum);
                    delegate.putNewBundle(bundle);
                    ((ProxyActivity) getActivity()).getSupportDelegate().start(delegate);
                }
            }
        });
    }
    //检查用户的登录状态
    private void initUi()
    {
        // Runs only when the stored sign state says signed in. A confirmed account loads the
        // profile and then queries the sign status with type "0". An unconfirmed one clears the
        // state and restores the signed-out look.
        AccountManager.checkAccount(new IUserChecker() {
            @Override
            public void onSignIn() {
                try {
                    getPersonInfoToUpdateUI();
                     // Type "0" only reads the status and updates the sign button. Type "1" is
                     // used by the button click.
                     isSignIn("0");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNotSignIn() {
                // Clears the stored state so the next onSupportVisible takes the signed-out branch
                // directly.
                AccountManager.setSignState(false);
                isLogin = false;
                unLoginInitUi();
            }
        });

    }

    //    获取用户个人信息
    private void getPersonInfoToUpdateUI() throws UnsupportedEncodingException {
        // The map is empty, so the signed query string carries only what Md5Util adds. The string
        // is appended to the URL while the request is still sent as a POST.
        Map<String, String> parameters = new HashMap<>();
        String karameters = Md5Util.getRequstSignUrl(parameters);
        RestClient.builder()
                .url("/portal/account/detail" + "?" + karameters)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        UserProfileBean jsonObject = FrameWorkCore.getJsonObject(response, UserProfileBean.class);
                        if (jsonObject == null) return;
                        // Only res 9007 is treated as a valid profile. Any other parsed reply
                        // signs the user out locally, and an unparsable reply leaves the UI
                        // unchanged.
                        if (9007 == jsonObject.getRes()) {
                            try {
                                JSONObject jsonObject1 = new JSONObject(response);
                                // Copies each field of the raw "obj" into the app profile store so
                                // other screens can read it without this request.
                                FrameWorkPreference.addCustomAppProfile("mobil", jsonObject1.optJSONObject("obj").optString("mobile"));
                                FrameWorkPreference.addCustomAppProfile("isSpeech", jsonObject1.optJSONObject("obj").optString("isSpeech"));
                                FrameWorkPreference.addCustomAppProfile("isLiving", jsonObject1.optJSONObject("obj").optString("isLiving"));
                                FrameWorkPreference.addCustomAppProfile("isVideo", jsonObject1.optJSONObject("obj").optString("isVideo"));
                                FrameWorkPreference.addCustomAppProfile("isArticle", jsonObject1.optJSONObject("obj").optString("isArticle"));
                                FrameWorkPreference.addCustomAppProfile("userIcon", jsonObject1.optJSONObject("obj").optString("uploadfile"));
                                FrameWorkPreference.addCustomAppProfile("sname", jsonObject1.optJSONObject("obj").optString("sname"));
                                FrameWorkPreference.addCustomAppProfile("userId", jsonObject1.optJSONObject("obj").optString("userId"));
                                FrameWorkPreference.addCustomAppProfile("cpId", jsonObject1.optJSONObject("obj").optString("cpId"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // From this point the listeners in onBindView let the user through
                            // instead of redirecting to login.
                            isLogin = true;
                            mLogin.setVisibility(View.GONE);
                            // Kept in a field so both the point entry and the sign button can
                            // forward it to WattCoinDelegate.
                            poinSum=jsonObject.getObj().getPointSum();
                            ((TextView) $(R.id.watt_nub)).setText(String.valueOf(poinSum));
                            $(R.id.tv_nick_name).setVisibility(View.VISIBLE);
                            ((TextView) $(R.id.tv_nick_name)).setText(jsonObject.getObj().getSname());
                            $(R.id.ll_login_and_register).setVisibility(View.GONE);
                            $(R.id.ll_mine_follow_and_fans).setVisibility(View.VISIBLE);

                            tv_sign_day.setVisibility(View.VISIBLE);

                            // Under night mode the signed-in look uses the gray icons, and under
                            // day mode the normal ones. unLoginInitUi picks them the other way
                            // round.
                            if(FrameWorkPreference.getAppFlag("NightMode")){
                                $(R.id.follow_img).setBackgroundResource(R.mipmap.mine_icon_attention_gray);
                                ((TextView) $(R.id.follow_text)).setTextColor(getResources().getColor(R.color.textColorPrimary));
                                $(R.id.dynamic_image).setBackgroundResource(R.mipmap.mine_icon_dynamic_gray);
                                ((TextView) $(R.id.dynamic_text)).setTextColor(getResources().getColor(R.color.textColorPrimary));
                                $(R.id.collection_image).setBackgroundResource(R.mipmap.mine_icon_collect_gray);
                                ((TextView) $(R.id.collection_text)).setTextColor(getResources().getColor(R.color.textColorPrimary));
                            }else {
                                $(R.id.follow_img).setBackgroundResource(R.mipmap.mine_icon_attention);
                                ((TextView) $(R.id.follow_text)).setTextColor(getResources().getColor(R.color.textColorPrimary));
                                $(R.id.dynamic_image).setBackgroundResource(R.mipmap.mine_icon_dynamic);
                                ((TextView) $(R.id.dynamic_text)).setTextColor(getResources().getColor(R.color.textColorPrimary));
                                $(R.id.collection_image).setBackgroundResource(R.mipmap.mine_icon_collect);
                                ((TextView) $(R.id.collection_text)).setTextColor(getResources().getColor(R.color.textColorPrimary));
                            }
                            // Full alpha undoes the 0.5 that unLoginInitUi sets on the locked
                            // entries.
                            $(R.id.iv_user_draft).setAlpha(1f);
                            ((TextView) $(R.id.tv_user_draft)).setTextColor(getResources().getColor(R.color.textColorPrimary));
                            $(R.id.iv_user_state_grid).setAlpha(1f);
                            ((TextView) $(R.id.tv_user_state_grid)).setTextColor(getResources().getColor(R.color.textColorPrimary));
                            $(R.id.iv_amber_video).setAlpha(1f);
                            ((TextView) $(R.id.tv_amber_video)).setTextColor(getResources().getColor(R.color.textColorPrimary));
//                        意见反馈
                            $(R.id.iv_user_feedback).setAlpha(1f);
                            ((TextView) $(R.id.tv_user_feedback)).setTextColor(getResources().getColor(R.color.textColorPrimary));
//                        爆
                            $(R.id.iv_user_disclose).setAlpha(1f);
                            ((TextView) $(R.id.tv_user_disclose)).setTextColor(getResources().getColor(R.color.textColorPrimary));
                            ((TextView) $(R.id.message_text)).setTextColor(getResources().getColor(R.color.textColorThreePrimary));
                            ((TextView) $(R.id.message_text)).setTextColor(getResources().getColor(R.color.textColorPrimary));
                            ((TextView) $(R.id.watte_text)).setTextColor(getResources().getColor(R.color.textColorPrimary));
                            // The follower and fan counts and the avatar are filled inside this
                            // branch. An avatar value of "0" keeps the current image, and any
                            // other value is loaded with the default head image as placeholder and
                            // error image.
                            if (!jsonObject.getObj().equals("0")) {
                                ((TextView) $(R.id.my_follow)).setText(jsonObject.getObj().getFollowers() + "");
                                ((TextView) $(R.id.fans)).setText(jsonObject.getObj().getFans() + "");
                                if (!jsonObject.getObj().getUploadfile().equals("0")){
                                    Glide.with(getContext()).load(jsonObject.getObj().getUploadfile())
                                            .dontAnimate()
                                            .placeholder(R.mipmap.mine_icon_headimg)
                                            .error(R.mipmap.mine_icon_headimg)
                                            .into((ImageView) $(R.id.mine_icon));
                                }
                            }
                            //数据库操作
                            DatabaseManager.getInstance().getDao().deleteAll();
                            // userId must parse as a decimal long, or Long.valueOf throws inside
                            // the callback. The sign user id and token come from AccountManager,
                            // not from the reply.
                            UserProfile userProfile = new UserProfile(Long.valueOf(jsonObject.getObj().getUserId()),
                                    jsonObject.getObj().getSname(),
                                    jsonObject.getObj().getUploadfile(),
                                    jsonObject.getObj().getSex(),
                                    AccountManager.getSignUserId(),jsonObject.getObj().getArea(),jsonObject.getObj().getMail(),AccountManager.getToekn());
                            // deleteAll runs before the insert, so the table holds exactly one
                            // row, the latest profile.
                            DatabaseManager.getInstance().getDao().insert(userProfile);

                        }else {
                            // The rejected path resets these capability flags to "0" before
                            // applying the signed-out look.
                            FrameWorkPreference.addCustomAppProfile("isLiving", "0");
                            FrameWorkPreference.addCustomAppProfile("isVideo", "0");
                            FrameWorkPreference.addCustomAppProfile("isArticle", "0");
                            AccountManager.setSignState(false);
                            isLogin = false;
                            unLoginInitUi();
                        }
                    }
                }).build().post();
    }

    @Override
    public void onSupportVisible() {
        // Runs each time the tab comes to the front, so returning from login or settings refreshes
        // all state set below.
        super.onSupportVisible();

        // Also clears the video cache directory, see setCacheText.
        setCacheText();

        // The label follows the "readMode" flag that the read-mode screen sets.
        if (FrameWorkPreference.getAppFlag("readMode")){
            ((TextView)$(R.id.textview_read)).setText("大图模式");
        } else {
            ((TextView)$(R.id.textview_read)).setText("小图模式");
        }

        // isLogin is set true before checkAccount answers. If the account check or the profile
        // reply fails, the callbacks reset it to false.
        if (AccountManager.getSignState()){
            isLogin = true;
            initUi();
        }else {
            isLogin = false;
            unLoginInitUi();
        }

        // Sent on every visit, whatever the login state. Only the string "1" in "obj" shows the
        // marker, and any other value or a missing field hides it.
        RestClient.builder()
                .url("/portal/message/messages")
                .params("nodeId", "381")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            if(jsonObject.optString("obj").equals("1")){
                                noread.setVisibility(View.VISIBLE);
                            }else{
                                noread.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).build().post();
    }


    /**
     * Restores every view the signed-in path changes, so the two paths can alternate in any order.
     * It is safe to call before any reply has arrived.
     */
    public void unLoginInitUi()
    {
        mLogin.setVisibility(View.VISIBLE);
        $(R.id.tv_nick_name).setVisibility(View.GONE);
        $(R.id.ll_login_and_register).setVisibility(View.VISIBLE);
        $(R.id.ll_mine_follow_and_fans).setVisibility(View.GONE);

        tv_sign_day.setVisibility(View.GONE);
        // The icon choice is the reverse of the signed-in path. Night mode gets the normal icons
        // and day mode the gray ones.
        if(FrameWorkPreference.getAppFlag("NightMode")){
            $(R.id.follow_img).setBackgroundResource(R.mipmap.mine_icon_attention);
            ((TextView) $(R.id.follow_text)).setTextColor(getResources().getColor(R.color.textColorThreePrimary));
            $(R.id.dynamic_image).setBackgroundResource(R.mipmap.mine_icon_dynamic);
            ((TextView) $(R.id.dynamic_text)).setTextColor(getResources().getColor(R.color.textColorThreePrimary));
            $(R.id.collection_image).setBackgroundResource(R.mipmap.mine_icon_collect);
            ((TextView) $(R.id.collection_text)).setTextColor(getResources().getColor(R.color.textColorThreePrimary));
        }else {
            $(R.id.follow_img).setBackgroundResource(R.mipmap.mine_icon_attention_gray);
            ((TextView) $(R.id.follow_text)).setTextColor(getResources().getColor(R.color.textColorThreePrimary));
            $(R.id.dynamic_image).setBackgroundResource(R.mipmap.mine_icon_dynamic_gray);
            ((TextView) $(R.id.dynamic_text)).setTextColor(getResources().getColor(R.color.textColorThreePrimary));
            $(R.id.collection_image).setBackgroundResource(R.mipmap.mine_icon_collect_gray);
            ((TextView) $(R.id.collection_text)).setTextColor(getResources().getColor(R.color.textColorThreePrimary));
        }

        // Half alpha marks the entries that need a login. The feedback, disclose and state grid
        // rows keep whatever look they last had.
        $(R.id.iv_user_draft).setAlpha(0.5f);
        ((TextView) $(R.id.tv_user_draft)).setTextColor(getResources().getColor(R.color.textColorThreePrimary));
        $(R.id.iv_amber_video).setAlpha(0.5f);
        ((TextView) $(R.id.tv_amber_video)).setTextColor(getResources().getColor(R.color.textColorThreePrimary));


        // Bundled gray icons are loaded through Glide at 51 by 51. Using the same resource as
        // placeholder and error image means the view never shows empty.
        Glide.with(getProxyActivity()).load(R.mipmap.mine_icon_message_gray)
                .placeholder(R.mipmap.mine_icon_message_gray)
                .override(51,51)
                .error(R.mipmap.mine_icon_message_gray)
                .into((ImageView) $(R.id.message_image));
        Glide.with(getProxyActivity()).load(R.mipmap.mine_icon_coin_gray)
                .placeholder(R.mipmap.mine_icon_coin_gray)
                .error(R.mipmap.mine_icon_coin_gray)
                .override(51,51)
                .into((ImageView) $(R.id.watte_image));
        ((TextView) $(R.id.message_text)).setTextColor(getResources().getColor(R.color.textColorThreePrimary));
        ((TextView) $(R.id.watte_text)).setTextColor(getResources().getColor(R.color.textColorThreePrimary));
        // Replaces any downloaded avatar with the default image, and the point count below is
        // cleared to an empty string.
        Glide.with(getProxyActivity()).load(R.mipmap.mine_icon_headimg)
                .dontAnimate()
                .placeholder(R.mipmap.mine_icon_headimg)
                .error(R.mipmap.mine_icon_headimg)
                .into((CircleImageView)$(R.id.mine_icon));
        ((TextView) $(R.id.watt_nub)).setText("");
    }

    /**
     * These permission callbacks from the base delegate have no effect in this delegate.
     */
    @Override
    public void allowPermission() {

    }

    @Override
    public void denyPermission() {

    }

    /**
     * Shows the total cache size from CacheUtils, then clears the video cache directory. Any
     * exception from either step is printed and the label keeps its previous text.
     */
    public void setCacheText(){
        try {
            ((TextView) $(R.id.textview_clead)).setText(CacheUtils.getTotalCacheSize(getContext()));
            // This runs after the size is read, so the label shown does not count the video cache
            // being removed here.
            Utils.cleanVideoCacheDir(getContext());
        } catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Posts a signed request to the sign endpoint. Type "0" reads today's status into the button
     * and isSign. Type "1" performs the sign and shows the server's score message.
     */
    public void isSignIn(final String type) throws UnsupportedEncodingException {
        Map<String, String> parameters = new HashMap<>();
        // The type is URL-encoded before signing so that Md5Util signs the same value that is
        // sent. For "0" and "1" the encoding leaves the value unchanged.
        parameters.put("type",URLEncoder.encode(type));
        // Declared to throw UnsupportedEncodingException, which both callers catch and print.
        String karameters = Md5Util.getRequstSignUrl(parameters);
        RestClient.builder()
                .url("/portal/account/sign" + "?" + karameters)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        FrameWorkLogger.json("USER_PROFILE", response);
                        DaySignBean jsonObject = FrameWorkCore.getJsonObject(response, DaySignBean.class);
                        // A null or unmatched reply leaves the button text and isSign unchanged.
                        // Type "1" never changes isSign here.
                        if(type.equals("0")){
                            // res 1214 sets "已签到" and locks the button through isSign. res 1215
                            // sets "未签到" and leaves it clickable.
                            if(jsonObject != null && jsonObject.getRes()==1214){
                                tv_sign_day.setText("已签到");
                                isSign= true;
                            } else if(jsonObject != null && jsonObject.getRes()== 1215){
                                tv_sign_day.setText("未签到");
                                isSign= false;
                            }
                        }else if(type.equals("1")){
                            // The toast appears only when the reply parsed and carries a non-empty
                            // scoreMsg.
                            if(jsonObject!=null && !TextUtils.isEmpty(jsonObject.getScoreMsg())){
                                ToastCustomUtils.showShortCustomToast(getActivity(),jsonObject.getScoreMsg());
                            }
                        }
                    }
                }).build().post();
    }



}
