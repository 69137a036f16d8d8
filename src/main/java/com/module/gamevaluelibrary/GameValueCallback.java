/*
 * Receives the outcomes of game-value requests as paired success and failure callbacks for
 * starting, finishing and doubling a game and for ad-state and eCPM reporting, while setPresenter
 * links the presenter.
 */
package com.module.gamevaluelibrary;

import com.module.gamevaluelibrary.data.GameValueResult;

import org.json.JSONException;

public interface GameValueCallback {
    void setPresenter(GameValuePresenterContract presenter);

    void onGameStartFailure(String message);

    void onGameStartSuccess(String gameCode, GameValueResult result);

    void onGameFinishFailure(String gameCode, Integer code, String message);

    void onGameDoubleSuccess(String gameCode, GameValueResult result);

    /**
     * Implementations may throw JSONException here, so every caller must catch or declare it.
     */
    void onAdStateSuccess(String gameCode, boolean playAdSuccess) throws JSONException;

    void onGameFinishSuccess(String gameCode, GameValueResult result);

    void onAdStateFailure(String message, boolean playAdSuccess);

    void onGameDoubleFailure(String message);

    void onReportEcpmSuccess();

    void onReportEcpmFailure(String message);
}
