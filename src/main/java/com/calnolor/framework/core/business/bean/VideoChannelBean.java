/*
 * Channel list response made of the inherited BaseInfoBean status fields plus obj, a list of
 * channel entries with display flags, follow state and a cache time.
 */
package com.calnolor.framework.core.business.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoChannelBean extends BaseInfoBean {

    public List<ObjEntity> obj;
    /**
     * resX is an int kept apart from the inherited res, and nothing in this class links the two.
     */
    public int resX;
    public String scoreMsg;

    public static class ObjEntity {
        /**
         * subscribe : false
         * www : true
         * wap : false
         * lowClient : true
         * name : 测试频道+2
         * isFollowed : 0
         * video_type : 1
         * nodeId : a2a3750576b947cdbf77b9f98aab6b89
         * headImage : admin/headimage/6d9b1b43de0844d5865b2ef8040abd37.png
         */

        public boolean subscribe;
        public boolean www;
        public boolean wap;
        public boolean lowClient;
        public String name;
        public String isFollowed;
        public int video_type;
        public String nodeId;
        public String headImage;
        /**
         * cacheCheckTime stays 0 until it is assigned.
         */
        public long cacheCheckTime;//缓存时间
        /**
         * children is typed Object, so its shape depends on whatever is assigned to it.
         */
        public Object children;
        public String modeType;
    }

}
