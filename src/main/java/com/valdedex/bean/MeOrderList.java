/*
 * Appointment list response: data holds a total count and the page of rows, where every row field
 * is a string except the integer status.
 */
package com.valdedex.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约 myAppointment
 */
public class MeOrderList {

    /**
     * data has no default and starts null.
     */
    public Data data;

    public static class Data {
        public int total;
        public List<Rows> rows = new ArrayList<>();
    }

    public static class Rows {
        public String daystr;
        public String number;
        public String times;
        public String phone;
        public String addtime;
        public String idcard;
        public String tname;
        public String businessname;
        public String username;
        public int status;
    }
}
