/*
 * Builds request URLs by appending an endpoint name and a data query parameter, passed unencoded,
 * to one base address.
 */
package com.zennedor.util;

public class UrlAddress {
    private static final String url = "http://www.sync-service.example/web/api/";


    //登录接口
    public static String URL_LOGIN(String hexdata) {
        return url + "login?data=" + hexdata;
    }

    //    获取绑定手机
    public static String URL_GETPHONE(String hexdata) {
        return url + "getPhone?data=" + hexdata;
    }
}
