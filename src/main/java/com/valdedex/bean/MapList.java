/*
 * Map page response: a list, empty by default, of title and body entries.
 */
package com.valdedex.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图列表 map.jsp
 */
public class MapList {

    public List<MapListEntity> mapList = new ArrayList<>();

    public static class MapListEntity {
        public String title;
        public String mainBody;
    }
}
