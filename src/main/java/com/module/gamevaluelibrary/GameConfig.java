package com.module.gamevaluelibrary;

public final class GameConfig {
    public static final String signinKey = "GameSignin";
    public static final String taskWallKey = "GameTaskWall";
    public static final GameConfig INSTANCE = new GameConfig();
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

    public final String getOpenboxEvent() {
        return openboxEvent;
    }

    public final String getLuckyScratchEvent() {
        return luckyScratchEvent;
    }

    public final String getTurnTableEvent() {
        return turnTableEvent;
    }

    public final String getInviteEvent() {
        return inviteEvent;
    }

    public final String getWordChainEvent() {
        return wordChainEvent;
    }

    public final String getRandomAwardEvent() {
        return randomAwardEvent;
    }

    public final String getEventsEvent() {
        return eventsEvent;
    }

    public final String getEventsLhEvent() {
        return eventsLhEvent;
    }

    public final String getDoubleEvent() {
        return doubleEvent;
    }

    public final String getPassAwardEvent() {
        return passAwardEvent;
    }

    public final String getPassAwardGuakaEvent() {
        return passAwardGuakaEvent;
    }

    public final String getRedEnvelopeRainEvent() {
        return redEnvelopeRainEvent;
    }

    public final String getEventsLhRedEnvelopeRainEvent() {
        return eventsLhRedEnvelopeRainEvent;
    }

    public final String getHighSigninEvent() {
        return highSigninEvent;
    }

    public final String getHighSigninNormalEvent() {
        return highSigninNormalEvent;
    }

    public final String getOtherConfigEvent() {
        return otherConfigEvent;
    }

    public final String getNewPlayerAwardEvent() {
        return newPlayerAwardEvent;
    }

    public final String getChargeEvent() {
        return chargeEvent;
    }

    public final String getDollEvent() {
        return dollEvent;
    }

    public final String getPunchTimeEvent() {
        return punchTimeEvent;
    }

    public final String getIdiomEvent() {
        return idiomEvent;
    }
}
