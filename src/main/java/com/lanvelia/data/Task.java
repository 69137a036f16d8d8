/*
 * A task as the backend lists it, known only by its code, which toString also shows.
 */
package com.lanvelia.data;

public class Task {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "Task{code='" + code + "'}";
    }
}
