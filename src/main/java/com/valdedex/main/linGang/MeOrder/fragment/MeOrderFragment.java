/*
 * A form for booking an appointment. Its three read-only fields open pickers that depend on each
 * other: lazy loading fetches the list of columns and a captcha image, choosing a column loads the
 * dates, and choosing a date loads the time slots for that column and date. Each picked value is
 * written into its field's hint instead of its text. The submit button compares those hints with
 * the placeholder text before it posts the form. The pickers, the response handlers and the submit
 * step all share rid and the parallel option lists.
 */
package com.valdedex.main.linGang.MeOrder.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.valdedex.R;
import com.valdedex.bean.BaseInfo;
import com.valdedex.bean.MeOrderInfo;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.base.LazyFragment;
import com.calnolor.framework.core.business.util.KeyBordStateUtil;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.cookie.CookieStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功    能：我的预约界面
 */
public class MeOrderFragment extends LazyFragment {

    /**
     * The first three fields are selectors whose chosen value goes into the hint. The other five
     * are typed input, read with getText at submit.
     */
    private TextInputEditText mEtOrderColumn,mEtDoDate,mEtDoTime,mEtConversationName
            ,mEtConversationPhone,mEtConversationAddress,mEtConversationTheme,mEtConversationCode;

    private AppCompatButton mBtnConversationCommit;

    /**
     * A new picker is built on every selector tap, so this holds whichever picker was opened last.
     */
    private OptionsPickerView<String> mOptionsPickerView;

    private NestedScrollView mScStateGridRegister;

    /**
     * These are the last picked column name, date and time slot, in that order. Each one is also
     * copied into the matching field's hint.
     */
    private String options, optionss, optionsss;

    private String daystr;

    /**
     * These are the column names shown in the first picker. Index i matches entry i of
     * meOrderInfos, which is where rid is read from.
     */
    private List<String> mOptionsIdItems = new ArrayList<>();
    /**
     * These are the dates shown by the date picker. The list is replaced on each date-list
     * response.
     */
    private List<String> mOptionsIdItems2 = new ArrayList<>();
    /**
     * Time-slot labels and their remaining counts are kept as parallel lists, so one picker index
     * reads both. For example, index 2 gives the third label and its count.
     */
    private List<String> mOptionsIdItems3 = new ArrayList<>();
    private List<Integer> mOptionsIdItems4 = new ArrayList<>();


    private List<MeOrderInfo> meOrderInfos = new ArrayList<>();

    /**
     * This is the value of the chosen column. It is sent as rid when loading time slots and as tid
     * on submit, and it stays 0 until a column is picked.
     */
    private int rid;

    private static final String TAG = "MeOrderFragment";

    private ImageView mIvCode;

    public static MeOrderFragment newInstance() {
        return new MeOrderFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void allowPermission() {

    }

    @Override
    protected void denyPermission() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_order;
    }

    /**
     * Binds the views and registers the keyboard listener. It starts with the soft keyboard hidden
     * and lets ImmersionBar adjust the layout for the keyboard. Then it wires the click listeners
     * and restricts the name field.
     */
    @Override
    protected void initViews() {
        mScStateGridRegister = findView(R.id.sc_state_grid_register);

        mIvCode = findView(R.id.iv_code);
        mEtOrderColumn = findView(R.id.et_order_column);      // 预约栏目
        mEtDoDate = findView(R.id.et_do_date);             // 办理日期
        mEtDoTime = findView(R.id.et_do_time);             // 办理时间
        mEtConversationName = findView(R.id.et_conversation_name);  // 预约人姓名
        mEtConversationPhone = findView(R.id.et_conversation_phone);// 预约人手机
        mEtConversationAddress = findView(R.id.et_conversation_address); // 身份证号
        mEtConversationTheme = findView(R.id.et_conversation_theme); // 企业名称
        mEtConversationCode = findView(R.id.et_conversation_code); // 验证码
        mBtnConversationCommit = findView(R.id.btn_conversation_commit); // 提交预约

        mKeyBordStateUtil = new KeyBordStateUtil(getActivity());
        mKeyBordStateUtil.addOnKeyBordStateListener(mOnKeyBordStateListener);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();

        initListener();

        // The CJK-only filter runs together with a 10-character cap. A name such as 张三 is
        // accepted, while 张a, or anything past ten characters, is refused.
        mEtConversationName.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(10)});
    }

    /*
    * 处理EditText不能输入数字和特殊字符
    * */
    InputFilter filter=new InputFilter(){
        // Rejects the whole inserted chunk as soon as one character fails isChinese, by returning
        // an empty replacement. Returning null keeps the input as typed. Pasting 李A drops both
        // characters, not only the A.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for(int i=start;i<end;i++){
                if (!isChinese(source.charAt(i))){//当不是中文时过滤非法字符
                    return "";
                }
            }
            return null;
        }
    };

    private KeyBordStateUtil mKeyBordStateUtil;
    private boolean mCanScroll;

    private KeyBordStateUtil.onKeyBordStateListener mOnKeyBordStateListener = new KeyBordStateUtil.onKeyBordStateListener() {
        @Override
        public void onSoftKeyBoardShow(int softKeyBoardHeight) {
            // Scrolling happens at most once each time mCanScroll is set, because the flag is
            // cleared before the scroll is scheduled.
            if (mCanScroll) {
                mCanScroll = false;
                // The 100 ms delay lets the layout resize for the keyboard first. The view then
                // scrolls by its own height, which brings the bottom fields and the submit button
                // into view.
                mScStateGridRegister.postDelayed(() -> mScStateGridRegister.smoothScrollTo(0, mScStateGridRegister.getHeight()), 100);
            }
        }

        @Override
        public void onSoftKeyBoardHide() {

        }
    };

    // 触摸后允许键盘弹出时滚动到底部
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            mCanScroll = true;
            return false;
        }
    };

    /**
     * With focus turned off on the three selector fields, the keyboard does not open. A tap goes
     * only to the click listener that opens the picker.
     */
    private void initListener() {
        mEtOrderColumn.setFocusable(false);
        mEtOrderColumn.setFocusableInTouchMode(false);

        mEtDoDate.setFocusable(false);
        mEtDoDate.setFocusableInTouchMode(false);

        mEtDoTime.setFocusable(false);
        mEtDoTime.setFocusableInTouchMode(false);

        mEtOrderColumn.setOnClickListener(view -> showCategorySelector());

        mEtDoDate.setOnClickListener(view -> showCategoryDateSelector());

        mEtDoTime.setOnClickListener(view -> showCategoryTimeSelector());

        // Tapping the image fetches a fresh captcha.
        mIvCode.setOnClickListener(view -> requestOrderColumnCode());

        // Checks run from top to bottom, and only the first failure is toasted. A selector counts
        // as unchosen while its hint still equals the placeholder text, because a picked value
        // replaces the hint.
        mBtnConversationCommit.setOnClickListener(view -> {
            if ("请选择预约栏目".equals(mEtOrderColumn.getHint().toString().trim())){
                ToastCustomUtils.showShortCustomBottomToast(getActivity(), "请选择预约栏目");
            } else if ("请选择办理日期".equals(mEtDoDate.getHint().toString().trim())) {
                ToastCustomUtils.showShortCustomBottomToast(getActivity(), "请选择办理日期");
            } else if ("请选择办理时间".equals(mEtDoTime.getHint().toString().trim())) {
                ToastCustomUtils.showShortCustomBottomToast(getActivity(), "请选择办理时间");
            } else if (TextUtils.isEmpty(mEtConversationName.getText().toString().trim())) {
                ToastCustomUtils.showShortCustomBottomToast(getActivity(), "姓名不能为空");
            } else if (TextUtils.isEmpty(mEtConversationPhone.getText().toString().trim())) {
                ToastCustomUtils.showShortCustomBottomToast(getActivity(), "手机号码不能为空");
            } else if (TextUtils.isEmpty(mEtConversationAddress.getText().toString().trim())) {
                ToastCustomUtils.showShortCustomBottomToast(getActivity(), "身份证号不能为空");
            } else if (TextUtils.isEmpty(mEtConversationTheme.getText().toString().trim())) {
                ToastCustomUtils.showShortCustomBottomToast(getActivity(), "企业名称不能为空");
            } else if (TextUtils.isEmpty(mEtConversationCode.getText().toString().trim())) {
                ToastCustomUtils.showShortCustomBottomToast(getActivity(), "图形验证码不能为空");
            } else {
                // The argument order follows commitConversation: rid, time slot, column name, then
                // the chosen date passed as both daystr2 and daystr, then the five typed values.
                commitConversation(rid, mEtDoTime.getHint().toString().trim(),
                        mEtOrderColumn.getHint().toString().trim(),mEtDoDate.getHint().toString().trim(),mEtDoDate.getHint().toString().trim(),mEtConversationName.getText().toString().trim(),
                        mEtConversationPhone.getText().toString().trim(),mEtConversationAddress.getText().toString().trim(),
                        mEtConversationTheme.getText().toString().trim(),mEtConversationCode.getText().toString().trim());
            }
        });
    }

    /**
     * The two requests run independently. The column picker has entries only once the column list
     * has arrived.
     */
    @Override
    protected void loadData() {
        requestOrderColumn();
        requestOrderColumnCode();
    }

    // 获取预约栏目列表
    private void requestOrderColumn() {
        RestClient.builder()
                .url("http://appointment.example:9091/lgreservation/listwx")
                .success(response -> {
                    try {
                        // A null result, or an exception caught below, leaves the column list as
                        // it was, so the picker shows whatever it already had.
                        meOrderInfos = JSON.parseArray(response, MeOrderInfo.class);
                        if (meOrderInfos==null){
                            return;
                        }
                        for (MeOrderInfo meOrderInfo:meOrderInfos) {
                            // Names are appended in response order, so index i here is the column
                            // at index i in meOrderInfos.
                            mOptionsIdItems.add(meOrderInfo.text);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .post();
    }

    // 获取当天预约时间
    private void requestOrderColumnDate(int rid, String daystr) {
        // Sends a GET with the chosen column id and date. The text2 and number fields of each
        // returned item fill the time-slot lists.
        RestClient.builder()
                .url("http://appointment.example:9091/lgapi/findByWeekAndRid_web")
                .params("rid",rid)
                .params("daystr",daystr)
                .success(response -> {
                    try {
                        List<MeOrderInfo> meOrderInfoss = JSON.parseArray(response, MeOrderInfo.class);
                        if (meOrderInfoss == null) {
                            return;
                        }
                        // The lists are cleared only after a non-null parse. A failed or
                        // unparseable reply keeps the previous slots.
                        mOptionsIdItems3.clear();
                        mOptionsIdItems4.clear();
                        for (MeOrderInfo meOrderInfos2:meOrderInfoss) {
                            mOptionsIdItems3.add(meOrderInfos2.text2);
                            mOptionsIdItems4.add(meOrderInfos2.number);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .get();
    }


    // 获取预约日期列表
    private void requestOrderColumnTime() {
        // The post carries no parameters, so the same date list is fetched whichever column was
        // chosen.
        RestClient.builder()
                .url("http://appointment.example:9091/lgapi/lgreservationdateList")
                .success(response -> {
                    try {
                        List<String> meOrderInfos2 = JSON.parseArray(response, String.class);
                        if (meOrderInfos2 == null) {
                            return;
                        }
                        // As with time slots, the old dates are dropped only once a non-null list
                        // has parsed.
                        mOptionsIdItems2.clear();
                        for (String meOrderInfo2:meOrderInfos2) {
                            mOptionsIdItems2.add(meOrderInfo2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .post();
    }

    // 获取图形验证码
    private void requestOrderColumnCode() {
        // The captcha is fetched as an image through getRequest, not through RestClient.
        getRequest();
    }

    // 点击预约
    private void commitConversation(int tid,String times,String tname,String daystr2,
                                      String daystr,String username,String phone,
                                      String idcard,String businessname,String captcha) {

        // The ID-number request is sent first but not awaited. Its handlers are empty, so its
        // outcome does not affect the appointment post that follows.
        saveIdCard(idcard);

        FrameWorkLogger.d(TAG,"tid = "+tid);
        FrameWorkLogger.d(TAG,"times = "+times);
        FrameWorkLogger.d(TAG,"tname = "+tname);
        FrameWorkLogger.d(TAG,"daystr2 = "+daystr2);
        FrameWorkLogger.d(TAG,"daystr = "+daystr);
        FrameWorkLogger.d(TAG,"username = "+username);
        FrameWorkLogger.d(TAG,"phone = "+phone);
        FrameWorkLogger.d(TAG,"idcard = "+idcard);
        FrameWorkLogger.d(TAG,"businessname = "+businessname);
        FrameWorkLogger.d(TAG,"captcha = "+captcha);

        RestClient.builder()
                .url("http://appointment.example:9091/lgapi/appointment")
                .params("tid",tid)    // 预约栏目id
                .params("times",times)  // 预约时间段
                .params("tname",tname)    // 预约栏目名称
                .params("daystr2",daystr2)  //预约日期（年月日）
                .params("daystr",daystr) //预约日期（年月日）
                .params("username",username) // 姓名
                .params("phone",phone)  // 电话
                .params("idcard",idcard)  //身份证号
                .params("businessname",businessname)   // 企业名称
                .params("captcha",captcha)         // 验证码
                .success(response -> {
                    // A reply with code 200 toasts the server's msg and closes the hosting
                    // activity. Any other code shows the message field and keeps the user on the
                    // form.
                    BaseInfo baseInfo  = FrameWorkCore.getJsonObject( response, BaseInfo.class);
                    if (baseInfo.code==200){
                        ToastCustomUtils.showShortTopCustomToast(getActivity(), baseInfo.msg);
                        getActivity().finish();
                    }else {
                        ToastCustomUtils.showShortTopCustomToast(getActivity(), baseInfo.message);
                    }
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .post();
    }

    //保存身份证号
    private void saveIdCard(String idcard){
        // Uses a relative path, unlike the other requests in this class, which name the full
        // appointment host.
        RestClient.builder()
                .url("/portal/appoint/register")
                .params("idCard",idcard)  //身份证号
                .success(response -> {
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .post();
    }


    // 预约栏目
    private void showCategorySelector() {
        // The picker's first index is used for both the name list and meOrderInfos, so the two
        // must share the same order.
        mOptionsPickerView = new OptionsPickerBuilder(getActivity(), (options1, options2, options3, v) -> {
            options = mOptionsIdItems.get(options1);
            rid = meOrderInfos.get(options1).value;
            mEtOrderColumn.setHint(options);
            // Choosing a column sets rid and then reloads the dates. The time picker keeps slots
            // from any earlier date until a date is picked again.
            requestOrderColumnTime();
        }).build();
        mOptionsPickerView.setPicker(mOptionsIdItems);
        mOptionsPickerView.show();
    }

    // 预约日期
    private void showCategoryDateSelector() {
        mOptionsPickerView = new OptionsPickerBuilder(getActivity(), (options1, options2, options3, v) -> {
            optionss = mOptionsIdItems2.get(options1);
            mEtDoDate.setHint(optionss);
            // Slots are loaded for the current rid. Until a column has been chosen, rid is still
            // 0.
            requestOrderColumnDate(rid,optionss);
        }).build();
        mOptionsPickerView.setPicker(mOptionsIdItems2);
        mOptionsPickerView.show();
    }

    // 预约时间
    private void showCategoryTimeSelector() {
        mOptionsPickerView = new OptionsPickerBuilder(getActivity(), (options1, options2, options3, v) -> {
            optionsss = mOptionsIdItems3.get(options1);
            // The slot's remaining count is shown on the submit button. For example, a number of 5
            // gives 剩余可预约（5).
            int countNumber = mOptionsIdItems4.get(options1);
            mBtnConversationCommit.setText("剩余可预约（"+countNumber+")");
            mEtDoTime.setHint(optionsss);
        }).build();
        mOptionsPickerView.setPicker(mOptionsIdItems3);
        mOptionsPickerView.show();
    }


    private void postAsynHttp(int tid,String times,String tname,String daystr2,
                              String daystr,String username,String phone,
                              String idcard,String businessname,String captcha) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("tid", "49")
                .add("times", "09:00-09:59")
                .add("tname", "企业登记")
                .add("daystr2","2020-04-17")
                .add("daystr","2020-04-17")
                .add("username",username)
                .add("phone",phone)
                .add("idcard",idcard)
                .add("businessname",businessname)
                .add("captcha",captcha)
                .build();
        Request request = new Request.Builder()
                .url("http://appointment.example:9091/lgapi/appointment")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FrameWorkLogger.d(TAG,"onFailure = "+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                FrameWorkLogger.d(TAG,"onResponse = "+response.body().string());
            }
        });
    }


    private void getRequest() {

        // The cookie jar keeps any cookies set by the captcha response in the app-wide
        // CookieStore.
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(CookieStore.getInstance(FrameWorkCore.getApplicationContext()))
                .build();
        Request request = new Request.Builder()
                .url("http://appointment.example:9091/lgapi/captcha")
                .method("GET", null)
                .build();
        // OkHttp runs these callbacks on a background thread. Decoding therefore happens here, and
        // only the view update is posted to the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override public void onResponse(Call call, final Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                // decodeByteArray returns null for bytes that are not a decodable image, and
                // setting that clears the view.
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes,0,bytes.length);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mIvCode.setImageBitmap(bitmap);
                    }
                });
            }

            @Override public void onFailure(Call call, IOException e) {

            }
        });

    }

    /**
     * Accepts characters from three CJK ideograph blocks, plus general punctuation, CJK symbols
     * and halfwidth/fullwidth forms. Fullwidth letters and digits such as Ａ or １ therefore pass,
     * while ASCII letters, digits and spaces do not.
     */
    public static boolean isChinese(char c){
        Character.UnicodeBlock ub=Character.UnicodeBlock.of(c);
        if(ub==Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||ub==Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                ||ub==Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                ||ub==Character.UnicodeBlock.GENERAL_PUNCTUATION
                ||ub==Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                ||ub==Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS){
            return true;
        }
        return false;
    }
}
