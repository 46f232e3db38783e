/*
 * One province node for the picker. The picker shows its name, and each CityBean below it holds a
 * city name with its list of area names.
 */
package com.calnolor.framework.core.business.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * description    :省份数据 assets/province.json（省-市-区三级）
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> cityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
