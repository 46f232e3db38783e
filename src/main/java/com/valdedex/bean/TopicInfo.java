/*
 * Topic detail with a header image URL, a summary and a list of classification sections, each with
 * a name and moreURL.
 */
package com.valdedex.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题详情
 */
public class TopicInfo {

    public String imageURL_top;
    public String shortDesc;
    public List<ClassifyListEntity> classifyList = new ArrayList<>();

    public static class ClassifyListEntity {
        public String name;
        public String moreURL;
    }
}
