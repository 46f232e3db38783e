/*
 * Renders an event's HTML body into a single text view when the adapter binds a type 2 row.
 */
package com.valdedex.main.livelihood.event.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdedex.R;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class EventInfoTwoViewHolder extends RecyclerView.ViewHolder {

    private HtmlTextView mContent;

    public EventInfoTwoViewHolder(View itemView) {
        super(itemView);
        this.mContent = itemView.findViewById(R.id.content);
    }

    public void bindData(String mainBody) {

        // The image getter fetches each HTML img source over HTTP and draws it inside the same
        // text view.
        mContent.setHtml(mainBody, new HtmlHttpImageGetter(mContent));

    }
}
