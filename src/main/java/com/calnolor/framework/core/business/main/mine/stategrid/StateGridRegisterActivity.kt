/*
 * Runs a registration form screen that gathers personal details, a category, a province/city/area
 * location and two images, then posts them to the server. On creation it binds the views, wires a
 * single shared click listener, sets up the status bar and keyboard listener, and starts two
 * loads: the category list from the server and the area hierarchy from a bundled JSON asset on a
 * background thread. The pickers, the image-selection flow and the gender toggles write straight
 * into fields. The register button validates those fields, copies and encodes them, and posts
 * them. Leaving the screen skips the confirmation dialog only while the form is untouched.
 */
package com.calnolor.framework.core.business.main.mine.stategrid

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.calnolor.framework.core.business.R
import com.calnolor.framework.core.business.bean.JsonBean
import com.calnolor.framework.core.business.util.KeyBordStateUtil
import com.calnolor.framework.core.business.util.RSAUtil
import com.calnolor.framework.core.business.util.ThreadManager
import com.calnolor.framework.core.business.util.ToastCustomUtils
import com.calnolor.framework.core.business.util.Utility
import com.calnolor.framework.core.business.util.Utils
import com.calnolor.framework.core.log.FrameWorkLogger
import com.calnolor.framework.core.net.RestClient
import com.calnolor.framework.core.util.file.FileUtil
import com.calnolor.framework.core.util.permission.PermissionUtils
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.utils.MatisseStaticConstant

import io.reactivex.functions.Consumer

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Form state lives in two layers: the widgets, and string fields that getRegisterParams copies
 * from them just before submission, while picker choices and image paths go straight into fields
 * as the user makes them.
 */
class StateGridRegisterActivity : AppCompatActivity() {
    private val TAG = StateGridRegisterActivity::class.java.simpleName
    /**
     * Both picker views are rebuilt on every open, so they only hold the most recently shown
     * picker.
     */
    private lateinit var mOptionsPickerView: OptionsPickerView<String>
    private lateinit var mOptionsCityPickerView: OptionsPickerView<Any>
    internal lateinit var mTvStateGridRegister: TextView
    internal lateinit var mScStateGridRegister: NestedScrollView
    internal lateinit var mIvStateGridBack: ImageView
    internal lateinit var mTvStateGridMan: TextView
    internal lateinit var mTvStateGridWoman: TextView
    internal lateinit var mTvStateGridAreaSelect: TextView
    internal lateinit var mTvStateGridCategorySelect: TextView
    internal lateinit var mIvStateGridUploadHeaderLogo: ImageView
    internal lateinit var mIvStateGridUploadIdentityCard: ImageView
    private lateinit var mFlStateGridUploadHeaderLogo: FrameLayout
    private lateinit var mFlStateGridUploadIdentityCard: FrameLayout
    private lateinit var mTvStateGridUploadHeaderLogoAdvise: TextView
    private lateinit var mTvStateGridUploadIdentityCardAdvise: TextView
    internal lateinit var mEtStateGridNickname: EditText
    internal lateinit var mEtStateGridUserName: EditText
    internal lateinit var mEtStateGridEmail: EditText
    internal lateinit var mEtStateGridPhone: EditText
    internal lateinit var mEtStateGridIdentityCard: EditText
    internal lateinit var mEtStateGridIndustry: EditText
    internal lateinit var mEtStateGridBriefIntroduction: EditText
    private lateinit var mKeyBordStateUtil: KeyBordStateUtil
    private var mDialog: Dialog? = null

    /**
     * Matched in onActivityResult to pick out the Matisse picker result from any other result.
     */
    private val REQUEST_CODE_CHOOSE = 23
    /**
     * Parallel to mOptionsIdItems: index i in both lists comes from the same category object, so
     * the picker shows names and stores the matching id.
     */
    internal var mOptionsItems: ArrayList<String> = arrayListOf()
    internal var mOptionsIdItems: ArrayList<String> = arrayListOf()
    private lateinit var mViewStatus: View
    /**
     * Raw category objects from the server response, which requestCategoryListData turns into the
     * two parallel lists above.
     */
    internal var mMediaTypeList = arrayListOf<JSONObject>()
    /**
     * Three-level area data sharing indices with the picker: for province p, mOptions2Items[p]
     * holds its city names and mOptions3Items[p][c] holds the areas of city c.
     */
    private var mOptions1Items: MutableList<JsonBean> =
        ArrayList<JsonBean>()
    private val mOptions2Items =
        ArrayList<ArrayList<String>>()
    private val mOptions3Items =
        java.util.ArrayList<ArrayList<ArrayList<String>>>()
    /**
     * Receives the paths Matisse returns; only the first path is used.
     */
    private var mPaths = arrayListOf<String>()
    // true while picking the header logo, false while picking the identity card
    internal var mIsIdentityCard: Boolean = false
    /**
     * Empty means no image has been picked yet; both paths feed the required-field check and the
     * unsaved-input check, and each is replaced by the compressed file's path once compression
     * succeeds.
     */
    private var mHeaderLogoCoverPath: String = ""
    private var mIdentityCardCoverPath: String = ""


    /**
     * Submission values filled by getRegisterParams, except mProvince, mCity and mCountry (set by
     * the area picker) and mCategory (set by the category picker to an id, not a name).
     */
    private var mNickName: String = ""
    private var mUserName: String = ""
    private var mEmail: String = ""
    private var mPhone: String = ""
    private var mIdentityCard: String = ""
    private var mIndustry: String = ""
    internal var mProvince: String = ""
    internal var mCity: String = ""
    internal var mCountry: String = ""
    private var mCategory: String = ""
    /**
     * Starts as "1", the same value getGender returns when the male view is selected or neither
     * view is.
     */
    private var mGender: String = "1"
    private var mHeaderLogo: String = ""
    private var mIdentityCardLogo: String = ""
    private var mIntroduction: String = ""

    /**
     * Set to true once the introduction field is touched; nothing in this activity resets it.
     */
    internal var mCanScroll = false

    /**
     * One listener serves every clickable view and dispatches by comparing the clicked view with
     * the bound fields, so initView must have run before any click arrives.
     */
    private val mOnClickListener: View.OnClickListener = View.OnClickListener {
        when (it) {
            mIvStateGridBack -> {
                // The form counts as untouched only when every text field, the category and both
                // image paths are empty; the area choice and gender are not part of this check.
                if (mEtStateGridNickname.text.toString().isEmpty() && mEtStateGridUserName.text.toString()
                        .isEmpty() && mEtStateGridEmail.text.toString().isEmpty() && mEtStateGridIdentityCard.text.toString()
                        .isEmpty() && mCategory.isEmpty() && mHeaderLogoCoverPath.isEmpty() && mIdentityCardCoverPath.isEmpty()
                    && mEtStateGridPhone.text.toString().isEmpty() && mEtStateGridIndustry.text.toString()
                        .isEmpty() && mEtStateGridBriefIntroduction.text.toString().isEmpty()
                )
                    finish()
                else
                    exitDialog()
            }

            // Area data loads asynchronously, so taps are ignored until the parsed province list
            // is non-empty.
            mTvStateGridAreaSelect -> {
                if (mOptions1Items.isEmpty())
                    return@OnClickListener
                showAreaSelector()
            }

            // The category list fills only after a successful response with the expected result
            // code, so until then this selector never opens.
            mTvStateGridCategorySelect -> {
                if (mOptionsItems.isEmpty())
                    return@OnClickListener
                showCategorySelector()
            }

            // Gender exists only as the selected state of these two views and is read back by
            // getGender at submission.
            mTvStateGridMan -> {
                mTvStateGridMan.isSelected = true
                mTvStateGridWoman.isSelected = false
            }

            mTvStateGridWoman -> {
                mTvStateGridWoman.isSelected = true
                mTvStateGridMan.isSelected = false
            }

            mTvStateGridRegister -> {
                // Required: nickname, user name, email, ID number, category and both images;
                // phone, industry, introduction, area and gender may stay empty.
                if (mEtStateGridNickname.text.toString()
                        .isNotEmpty() && mEtStateGridUserName.text.toString().isNotEmpty()
                    && mEtStateGridEmail.text.toString()
                        .isNotEmpty() && mEtStateGridIdentityCard.text.toString()
                        .isNotEmpty() && mCategory.isNotEmpty() &&
                    mHeaderLogoCoverPath.isNotEmpty() && mIdentityCardCoverPath.isNotEmpty()
                ) {
                    // Only the length is checked: 15 or 18 characters proceed, while 17 shows the
                    // toast. getRegisterParams must run before commitRegisterStateGrid because the
                    // request reads the fields it fills.
                    if (mEtStateGridIdentityCard.text.toString().length == 18 || mEtStateGridIdentityCard.text.toString().length == 15 ) {
                        getRegisterParams()
                        commitRegisterStateGrid()
                    } else {
                        ToastCustomUtils.showShortCustomBottomToast(this@StateGridRegisterActivity, "身份证号位数不对")
                    }


                } else {
                    ToastCustomUtils.showShortCustomBottomToast(this@StateGridRegisterActivity, "带*号的为必填项，请填写")
                }
            }

            // The flag is set before the permission request because setDataToView later reads it
            // to decide which image the picked file belongs to; true targets the header logo.
            mIvStateGridUploadHeaderLogo -> {
                mIsIdentityCard = true
                requestPermission(
                    Manifest.permission.CAMERA,
                    Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }

            mIvStateGridUploadIdentityCard -> {
                mIsIdentityCard = false
                requestPermission(
                    Manifest.permission.CAMERA,
                    Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }

        }
    }

    /**
     * Returning false leaves the event unconsumed, so the EditText still gets focus and the cursor
     * while the flag is recorded.
     */
    private val mOnTouchListener = View.OnTouchListener { v, event ->
        mCanScroll = true
        false
    }

    /**
     * Keyboard show/hide listener object built with a reference to this activity and registered in
     * initKeyboardStatus.
     */
    private val mOnKeyBordStateListener = StateGridRegisterActivityMOnKeyBordStateListenerClosure(this)

    /**
     * initView must come first because initListener and initKeyboardStatus use the bound views;
     * both data loads start immediately and finish in the background.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_state_grid_register)
        initView()
        initListener()
        initKeyboardStatus()
        requestCategoryListData()
        requestAreaListData()
        test()
    }

    private fun initView() {
        mScStateGridRegister = findViewById(R.id.sc_state_grid_register)
        mFlStateGridUploadHeaderLogo = findViewById(R.id.fl_state_grid_upload_header_logo)
        mFlStateGridUploadIdentityCard = findViewById(R.id.fl_state_grid_upload_identity_card)
        mIvStateGridBack = findViewById(R.id.iv_state_grid_back)
        mIvStateGridUploadHeaderLogo = findViewById(R.id.iv_state_grid_upload_header_logo)
        mIvStateGridUploadIdentityCard = findViewById(R.id.iv_state_grid_upload_identity_card)
        mEtStateGridEmail = findViewById(R.id.et_state_grid_email)
        mEtStateGridPhone = findViewById(R.id.et_state_grid_phone)
        mEtStateGridIndustry = findViewById(R.id.et_state_grid_industry)
        mEtStateGridNickname = findViewById(R.id.et_state_grid_nickname)
        mEtStateGridUserName = findViewById(R.id.et_state_grid_user_name)
        mEtStateGridIdentityCard = findViewById(R.id.et_state_grid_identity_card)
        mEtStateGridBriefIntroduction = findViewById(R.id.et_state_grid_brief_introduction)
        mTvStateGridMan = findViewById(R.id.tv_state_grid_man)
        mTvStateGridWoman = findViewById(R.id.tv_state_grid_woman)
        mTvStateGridRegister = findViewById(R.id.tv_state_grid_register)
        mTvStateGridAreaSelect = findViewById(R.id.tv_state_grid_area_select)
        mTvStateGridCategorySelect = findViewById(R.id.tv_state_grid_category_select)
        mTvStateGridUploadHeaderLogoAdvise =
            findViewById(R.id.tv_state_grid_upload_header_logo_advise)
        mTvStateGridUploadIdentityCardAdvise =
            findViewById(R.id.tv_state_grid_upload_identity_card_advise)
        mViewStatus = findViewById(R.id.view_status)
    }


    private fun initListener() {
        mIvStateGridBack.setOnClickListener(mOnClickListener)
        mTvStateGridMan.setOnClickListener(mOnClickListener)
        mTvStateGridWoman.setOnClickListener(mOnClickListener)
        mTvStateGridRegister.setOnClickListener(mOnClickListener)
        mTvStateGridAreaSelect.setOnClickListener(mOnClickListener)
        mTvStateGridCategorySelect.setOnClickListener(mOnClickListener)
        mIvStateGridUploadHeaderLogo.setOnClickListener(mOnClickListener)
        mIvStateGridUploadIdentityCard.setOnClickListener(mOnClickListener)
        mEtStateGridBriefIntroduction.setOnTouchListener(mOnTouchListener)
    }

    private fun initKeyboardStatus() {
        // keyboardEnable lets the bar helper adjust the layout when the soft keyboard opens, and
        // the dark font keeps status icons readable on a light bar.
        ImmersionBar.with(this).statusBarDarkFont(true)
            .keyboardEnable(true)
            .init()
        // mViewStatus acts as a spacer sized to the status bar height, so the content starts below
        // the bar.
        val layoutParams = mViewStatus.layoutParams
        layoutParams.height = ImmersionBar.getStatusBarHeight(this)
        mViewStatus.layoutParams = layoutParams


        mKeyBordStateUtil = KeyBordStateUtil(this)
        mKeyBordStateUtil.addOnKeyBordStateListener(mOnKeyBordStateListener)
    }


    /**
     * Builds a new three-column picker from the current area lists and writes the chosen names
     * into the label and the three location fields.
     */
    private fun showAreaSelector() {
        mOptionsCityPickerView = OptionsPickerBuilder(this,
            OnOptionsSelectListener { options1, option2, options3, v ->
                val opt1tx = if (mOptions1Items.size > 0) {
                    mOptions1Items[options1].getPickerViewText()
                } else {
                    ""
                }

                // A province with no cities gives an empty city name instead of indexing into an
                // empty list.
                val opt2tx = if (mOptions2Items.size > 0 && mOptions2Items[options1].size > 0) {
                    mOptions2Items[options1][option2]
                } else {
                    ""
                }

                // The area column is taken only when the province has city entries and the chosen
                // city has areas; otherwise the area name stays empty.
                val opt3tx = if (mOptions2Items.size > 0
                    && mOptions3Items[options1].size > 0
                    && mOptions3Items[options1][option2].size > 0
                ) {
                    mOptions3Items[options1][option2][options3]
                } else {
                    ""
                }

                // Names join without a separator; picking (0,1,2) shows province 0's name, then
                // city [0][1], then area [0][1][2], as one string.
                val cityText = opt1tx + opt2tx + opt3tx
                mTvStateGridAreaSelect.setText(cityText)
                mProvince = opt1tx
                mCity = opt2tx
                mCountry = opt3tx

            }).build<Any>()
        // Casts the typed lists to MutableList<Any> to match the picker built with build<Any>().
        mOptionsCityPickerView.setPicker(mOptions1Items as MutableList<Any>, mOptions2Items as MutableList<Any>, mOptions3Items as MutableList<Any>)
        mOptionsCityPickerView.show()
    }


    /**
     * Single-column picker over category names; the selection index picks both the shown name and
     * the stored id from the parallel lists.
     */
    private fun showCategorySelector() {
        mOptionsPickerView = OptionsPickerBuilder(
            this,
            OnOptionsSelectListener { options1, option2, options3, v ->
                mTvStateGridCategorySelect.setText(mOptionsItems.get(options1))
                // Example: choosing index 2 shows mOptionsItems[2] and stores mOptionsIdItems[2]
                // as the category sent to the server.
                mCategory = mOptionsIdItems.get(options1)
            }
        ).build<String>()
        mOptionsPickerView.setPicker(mOptionsItems)
        mOptionsPickerView.show()
    }


    private fun requestCategoryListData() {
        // Posts to the category endpoint with a loader; only a response whose res field equals the
        // compared code is read, and each object's type and id are appended in order to the
        // parallel lists.
        RestClient.builder()
            .url("/portal/cp/typeList")
            .loader(this, null)
            .success {
                try {
                    val jsonObject = JSONObject(it)
                    if (jsonObject.optString("res") == "9007") {
                        val array = jsonObject.optJSONArray("obj")
                        Utility.addJSONArray2List(array, mMediaTypeList)
                        val len = mMediaTypeList.size
                        for (i in 0 until len) {
                            mOptionsItems.add(mMediaTypeList[i].optString("type"))
                            mOptionsIdItems.add(mMediaTypeList[i].optString("id"))
                        }
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            .failure(
                StateGridRegisterActivityRequestCategoryListDataClosure2
            )
            .error(StateGridRegisterActivityRequestCategoryListDataClosure3)
            .build()
            .post()
    }


    /**
     * Runs on the single-thread pool so reading and parsing the asset stays off the main thread;
     * the work happens once, from onCreate.
     */
    private fun requestAreaListData() {
        ThreadManager.getSinglePool().execute {
            val jsonBean =
                Utils().getJson(this@StateGridRegisterActivity, "province.json") //获取assets目录下的json文件数据
            // mOptions1Items is replaced with the parsed list, and the loop then appends one city
            // list and one area list per province, keeping the three levels index-aligned.
            mOptions1Items = parseData(jsonBean)
            val len = mOptions1Items.size
            for (i in 0 until len) {//遍历省份
                val cityList: ArrayList<String> =
                    ArrayList<String>() //该省的城市列表（第二级）
                val province_AreaList: ArrayList<ArrayList<String>> =
                    java.util.ArrayList<ArrayList<String>>() //该省的所有地区列表（第三极）

                // For each city its name goes into the second level and a copy of its area list
                // goes into the third level at the same index.
                for (c in mOptions1Items[i].cityList.indices) {//遍历该省份的所有城市
                    val cityName: String = mOptions1Items[i].cityList.get(c).name
                    cityList.add(cityName) //添加城市
                    val city_AreaList = java.util.ArrayList<String>()

                    city_AreaList.addAll(mOptions1Items[i].cityList.get(c).area)

                    province_AreaList.add(city_AreaList) //添加该省所有地区数据
                }
                mOptions2Items.add(cityList)
                mOptions3Items.add(province_AreaList)/**
                 * 添加地区数据
                 */
            }
        }
    }


    /**
     * Turns a JSON array into JsonBean objects one element at a time with Gson; on any exception
     * it returns the beans parsed so far, so malformed text gives an empty list and the area
     * selector stays disabled.
     */
    private fun parseData(jsonData: String): MutableList<JsonBean> {//Gson 解析
        val detail: MutableList<JsonBean> = ArrayList<JsonBean>()
        try {
            val data = JSONArray(jsonData)
            val gson = Gson()
            for (i in 0 until data.length()) {
                val entity: JsonBean = gson.fromJson(data.optJSONObject(i).toString(), JsonBean::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return detail
    }


    /**
     * Copies the form into the submission fields. The user name and ID number pass through
     * RSAUtil.encrypt, and both images are read from their current paths, the compressed files
     * when compression succeeded, as Base64 strings.
     */
    private fun getRegisterParams() {
        try {
            mNickName = mEtStateGridNickname.text.toString()
            mUserName = RSAUtil.encrypt(mEtStateGridUserName.text.toString())
            mEmail = mEtStateGridEmail.text.toString()
            mPhone = mEtStateGridPhone.text.toString()
            mIdentityCard = RSAUtil.encrypt(mEtStateGridIdentityCard.text.toString())
            mIndustry = mEtStateGridIndustry.text.toString()

            mGender = getGender()
            mHeaderLogo =
                FileUtil.fileBase64String(File(mHeaderLogoCoverPath).getAbsolutePath())
            mIdentityCardLogo =
                FileUtil.fileBase64String(File(mIdentityCardCoverPath).getAbsolutePath())
            mIntroduction = mEtStateGridBriefIntroduction.text.toString()

        } catch (e: Exception) {

        }

    }


    /**
     * Example: male selected gives "1", female selected gives "2", neither selected falls back to
     * "1".
     */
    private fun getGender(): String {
        var gender = "1"

        if (mTvStateGridMan.isSelected) {
            gender = "1"
        } else if (mTvStateGridWoman.isSelected) {
            gender = "2"
        }
        return gender
    }


    /**
     * RxPermissions asks for all listed permissions at once and emits a single Boolean that is
     * true only when every one is granted, so one denial leads to the deny dialog.
     */
    fun requestPermission(vararg permissions: String) {
        val rxPermission = RxPermissions(this)
        rxPermission.request(*permissions)
            .subscribe(Consumer { aBoolean ->
                if (aBoolean)
                    allowPermission()
                else
                    denyPermission()
            })

    }


    fun allowPermission() {
        selectPicture()
    }

    fun denyPermission() {
        // Shows the shared deny-permission dialog with the advisory string from resources.
        PermissionUtils.showDenyPermissionDialog(this.resources.getString(R.string.permission_advise_one), this)

    }

    /**
     * Opens the Matisse image picker: images only, with camera capture through the configured file
     * provider authority, portrait orientation and Glide thumbnails, and returns through
     * onActivityResult under REQUEST_CODE_CHOOSE.
     */
    private fun selectPicture() {
        MatisseStaticConstant.isCamera = false
        Matisse.from(this)
            .choose(MimeType.ofImage(), true)
            .countable(true)
            .capture(true)
            .captureStrategy(CaptureStrategy(true, "com.lingang.fileprovider", "test"))
            .gridExpectedSize(this.resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(
                SCREEN_ORIENTATION_PORTRAIT
            )
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .setOnSelectedListener(StateGridRegisterActivitySelectPictureClosure)
            .originalEnable(true)
            .maxOriginalSize(10)
            .autoHideToolbarOnSingleTap(true)
            .setOnCheckedListener(StateGridRegisterActivitySelectPictureClosure2)
            .showSingleMediaType(true)
            .forResult(REQUEST_CODE_CHOOSE)

    }


    /**
     * Takes the first returned path, stores it in the field chosen by mIsIdentityCard, then
     * compresses it; the raw path is stored before compression, so the required check passes even
     * if compression fails.
     */
    private fun setDataToView(data: Intent?) {
        mPaths.clear()
        // The list is cleared and then replaced by the new result list, so only paths from the
        // latest selection remain.
        mPaths = Matisse.obtainPathResult(data) as ArrayList<String>
        if (mIsIdentityCard) {
            mHeaderLogoCoverPath = mPaths[0]
            // On success the path points to the compressed file and the preview loads from it; on
            // error the original path is kept and still previewed.
            FileUtil.lubanImageZIP(this, mHeaderLogoCoverPath, 3, object : FileUtil.LubanCallbackLisener {
                override fun onStart() {
                }

                override fun onSuccess(file: File) {
                    FrameWorkLogger.d(TAG, "onSuccess ===== " + file.path)
                    mHeaderLogoCoverPath = file.path
                    Glide.with(this@StateGridRegisterActivity).load(mHeaderLogoCoverPath)
                        .placeholder(R.mipmap.icon_stub).into(mIvStateGridUploadHeaderLogo)
                }

                override fun onError(e: Throwable) {
                    FrameWorkLogger.d(TAG, "onError ===== " + e.message)
                    Glide.with(this@StateGridRegisterActivity).load(mHeaderLogoCoverPath)
                        .placeholder(R.mipmap.icon_stub).into(mIvStateGridUploadHeaderLogo)
                }
            })
        } else {
            mIdentityCardCoverPath = mPaths[0]

            FileUtil.lubanImageZIP(this, mIdentityCardCoverPath, 3, object : FileUtil.LubanCallbackLisener {
                override fun onStart() {
                }

                override fun onSuccess(file: File) {
                    FrameWorkLogger.d(TAG, "onSuccess ===== " + file.path)
                    mIdentityCardCoverPath = file.path
                    Glide.with(this@StateGridRegisterActivity).load(mIdentityCardCoverPath)
                        .placeholder(R.mipmap.icon_stub).into(mIvStateGridUploadIdentityCard)
                }

                override fun onError(e: Throwable) {
                    FrameWorkLogger.d(TAG, "onError ===== " + e.message)
                    Glide.with(this@StateGridRegisterActivity).load(mIdentityCardCoverPath)
                        .placeholder(R.mipmap.icon_stub).into(mIvStateGridUploadIdentityCard)
                }
            })
        }
    }


    /**
     * Does nothing when no dialog exists or it is already hidden, so the request callbacks can
     * call it unconditionally.
     */
    private fun dismissLoading() {
        val dialog = mDialog
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss()
        }
    }

    /**
     * The dialog is created lazily once and reused; it is not cancelable, so the user cannot
     * dismiss it while the request is running.
     */
    private fun showLoading() {
        if (mDialog == null) {
            val loading = Dialog(this)
            loading.setContentView(ProgressBar(this))
            loading.setCancelable(false)
            mDialog = loading
        }
        val dialog = mDialog
        if (dialog != null && !dialog.isShowing()) {
            dialog.show()
        }
    }

    /**
     * Builds a new confirmation dialog on each call; confirming dismisses it and finishes the
     * activity, and cancel is handled by a separate listener object that receives the dialog.
     */
    fun exitDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_log_out_new)
        val tvCommonAdviseContent =
            dialog.findViewById<View>(R.id.tv_common_advise_content) as TextView
        val sure = dialog.findViewById<TextView>(R.id.sure)
        val cancel = dialog.findViewById<TextView>(R.id.cancel)


        cancel.setOnClickListener(StateGridRegisterActivityExitDialogClosure(dialog))
        sure.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }


    /**
     * Uses the same untouched-form check as the back icon, so the system back key finishes only an
     * empty form and otherwise asks first.
     */
    override fun onBackPressed() {
        if (mEtStateGridNickname.text.toString()
                .isEmpty() && mEtStateGridUserName.text.toString().isEmpty() && mEtStateGridEmail.text.toString()
                .isEmpty() && mEtStateGridIdentityCard.text.toString()
                .isEmpty() && mCategory.isEmpty() && mHeaderLogoCoverPath.isEmpty()
            && mIdentityCardCoverPath.isEmpty() && mEtStateGridPhone.text.toString()
                .isEmpty() && mEtStateGridIndustry.text.toString()
                .isEmpty() && mEtStateGridBriefIntroduction.text.toString().isEmpty()
        )
            super.onBackPressed()
        else
            exitDialog()
    }

    /**
     * Only a successful result for this activity's picker request is handled; an exception from
     * setDataToView, such as an empty path list, is logged and the form stays as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            try {
                setDataToView(data)
            } catch (e: Exception) {
                FrameWorkLogger.d(TAG, "no update data")
            }
        }
    }


    private fun commitRegisterStateGrid() {
        // The loading dialog opens before the post, and every outcome path dismisses it.
        showLoading()
        // Sends every submission field under the key names the endpoint expects, including the
        // encrypted name and ID number and the Base64 images.
        RestClient.builder()
            .url("/portal/syncCp/registerCp")
            .params("nickName", mNickName)
            .params("realName", mUserName)
            .params("refushReason", mEmail)
            .params("telNo", mPhone)
            .params("idNumber", mIdentityCard)
            .params("professional", mIndustry)
            .params("province", mProvince)
            .params("city", mCity)
            .params("country", mCountry)
            .params("cpType", mCategory)
            .params("sex", mGender)
            .params("headImage", mHeaderLogo)
            .params("idImage", mIdentityCardLogo)
            .params("describe", mIntroduction)
            .success {
                try {
                    dismissLoading()
                    val jsonObject = JSONObject(it)
                    // The server's resMsg is shown whatever the result code, and the screen closes
                    // only when res equals the compared code, so other responses leave the form
                    // filled for another attempt.
                    Toast.makeText(this@StateGridRegisterActivity, jsonObject.optString("resMsg"), Toast.LENGTH_SHORT).show()
                    if (jsonObject.optString("res") == "9009")
                        finish()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }.failure {
                dismissLoading()
            }.error { i, s ->
                dismissLoading()
            }
            .build()
            .post()
    }


    fun test() {
        GlobalScope.launch(Dispatchers.Main) {
            val s = getImageId()
            FrameWorkLogger.i(TAG, Thread.currentThread().name + s)
            FrameWorkLogger.i(TAG, Thread.currentThread().name)
        }

    }

    suspend fun getImageId() = withContext(Dispatchers.IO) {
        FrameWorkLogger.i(TAG, Thread.currentThread().name)
        testReturn("24234")
    }

    suspend fun getImageId2() = withContext(Dispatchers.IO) {
        testReturn("24234")
    }

    fun testReturn(name: String): String {
        return "23424"
    }


}
