package com.lanvelia.balance;

/**
 * The user's balance: gold and coin are the coins, cash the yuan as text, money the yuan.
 */
public class MyBalance {
    private final int gold;
    private final String cash;
    private final int coin;
    private final float money;

    public MyBalance(int gold, String cash, int coin, float money) {
        this.gold = gold;
        this.cash = cash;
        this.coin = coin;
        this.money = money;
    }

    public int getGold() {
        return gold;
    }

    public String getCash() {
        return cash;
    }

    public int getCoin() {
        return coin;
    }

    public float getMoney() {
        return money;
    }

    @Override
    public String toString() {
        return "MyBalance{gold=" + gold + ", cash='" + cash + "', coin=" + coin + ", money=" + money + '}';
    }
}
