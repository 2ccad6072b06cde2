package com.zennedor.util;

public class UrlAddress {
    private static final String url = "http://www.sync-service.example/web/api/";


    //登录接口
    public static String URL_lOGIN(String mobile) {
        return url + "login?data=" + mobile;
    }

    //    获取绑定手机
    public static String URL_GETPHONE(String device) {
        return url + "getPhone?data=" + device;
    }
}
