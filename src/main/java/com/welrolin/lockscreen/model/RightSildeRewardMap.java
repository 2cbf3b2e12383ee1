/*
 * Holds one right-slide outcome, a probability paired with a reward amount; it is Serializable so
 * LockTask can carry a list of them through a Parcel with writeList and readList.
 */
package com.welrolin.lockscreen.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 *
 * 描述：右滑各个金额其概率，钱数，表示各个值的集合
 *
 */
public class RightSildeRewardMap implements Serializable {

    /**
     * 概率
     */
    private Double probability;
    /**
     * 奖励
     */
    private BigDecimal reward;

    public void setProbability(Double probability) {
        this.probability = probability;
    }

    public void setReward(BigDecimal reward) {
        this.reward = reward;
    }

    public Double getProbability() {

        return probability;
    }

    public BigDecimal getReward() {
        return reward;
    }
}
