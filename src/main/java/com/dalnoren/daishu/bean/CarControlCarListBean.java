/*
 * Public-field data holder for a car list response: a status code and message, a request map, an
 * other string list, and a response list of cars. Each car carries its identifiers, brand, series,
 * plate and logo plus string-typed flags, with a nested BuletoothBean holding name, signature and
 * id strings.
 */
package com.dalnoren.daishu.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarControlCarListBean {

    public int code;
    public String msg;
    public HashMap<Object, Object> request;
    public ArrayList<String> other;
    public List<ResponseBean> response;

    public static class ResponseBean {
        public String id;
        public String userid;
        public BuletoothBean buletooth;
        public String addtime;
        public String is_active;
        public String brand;//车品牌
        public String series;//车系列
        public String prov_key;
        public String num;//车牌号
        public String logo;//车logo
        public String module;
        /**
         * Stored as a string like the other flags, so comparisons are string comparisons.
         */
        public String is_default;//是否为默认车辆
        public String is_del;
        public String is_buletooth;

        public static class BuletoothBean {
            public String bluetoothName;
            public String blueCarsig;
            public String bluetoothId;
        }
    }

}
