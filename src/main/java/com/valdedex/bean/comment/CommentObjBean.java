/*
 * Holds the comment count and comment list of a response payload, parsed by
 * analysisCommentObjBean, which builds each entry through CommentBean.analysisCommentBean.
 */
package com.valdedex.bean.comment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentObjBean {

    /**
     * Taken from the JSON "size" key, not from the list length, so the two can differ, for example
     * when elements are skipped.
     */
    private int                         size;
    private List<CommentBean>           comments;

    public List<CommentBean> getComments() {
        return comments;
    }

    public int getSize() {
        return size;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * 获取评论信息列表
     * @param commObjJsonObj  commObj
     * @return CommentObjBean
     */
    public static CommentObjBean analysisCommentObjBean(JSONObject commObjJsonObj){
        CommentObjBean commentObjBean = new CommentObjBean();
        // Null input returns a bean with size 0 and null comments.
        if(null != commObjJsonObj){
            commentObjBean.setSize(commObjJsonObj.optInt("size"));
            JSONArray commentJSONArray = commObjJsonObj.optJSONArray("comments");

            // comments stays null, not empty, when the array is missing or has no elements.
            if(null != commentJSONArray && 0 < commentJSONArray.length()){
                List<CommentBean> commentBeans = new ArrayList<>();
                for(int i = 0 ; i < commentJSONArray.length() ; i ++){
                    // An element that is not a JSON object throws, is logged and is skipped, so
                    // parsing goes on with the next index.
                    try {
                        CommentBean commentBean = CommentBean.
                                analysisCommentBean(commentJSONArray.getJSONObject(i));
                        commentBeans.add(commentBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                commentObjBean.setComments(commentBeans);
            }
        }
        return commentObjBean;
    }
}
