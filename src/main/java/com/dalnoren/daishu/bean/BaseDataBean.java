package com.dalnoren.daishu.bean;

/**
 * Envelope of every answer: code and msg, the data in response (a Map or a List of Maps of
 * strings) and other, whose toString() is JSON.
 */
public class BaseDataBean {
    public int code;
    public String msg;
    public Object response;
    public Object other;
}
