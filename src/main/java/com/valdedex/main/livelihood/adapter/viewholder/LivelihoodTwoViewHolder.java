/*
 * Binds one row of a livelihood list. The constructor looks up a recycler view plus several image,
 * text and divider views, and newBindData fills the recycler with a Grid2Adapter built from the
 * column list it is given. A click listener field routes taps by the tapped view's id: either to a
 * livelihood page named after one of three text views, or to a fixed web page when one label
 * matches.
 */
package com.valdedex.main.livelihood.adapter.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.main.livelihood.adapter.Grid2Adapter;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

import java.util.List;

public class LivelihoodTwoViewHolder  extends RecyclerView.ViewHolder {

    private RecyclerView mRecyclerView;//列表
    private ImageView iv_one;
    private TextView tv_changguan;
    private TextView tv_one;
    private View v_changguang;
    private ImageView iv_three;
    private TextView tv_fuwushequ;
    private TextView tv_three;
    private View v_fuwushequ;
    private ImageView iv_two;
    private TextView tv_jiaoyu;
    private TextView tv_two;
    private View v_jiaoyu;
    private TextView tv_yiliao;
    private View v_yiliao;


    public LivelihoodTwoViewHolder(View convertView) {
        super(convertView);
        mRecyclerView = itemView.findViewById(R.id.rcv_livelihood_recommend);
        iv_one = itemView.findViewById(R.id.iv_one);
        iv_two = itemView.findViewById(R.id.iv_two);
        iv_three = itemView.findViewById(R.id.iv_three);
        tv_one = itemView.findViewById(R.id.tv_one);
        tv_two = itemView.findViewById(R.id.tv_two);
        tv_three = itemView.findViewById(R.id.tv_three);
        tv_changguan = itemView.findViewById(R.id.tv_changguan);
        tv_jiaoyu = itemView.findViewById(R.id.tv_jiaoyu);
        tv_yiliao = itemView.findViewById(R.id.tv_yiliao);
        tv_fuwushequ = itemView.findViewById(R.id.tv_fuwushequ);
        v_changguang = itemView.findViewById(R.id.v_changguang);
        v_jiaoyu = itemView.findViewById(R.id.v_jiaoyu);
        v_yiliao = itemView.findViewById(R.id.v_yiliao);
        v_fuwushequ = itemView.findViewById(R.id.v_fuwushequ);
    }

    public void newBindData(List<CommonListBean.ColumnBean> bannerList) {
        // Tells the recycler that its own size does not depend on the adapter's contents.
        mRecyclerView.setHasFixedSize(true);
        // A span count of 1 with horizontal orientation gives a single row that scrolls sideways.
        // Each call builds a new manager and adapter, replacing whatever an earlier bind set.
        final GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 1);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        final Grid2Adapter adapter = new Grid2Adapter(itemView.getContext(), bannerList);
        mRecyclerView.setAdapter(adapter);
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatches on the id of the tapped container, so a view with any other id gets no
            // action.
            switch (view.getId()) {
                case R.id.ll_jingqukepu:
                    RouterUtils.switchToLivelihoodPager(tv_one.getText().toString().trim());
                    break;
                case R.id.ll_tiyuchangguang:
                    // This check compares the untrimmed text, while the else branch trims it, so a
                    // label padded with spaces goes to the livelihood page. The same label is
                    // passed as every title argument of the web pager.
                    if("预约挂号".equals(tv_three.getText().toString())){
                        String url = "https://shdcapp.wondersgroup.com/yilian-cloud-v2.0-wechat/src/index/index.html?t=1584346033093";
                        RouterUtils.switchToWebH5Pager(url,"预约挂号",url,"预约挂号","预约挂号","预约挂号","预约挂号");
                    }else{
                        RouterUtils.switchToLivelihoodPager(tv_three.getText().toString().trim());
                    }

                    break;
                case R.id.ll_wenhuachangguan:
                    RouterUtils.switchToLivelihoodPager(tv_two.getText().toString().trim());
                    break;
            }
        }
    };
}
