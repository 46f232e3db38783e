/*
 * Shows a list of article titles in one AutoScrollTextView row, each prefixed with a bullet whose
 * styling marks the title as read or unread. A single title is shown still, while any other count,
 * including zero, is handed over with auto-scroll started. Clicks index back into the titles list,
 * so its order must match the list given to setTextList. Any exception during binding is logged
 * with its message rather than thrown.
 */
package com.calnolor.framework.core.business.main.index.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.business.util.PushLaunchUtils;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.business.widget.AutoScrollTextView;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:文字新闻类
 * <p/>
 */
public class NewsCharacterViewHolder extends RecyclerView.ViewHolder {
    private AutoScrollTextView auto_scroll;


    public NewsCharacterViewHolder(View itemView) {
        super(itemView);
        auto_scroll = (AutoScrollTextView) itemView.findViewById(R.id.auto_scroll);


    }

    public void bindData(final List<CommonListBean.ArticleListEntity> titles, int position) {
        try {
            if (titles.size() == 1){
                boolean isRead = BooleanUtils.isHasRead(titles.get(0).contId);
                // Bullet, two spaces, then the title; the bullet alone occupies span range 0 to 1.
                String change = "•" +"  "+ titles.get(0).name;
                List<SpannableString> list = new ArrayList<>();
                if (isRead == true){
                    SpannableString spannableString = new SpannableString(change);
                    // Read titles get a 17dp bullet and the text from index 1 in the secondary
                    // color; unread titles get a 17dp blue bullet and keep the text in the view's
                    // default color.
                    spannableString.setSpan(new AbsoluteSizeSpan(17,true), 0, 1,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                    spannableString.setSpan(new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.textColorSecondPrimary)), 1, change.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    list.add(spannableString);
                }else {
                    SpannableString spannableString = new SpannableString(change);
                    spannableString.setSpan(new AbsoluteSizeSpan(17,true),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.blue)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    list.add(spannableString);
                }
                auto_scroll.setTextList(list);
                // With one title, scrolling is stopped so the single line stays in place.
                auto_scroll.stopAutoScroll();
            }else {
                // Zero titles also take this branch: the loop adds nothing, and an empty list is
                // set before scrolling starts.
                List<SpannableString> list = new ArrayList<>();
                for (CommonListBean.ArticleListEntity title : titles) {
                    boolean isRead = BooleanUtils.isHasRead(title.contId);
                    String change = "•" +"  "+ title.name;
                    if (isRead == true){
                        SpannableString spannableString = new SpannableString(change);
                        spannableString.setSpan(new AbsoluteSizeSpan(17,true), 0, 1,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                        spannableString.setSpan(new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.textColorSecondPrimary)), 1, change.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        list.add(spannableString);

                    } else {
                        SpannableString spannableString = new SpannableString(change);
                            spannableString.setSpan(new AbsoluteSizeSpan(17,true), 0, 1,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                            spannableString.setSpan(new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.blue)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            list.add(spannableString);
                    }
                }
                auto_scroll.setTextList(list);
                auto_scroll.startAutoScroll();

            }



            // The listener's position shadows bindData's parameter and indexes titles directly. On
            // click, the item's contId is recorded, the tapped TextView is greyed at once, and the
            // item and its dataObjId are passed to clickEvent.
            auto_scroll.setOnItemClickListener(new AutoScrollTextView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {
                    FrameWorkPreference.addCustomAppProfile(titles.get(position).contId,titles.get(position).contId);
                    UiUtils.setTextAppearance(textView, R.style.SkinTextView_666666);
                    PushLaunchUtils.clickEvent(titles.get(position), itemView.getContext(),titles.get(position).dataObjId);
                }
            });
        } catch (Exception e) {
            // A null titles list or a failure in any view call ends here, and only e.getMessage()
            // is logged.
            FrameWorkLogger.e("NewsCharacterViewHolder", e.getMessage());
        }
    }

}
