package com.syteza.sadkla.libs.base.util;

import java.util.Random;

public final class NumberUtils {

    private static final Random RANDOM = new Random();

    /** A random int from 0 (inclusive) to max (exclusive). */
    public static int random(int max) {
        return RANDOM.nextInt(max);
    }
}
