/*
 * Parses a page of comments: the static analysisCommentObjBean reads the total "size" and turns
 * each object in the "comments" array into a CommentBean through CommentBean.analysisCommentBean.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentObjBean {
    private List<CommentBean> comments;
    private int size;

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

    public static CommentObjBean analysisCommentObjBean(JSONObject jsonObject) {
        CommentObjBean bean = new CommentObjBean();
        // A null object gives a bean with size 0 and null comments instead of throwing.
        if (jsonObject != null) {
            // size comes from its own key and is never checked against the length of the parsed
            // list.
            bean.setSize(jsonObject.optInt("size"));
            JSONArray array = jsonObject.optJSONArray("comments");
            if (array != null && array.length() > 0) {
                List<CommentBean> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // Elements that are not objects are logged and skipped, so the list can be
                    // shorter than the array.
                    try {
                        CommentBean commentBean = CommentBean.analysisCommentBean(array.getJSONObject(i));
                        list.add(commentBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                bean.setComments(list);
            }
        }
        return bean;
    }
}
