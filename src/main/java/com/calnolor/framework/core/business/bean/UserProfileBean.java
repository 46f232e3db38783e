/*
 * Response holder for the account detail call. The result code comes from the inherited res field,
 * and the user data sits in the nested ObjBean.
 */
package com.calnolor.framework.core.business.bean;

/**
 * description    :用户信息 /portal/account/detail
 */
public class UserProfileBean extends BaseInfoBean {

    private ObjBean obj;

    /**
     * Exposes res, which is declared in BaseInfoBean, not in this class.
     */
    public int getRes() {
        return res;
    }

    public ObjBean getObj() {
        return obj;
    }

    /**
     * Profile fields as returned. Fan and follower counts are strings, while the point total is an
     * int.
     */
    public static class ObjBean {
        private String userId;
        private String mobile;
        private String sname;
        private String uploadfile;
        private String sex;
        private String area;
        private String mail;
        private String fans;
        private String followers;
        private int pointSum;
        private String isAudit;

        public String getUserId() {
            return userId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSname() {
            return sname;
        }

        public String getUploadfile() {
            return uploadfile;
        }

        public String getSex() {
            return sex;
        }

        public String getArea() {
            return area;
        }

        public String getMail() {
            return mail;
        }

        public String getFans() {
            return fans;
        }

        public String getFollowers() {
            return followers;
        }

        public int getPointSum() {
            return pointSum;
        }

        public String getIsAudit() {
            return isAudit;
        }
    }
}
