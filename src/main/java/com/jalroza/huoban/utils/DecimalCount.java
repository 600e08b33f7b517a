package com.jalroza.huoban.utils;

import java.math.BigDecimal;

/**
 * Decimal arithmetic without binary floating point surprises.
 */
public class DecimalCount {

    /**
     * a / b rounded half up to scale decimals. Throws ArithmeticException when b is 0.
     */
    public static double div(double a, double b, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("scale must not be negative");
        }
        return new BigDecimal(Double.toString(a))
                .divide(new BigDecimal(Double.toString(b)), scale, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    /**
     * value rounded half up to scale decimals (2.46f, 1 gives 2.5f).
     */
    public static float round(float value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("scale must not be negative");
        }
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
