package com.lanvelia.data;

/**
 * The backend's answer: {code, msg, data}. Code 0 is success; the subclasses add their data.
 */
public class BaseResult {
    public static final int CODE_OK = 0;

    private int code = -1;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isResultOk() {
        return code == CODE_OK;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", msg='" + msg + "'}";
    }
}
