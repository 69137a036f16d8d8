package com.lanvelia.data;

/**
 * A backend answer whose data is one value of type T.
 */
public class DataResult<T> extends BaseResult {
    private T data;

    public T getData() {
        return data;
    }
}
