/*
 * Typed response in which BaseBean supplies the status and message fields, and ObjEntity is the
 * obj payload: a flat set of upload-related strings.
 */
package com.calnolor.framework.core.business.bean;

public class AmberAccessBean extends BaseBean<AmberAccessBean.ObjEntity> {
    public static class ObjEntity{
      public String uploadAddress;
      public String imgUploadAuth;
      public String imgUrl;
      public String uploadAuth;
      public String videoId;
        public String imageId;
        public String id;
        public String imgUploadAddress;
    }
}
