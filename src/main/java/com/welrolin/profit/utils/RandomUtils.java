/*
 * Picks a pseudo-random int between from and to by scaling Math.random().
 */
package com.welrolin.profit.utils;

/**
 * 生成随机数的工具类
 *
 */
public class RandomUtils {
    public static int genRnd(int from, int to) {
        return (int) (from + Math.random() * (to - from));
    }
}
