/*
 * Holds one string; sign-in posts it over EventBus carrying the user-info reply.
 */
package com.ixnotor.zyfang.bean;

public class EventBean {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
