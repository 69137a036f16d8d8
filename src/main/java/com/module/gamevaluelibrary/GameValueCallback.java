package com.module.gamevaluelibrary;

import com.module.gamevaluelibrary.data.GameValueResult;

import org.json.JSONException;

public interface GameValueCallback {
    void setProgressListener(GameValuePresenterContract presenter);

    void onError(String message);

    void onGameValueLoaded(String key, GameValueResult result);

    void onGameValueReported(String key, Integer value, String message);

    void onGameValueUpdated(String key, GameValueResult result);

    void onGameValueSaved(String key, boolean success) throws JSONException;

    void onGameValueReceived(String key, GameValueResult result);

    void onGameValueChecked(String key, boolean success);

    void onGameValueFailed(String message);

    void onComplete();

    void onMessage(String message);
}
