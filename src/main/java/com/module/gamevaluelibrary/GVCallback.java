package com.module.gamevaluelibrary;

import com.module.gamevaluelibrary.data.GameValueResult;

/**
 * GameValueCallback with every event ignored; callers override what they need.
 */
public class GVCallback implements GameValueCallback {
    @Override
    public void setProgressListener(GameValuePresenterContract presenter) {
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onGameValueLoaded(String key, GameValueResult result) {
    }

    @Override
    public void onGameValueReported(String key, Integer value, String message) {
    }

    @Override
    public void onGameValueUpdated(String key, GameValueResult result) {
    }

    @Override
    public void onGameValueSaved(String key, boolean success) {
    }

    @Override
    public void onGameValueReceived(String key, GameValueResult result) {
    }

    @Override
    public void onGameValueChecked(String key, boolean success) {
    }

    @Override
    public void onGameValueFailed(String message) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onMessage(String message) {
    }
}
