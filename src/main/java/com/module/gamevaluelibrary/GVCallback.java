/*
 * Every method, including the presenter hand-off, has an empty body. A caller can subclass this
 * and override only the game, double, ad-state or ecpm outcomes it needs, and every other event is
 * dropped.
 */
package com.module.gamevaluelibrary;

import com.module.gamevaluelibrary.data.GameValueResult;

/**
 * GameValueCallback with every event ignored; callers override what they need.
 */
public class GVCallback implements GameValueCallback {
    /**
     * GVPresenter calls this from its init block. By default the presenter reference is discarded.
     */
    @Override
    public void setPresenter(GameValuePresenterContract presenter) {
    }

    @Override
    public void onGameStartFailure(String message) {
    }

    @Override
    public void onGameStartSuccess(String gameCode, GameValueResult result) {
    }

    @Override
    public void onGameFinishFailure(String gameCode, Integer code, String message) {
    }

    @Override
    public void onGameDoubleSuccess(String gameCode, GameValueResult result) {
    }

    /**
     * GVPresenter passes true here when the reported state was 1.
     */
    @Override
    public void onAdStateSuccess(String gameCode, boolean playAdSuccess) {
    }

    @Override
    public void onGameFinishSuccess(String gameCode, GameValueResult result) {
    }

    @Override
    public void onAdStateFailure(String message, boolean playAdSuccess) {
    }

    @Override
    public void onGameDoubleFailure(String message) {
    }

    @Override
    public void onReportEcpmSuccess() {
    }

    @Override
    public void onReportEcpmFailure(String message) {
    }
}
