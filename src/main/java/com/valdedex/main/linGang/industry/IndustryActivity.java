/*
 * Shows an industry-development page whose views are bound with ButterKnife and whose taps all go
 * through one click handler. Seven expand buttons, iv_industry_two to iv_industry_eight, each
 * switch one group, ll_industry_one to ll_industry_seven, between GONE and VISIBLE. Each row
 * inside a group, plus two images at the bottom, opens a news detail page by passing a fixed
 * article id to RouterUtils.switchToNewsDetailPager. The other listed views reach no action in the
 * handler. The header shows an image instead of the title text.
 */
package com.valdedex.main.linGang.industry;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdedex.R;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

/**
 * 行业发展
 */

public class IndustryActivity extends BaseActivity {


    private String TAG = IndustryActivity.class.getSimpleName();
    /**
     * Header views bound by ButterKnife; initView looks up the same ids again into the base-class
     * header fields.
     */
    @BindView(R.id.iv_custom_left_arrow)
    ImageView ivCustomLeftArrow;
    @BindView(R.id.iv_custom_right_share)
    ImageView ivCustomRightShare;
    @BindView(R.id.iv_custom_right_certain)
    ImageView ivCustomRightCertain;
    @BindView(R.id.tv_custom_right_certain)
    TextView tvCustomRightCertain;
    @BindView(R.id.tv_custom_title)
    TextView tvCustomTitle;
    @BindView(R.id.view_status)
    View viewStatus;

    /**
     * Cards and images of the sections. iv_industry_two to iv_industry_eight act as expand
     * buttons, while iv_industry_one and every card have empty cases.
     */
    @BindView(R.id.industry_cardview_one)
    CardView industryCardviewOne;
    @BindView(R.id.iv_industry_one)
    ImageView ivIndustryOne;
    @BindView(R.id.iv_industry_two)
    ImageView ivIndustryTwo;
    @BindView(R.id.iv_industry_three)
    ImageView ivIndustryThree;
    @BindView(R.id.iv_industry_four)
    ImageView ivIndustryFour;
    @BindView(R.id.industry_cardview_three)
    CardView industryCardviewThree;
    @BindView(R.id.industry_cardview_four)
    CardView industryCardviewFour;
    @BindView(R.id.iv_industry_five)
    ImageView ivIndustryFive;
    @BindView(R.id.industry_cardview_five)
    CardView industryCardviewFive;
    @BindView(R.id.iv_industry_six)
    ImageView ivIndustrySix;
    @BindView(R.id.iv_industry_seven)
    ImageView ivIndustrySeven;
    @BindView(R.id.industry_cardview_seven)
    CardView industryCardviewSeven;
    @BindView(R.id.industry_cardview_six)
    CardView industryCardviewSix;
    @BindView(R.id.iv_industry_eight)
    ImageView ivIndustryEight;
    @BindView(R.id.industry_cardview_two)
    CardView industryCardviewTwo;
    /**
     * Collapsible group containers, each toggled by the image one number higher: ll_industry_one
     * by iv_industry_two, up to ll_industry_seven by iv_industry_eight.
     */
    @BindView(R.id.ll_industry_one)
    LinearLayout llIndustryOne;
    @BindView(R.id.ll_industry_two)
    LinearLayout llIndustryTwo;
    @BindView(R.id.ll_industry_three)
    LinearLayout llIndustryThree;
    @BindView(R.id.ll_industry_four)
    LinearLayout llIndustryFour;
    @BindView(R.id.ll_industry_five)
    LinearLayout llIndustryFive;
    @BindView(R.id.ll_industry_six)
    LinearLayout llIndustrySix;
    @BindView(R.id.ll_industry_seven)
    LinearLayout llIndustrySeven;

    /**
     * Rows inside the groups, named by group then position. For example, ll_industry_two_three is
     * the third row of group two and opens article 1000126824.
     */
    @BindView(R.id.ll_industry_one_one)
    LinearLayout llIndustryOneOne;
    @BindView(R.id.ll_industry_one_two)
    LinearLayout llIndustryOneTwo;
    @BindView(R.id.ll_industry_one_three)
    LinearLayout llIndustryOneThree;
    @BindView(R.id.ll_industry_two_one)
    LinearLayout llIndustryTwoOne;
    @BindView(R.id.ll_industry_two_two)
    LinearLayout llIndustryTwoTwo;
    @BindView(R.id.ll_industry_two_three)
    LinearLayout llIndustryTwoThree;
    @BindView(R.id.ll_industry_three_one)
    LinearLayout llIndustryThreeOne;
    @BindView(R.id.ll_industry_three_two)
    LinearLayout llIndustryThreeTwo;
    @BindView(R.id.ll_industry_three_three)
    LinearLayout llIndustryThreeThree;
    @BindView(R.id.ll_industry_four_one)
    LinearLayout llIndustryFourOne;
    @BindView(R.id.ll_industry_four_two)
    LinearLayout llIndustryFourTwo;
    @BindView(R.id.ll_industry_four_three)
    LinearLayout llIndustryFourThree;
    @BindView(R.id.ll_industry_five_one)
    LinearLayout llIndustryFiveOne;
    @BindView(R.id.ll_industry_five_two)
    LinearLayout llIndustryFiveTwo;
    @BindView(R.id.ll_industry_six_one)
    LinearLayout llIndustrySixOne;
    @BindView(R.id.ll_industry_six_two)
    LinearLayout llIndustrySixTwo;
    @BindView(R.id.ll_industry_seven_one)
    LinearLayout llIndustrySevenOne;
    @BindView(R.id.ll_industry_seven_two)
    LinearLayout llIndustrySevenTwo;
    /**
     * Neither footer row navigates: ll_last_one has an empty case and ll_last_two has no case.
     */
    @BindView(R.id.ll_last_one)
    LinearLayout llLastOne;
    @BindView(R.id.ll_last_two)
    LinearLayout llLastTwo;
    /**
     * Stand-alone images that open articles 1000127502 and 1000127503.
     */
    @BindView(R.id.iv_industry_nine)
    ImageView ivIndustryNine;
    @BindView(R.id.iv_industry_ten)
    ImageView ivIndustryTen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every @BindView id in it
        // and throws if a required view is missing.
        setContentView(R.layout.activity_industry);
        ButterKnife.bind(this);
        initView();
        initStatusBarHeight();
        // An empty title is passed because initView hides the title text and shows a header image
        // instead.
        setHeaderContent("");
    }

    /**
     * Fills the base-class header fields separately from the ButterKnife-bound copies, so both
     * sets of fields refer to the same ids.
     */
    private void initView() {
        mIvArrow = (ImageView) this.findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) this.findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) this.findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) this.findView(R.id.tv_custom_title);
        mIvTitle = (ImageView) this.findView(R.id.iv_custom_title);
        // The text title is hidden so that only the image set next is shown as the header.
        mTvTitle.setVisibility(View.GONE);
        //设置头部图片
        mIvTitle.setImageResource(R.mipmap.icon_industry_header);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every id listed here must exist in activity_industry or binding fails. Ids with no case
     * below, such as the header views and ll_last_two, are accepted and ignored.
     */
    @OnClick({R.id.view_status, R.id.tv_custom_title, R.id.iv_custom_left_arrow, R.id.iv_custom_right_certain,
            R.id.iv_custom_right_share, R.id.tv_custom_right_certain,
            R.id.iv_industry_one, R.id.iv_industry_two, R.id.iv_industry_three, R.id.iv_industry_four,
            R.id.iv_industry_five, R.id.iv_industry_six, R.id.iv_industry_seven, R.id.iv_industry_eight,
            R.id.industry_cardview_one, R.id.industry_cardview_two, R.id.industry_cardview_three, R.id.industry_cardview_four,
            R.id.industry_cardview_five, R.id.industry_cardview_six, R.id.industry_cardview_seven, R.id.ll_industry_one,
            R.id.ll_industry_two, R.id.ll_industry_three, R.id.ll_industry_four, R.id.ll_industry_five, R.id.ll_industry_six,
            R.id.ll_industry_seven,R.id.ll_industry_one_one,R.id.ll_industry_one_two,R.id.ll_industry_one_three,
            R.id.ll_industry_two_one,R.id.ll_industry_two_two,R.id.ll_industry_two_three,R.id.ll_industry_three_one,
            R.id.ll_industry_three_two,R.id.ll_industry_three_three,R.id.ll_industry_four_one,R.id.ll_industry_four_two,
            R.id.ll_industry_four_three,R.id.ll_industry_five_one,R.id.ll_industry_five_two,R.id.ll_industry_six_one,
            R.id.ll_industry_six_two,R.id.ll_industry_seven_one,R.id.ll_industry_seven_two,R.id.ll_last_one,
            R.id.ll_last_two,R.id.iv_industry_nine,R.id.iv_industry_ten})
    public void onViewClicked(View view) {

        // There is no default branch, so a listed id with no case falls through without any
        // effect.
        switch (view.getId()) {


            // Each navigation call passes one fixed article id and three empty strings.
            case R.id.iv_industry_nine:
                RouterUtils.switchToNewsDetailPager("1000127502","","","");
                break;
            case R.id.iv_industry_ten:
                RouterUtils.switchToNewsDetailPager("1000127503","","","");
                break;


            // Taps on cards and on iv_industry_one are bound but have no action.
            case R.id.industry_cardview_one:

                break;
            case R.id.industry_cardview_two:

                break;
            case R.id.industry_cardview_three:

                break;
            case R.id.industry_cardview_four:

                break;
            case R.id.industry_cardview_five:

                break;
            case R.id.industry_cardview_six:

                break;
            case R.id.industry_cardview_seven:

                break;
            case R.id.iv_industry_one:

                break;
            // 每个展开按钮切换其上方一组的显示
            case R.id.iv_industry_two:
                // A GONE group becomes VISIBLE; VISIBLE or INVISIBLE becomes GONE. So a first tap
                // on iv_industry_two opens ll_industry_one and a second tap closes it again.
                if (llIndustryOne.getVisibility() == View.GONE)
                    llIndustryOne.setVisibility(View.VISIBLE);
                else
                    llIndustryOne.setVisibility(View.GONE);
                break;
            case R.id.iv_industry_three:
                if (llIndustryTwo.getVisibility() == View.GONE)
                    llIndustryTwo.setVisibility(View.VISIBLE);
                else
                    llIndustryTwo.setVisibility(View.GONE);
                break;
            case R.id.iv_industry_four:
                if (llIndustryThree.getVisibility() == View.GONE)
                    llIndustryThree.setVisibility(View.VISIBLE);
                else
                    llIndustryThree.setVisibility(View.GONE);
                break;
            case R.id.iv_industry_five:
                if (llIndustryFour.getVisibility() == View.GONE)
                    llIndustryFour.setVisibility(View.VISIBLE);
                else
                    llIndustryFour.setVisibility(View.GONE);
                break;
            case R.id.iv_industry_six:
                if (llIndustryFive.getVisibility() == View.GONE)
                    llIndustryFive.setVisibility(View.VISIBLE);
                else
                    llIndustryFive.setVisibility(View.GONE);
                break;
            case R.id.iv_industry_seven:
                if (llIndustrySix.getVisibility() == View.GONE)
                    llIndustrySix.setVisibility(View.VISIBLE);
                else
                    llIndustrySix.setVisibility(View.GONE);
                break;
            // The last expand button controls the seventh group.
            case R.id.iv_industry_eight:
                if (llIndustrySeven.getVisibility() == View.GONE)
                    llIndustrySeven.setVisibility(View.VISIBLE);
                else
                    llIndustrySeven.setVisibility(View.GONE);
                break;
            // The group container does nothing on tap; only its child rows navigate.
            case R.id.ll_industry_one:

                break;
            // Within a group, ids don't follow row order: rows one, two and three here open
            // 1000126815, 1000126817 and 1000126816.
            case R.id.ll_industry_one_one:
                RouterUtils.switchToNewsDetailPager("1000126815","","","");
                break;
            case R.id.ll_industry_one_two:
                RouterUtils.switchToNewsDetailPager("1000126817","","","");
                break;
            case R.id.ll_industry_one_three:
                RouterUtils.switchToNewsDetailPager("1000126816","","","");
                break;
            case R.id.ll_industry_two:

                break;
            // Group two follows the same pattern: rows one, two and three open 1000126823,
            // 1000126825 and 1000126824.
            case R.id.ll_industry_two_one:
                RouterUtils.switchToNewsDetailPager("1000126823","","","");
                break;
            case R.id.ll_industry_two_two:
                RouterUtils.switchToNewsDetailPager("1000126825","","","");
                break;
            case R.id.ll_industry_two_three:
                RouterUtils.switchToNewsDetailPager("1000126824","","","");
                break;
            case R.id.ll_industry_three:

                break;
            case R.id.ll_industry_three_one:
                RouterUtils.switchToNewsDetailPager("1000126826","","","");
                break;
            case R.id.ll_industry_three_two:
                RouterUtils.switchToNewsDetailPager("1000126828","","","");
                break;
            case R.id.ll_industry_three_three:
                RouterUtils.switchToNewsDetailPager("1000126827","","","");
                break;
            case R.id.ll_industry_four:

                break;
            // Group four's rows open 1000126820, 1000126822 and 1000126821, again out of row
            // order.
            case R.id.ll_industry_four_one:
                RouterUtils.switchToNewsDetailPager("1000126820","","","");
                break;
            case R.id.ll_industry_four_two:
                RouterUtils.switchToNewsDetailPager("1000126822","","","");
                break;
            case R.id.ll_industry_four_three:
                RouterUtils.switchToNewsDetailPager("1000126821","","","");
                break;
            case R.id.ll_industry_five:

                break;
            // Groups five, six and seven have only two rows each, so they have two navigation
            // cases instead of three.
            case R.id.ll_industry_five_one:
                RouterUtils.switchToNewsDetailPager("1000126829","","","");
                break;
            case R.id.ll_industry_five_two:
                RouterUtils.switchToNewsDetailPager("1000126830","","","");
                break;
            case R.id.ll_industry_six:

                break;
            case R.id.ll_industry_six_one:
                RouterUtils.switchToNewsDetailPager("1000126813","","","");
                break;
            case R.id.ll_industry_six_two:
                RouterUtils.switchToNewsDetailPager("1000126814","","","");
                break;
            case R.id.ll_industry_seven:

                break;
            case R.id.ll_industry_seven_one:
                RouterUtils.switchToNewsDetailPager("1000126818","","","");
                break;
            case R.id.ll_industry_seven_two:
                RouterUtils.switchToNewsDetailPager("1000126819","","","");
                break;
            // The final case does nothing, and ll_last_two has no case, so taps on either footer
            // row are ignored.
            case R.id.ll_last_one:
                break;
        }
    }
}
