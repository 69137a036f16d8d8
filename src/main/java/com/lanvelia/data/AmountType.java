/*
 * Mutable record of an amount with its symbol, asset type, coin amount and several count fields.
 * Every field is public, and most also have a getter and setter. Instances sort by amount alone.
 */
package com.lanvelia.data;

public class AmountType implements Comparable<AmountType> {
    public int adTimes;
    public double amount;
    public String assetType;
    public double coinAmount;
    public int duration;
    public int fewFlag;
    public String symbol;
    public int thresholdFixed;
    public int times;

    public int getAdTimes() {
        return this.adTimes;
    }

    public double getAmount() {
        return this.amount;
    }

    public String getAssetType() {
        return this.assetType;
    }

    public double getCoinAmount() {
        return this.coinAmount;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getFewFlag() {
        return this.fewFlag;
    }

    public String getSymbol() {
        return this.symbol;
    }

    public int getTimes() {
        return this.times;
    }

    public void setAdTimes(int adTimes) {
        this.adTimes = adTimes;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public void setCoinAmount(double coinAmount) {
        this.coinAmount = coinAmount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFewFlag(int fewFlag) {
        this.fewFlag = fewFlag;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * Prints eight of the nine fields and leaves out thresholdFixed.
     */
    public String toString() {
        return "AmountType{amount=" + this.amount + ", symbol='" + this.symbol + "', assetType='" + this.assetType + "', coinAmount=" + this.coinAmount + ", times=" + this.times + ", fewFlag=" + this.fewFlag + ", adTimes=" + this.adTimes + ", duration=" + this.duration + '}';
    }

    /**
     * Orders by amount with Double.compare, so 0.5 against 2.0 gives a negative result, NaN sorts
     * after all numbers and -0.0 sorts before 0.0. Two objects with equal amounts compare as 0
     * even when their other fields differ, so a TreeSet keeps only one of them. A null argument
     * throws NullPointerException.
     */
    @Override
    public int compareTo(AmountType amountType) {
        return Double.compare(this.amount, amountType.amount);
    }
}
