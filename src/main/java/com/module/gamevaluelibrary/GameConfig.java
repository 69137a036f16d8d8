/*
 * Holds the string keys under which game settings and game events are named, and exposes each
 * event name through a static getter. The two key constants are final, while every event name is a
 * public, non-final static field that any code can reassign. Each getter reads its field at call
 * time, so a reassignment is seen by all later callers. No instance state exists, so the shared
 * INSTANCE and the static members behave the same.
 */
package com.module.gamevaluelibrary;

public final class GameConfig {
    /**
     * These are compile-time constants, so javac copies their values into calling code, unlike the
     * event fields below, which are read at run time.
     */
    public static final String signinKey = "GameSignin";
    public static final String taskWallKey = "GameTaskWall";
    /**
     * Holds no state of its own; every member is static, so this object only gives callers an
     * instance to refer to.
     */
    public static final GameConfig INSTANCE = new GameConfig();
    /**
     * Not final, so a write from any other code replaces the name that the matching getter returns
     * from then on.
     */
    public static String openboxEvent = "GameOpenbox";
    public static String luckyScratchEvent = "GameLuckyScratch";
    public static String turnTableEvent = "GameTurnTable__new";
    public static String inviteEvent = "GameInvite";
    public static String wordChainEvent = "GameWordChain";
    public static String randomAwardEvent = "GameRandomAward";
    public static String eventsEvent = "GameEvents";
    public static String eventsLhEvent = "GameEvents_LH";
    public static String doubleEvent = "GameDouble";
    public static String passAwardEvent = "GamePassAward";
    /**
     * A value with a double-underscore suffix is a different string from its base name, so
     * "GamePassAward" and "GamePassAward__guaka" act as two separate keys.
     */
    public static String passAwardGuakaEvent = "GamePassAward__guaka";
    public static String redEnvelopeRainEvent = "GameRedEnvelopeRain";
    public static String eventsLhRedEnvelopeRainEvent = "GameEvents_LH__redEnvelopeRain";
    public static String highSigninEvent = "GameHighSignin";
    public static String highSigninNormalEvent = "GameHighSignin__Normal";
    public static String otherConfigEvent = "GameOtherConfig";
    public static String newPlayerAwardEvent = "GameNewPlayerAward";
    public static String chargeEvent = "GameCharge";
    public static String dollEvent = "GameDoll";
    public static String punchTimeEvent = "GamePunchTime";
    public static String idiomEvent = "GameIdiom";

    /**
     * Returns the field's current value rather than a copy made at class load, so it is null if
     * some code has assigned null.
     */
    public static String getOpenboxEvent() {
        return openboxEvent;
    }

    public static String getLuckyScratchEvent() {
        return luckyScratchEvent;
    }

    public static String getTurnTableEvent() {
        return turnTableEvent;
    }

    public static String getInviteEvent() {
        return inviteEvent;
    }

    public static String getWordChainEvent() {
        return wordChainEvent;
    }

    public static String getRandomAwardEvent() {
        return randomAwardEvent;
    }

    public static String getEventsEvent() {
        return eventsEvent;
    }

    public static String getEventsLhEvent() {
        return eventsLhEvent;
    }

    public static String getDoubleEvent() {
        return doubleEvent;
    }

    public static String getPassAwardEvent() {
        return passAwardEvent;
    }

    public static String getPassAwardGuakaEvent() {
        return passAwardGuakaEvent;
    }

    public static String getRedEnvelopeRainEvent() {
        return redEnvelopeRainEvent;
    }

    public static String getEventsLhRedEnvelopeRainEvent() {
        return eventsLhRedEnvelopeRainEvent;
    }

    public static String getHighSigninEvent() {
        return highSigninEvent;
    }

    public static String getHighSigninNormalEvent() {
        return highSigninNormalEvent;
    }

    public static String getOtherConfigEvent() {
        return otherConfigEvent;
    }

    public static String getNewPlayerAwardEvent() {
        return newPlayerAwardEvent;
    }

    public static String getChargeEvent() {
        return chargeEvent;
    }

    public static String getDollEvent() {
        return dollEvent;
    }

    public static String getPunchTimeEvent() {
        return punchTimeEvent;
    }

    public static String getIdiomEvent() {
        return idiomEvent;
    }
}
