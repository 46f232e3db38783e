/*
 * Typed response whose obj payload holds one id and a list of image entries, each pairing an image
 * id with upload strings.
 */
package com.calnolor.framework.core.business.bean;

import java.util.List;

public class AmberImageBean  extends BaseBean<AmberImageBean.ObjEntity> {
    public static class ObjEntity{
        public List<ImageEntity> image;
        public String id;
    }
    public static class ImageEntity{
        public String imgUploadAuth;
        public String imageId;
        public String imgUploadAddress;
    }
}
