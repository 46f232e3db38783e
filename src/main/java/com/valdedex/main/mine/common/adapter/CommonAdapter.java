/*
 * Supplies a RecyclerView with rows from one of two caller-owned lists, article entries or comment
 * beans; the mIsComment flag picks the list, the row layout and the holder type, and creating,
 * binding and counting rows all follow that same flag. The delete lists are held by reference, and
 * each bind marks a row selected only when its item is contained in the matching delete list, so
 * the caller must keep those lists current. setEdit and setComment only change flags, so rows that
 * are already bound keep their look until they are bound again.
 */
package com.valdedex.main.mine.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.valdedex.R;
import com.valdedex.bean.comment.CommentBean;
import com.valdedex.main.mine.common.adapter.viewholder.CommentViewHolder;
import com.valdedex.main.mine.common.adapter.viewholder.CommonViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

import java.util.List;

public class CommonAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Both data lists are kept by reference, not copied, so changes the caller makes to them show
     * up after the next notify and rebind.
     */
    private List<CommonListBean.ArticleListEntity> mArticleListEntityList;
    private List<CommentBean> mCommentBeanList;
    private LayoutInflater mInflater;
    private boolean mIsComment;
    private boolean mEdit;
    private List<CommonListBean.ArticleListEntity> mArticleListEntityDeleteList;
    private List<CommentBean> mCommentBeanDeleteList;

    public CommonAdapter(Context context, List<CommonListBean.ArticleListEntity> articleListEntityList, List<CommentBean> commentBeanList, boolean isComment,
                         List<CommonListBean.ArticleListEntity> articleListEntityDeleteList, List<CommentBean> commentBeanDeleteList) {
        this.mContext = context;
        this.mArticleListEntityDeleteList = articleListEntityDeleteList;
        this.mCommentBeanDeleteList = commentBeanDeleteList;
        this.mIsComment = isComment;
        this.mCommentBeanList = commentBeanList;
        this.mArticleListEntityList = articleListEntityList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Wraps a view supplied by the base adapter as an article row holder, using the current
        // edit flag.
        return new CommonViewHolder(view, mEdit);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        if (mIsComment == false) {
            return new CommonViewHolder(mInflater.inflate(R.layout.item_common, parent, false), mEdit);
        } else {
            return new CommentViewHolder(mInflater.inflate(R.layout.item_my_comment, parent, false), mEdit);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        // Selection is found with contains on each bind, so it depends on the beans' equality and
        // scans the delete list once per row; the empty keyword means the title is shown without
        // highlighting.
        if (mIsComment == false) {
            ((CommonViewHolder) holder).bindData(mArticleListEntityList.get(position), mContext, "", mEdit,
                    mArticleListEntityDeleteList.contains(mArticleListEntityList.get(position)));
        } else {
            ((CommentViewHolder) holder).bindData(mCommentBeanList.get(position), mEdit, mCommentBeanDeleteList.contains(mCommentBeanList.get(position)));
        }
    }


    @Override
    public int getAdapterItemCount() {
        if (mIsComment == false) {
            return mArticleListEntityList.size();
        } else {
            return mCommentBeanList.size();
        }
    }

    /*
     *是否显示编辑框
     */
    public void setEdit(boolean edit) {
        mEdit = edit;
    }

    public void setComment(boolean isComment) {
        this.mIsComment = isComment;
    }
}
