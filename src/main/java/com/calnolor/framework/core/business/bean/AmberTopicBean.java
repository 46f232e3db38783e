/*
 * Two-level node tree added to the BaseInfoBean status fields, where each outer node holds its own
 * nested nodeList.
 */
package com.calnolor.framework.core.business.bean;

import java.util.List;

public class AmberTopicBean extends BaseInfoBean {

    public List<NodeListEntityX> nodeList;
    public String nodeId;

    public static class NodeListEntityX {
        public String name;
        public String nodeId;
        public String modeType; //0 组合型 1 视频 2 图文
        public String requestURL;
        public List<NodeListEntity> nodeList;

        public static class NodeListEntity {
            /**
             * Only inner nodes carry isSelect, which stays false until something sets it.
             */
            public boolean isSelect;
            public String name;
            public String nodeId;
            public String modeType;
        }

    }
}
