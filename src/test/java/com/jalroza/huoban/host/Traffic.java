package com.jalroza.huoban.host;

import java.util.function.BooleanSupplier;

/** Tells the host whether the stand-in server is still answering, so that it idles until replies are in. */
public final class Traffic {
    private static volatile BooleanSupplier source = () -> false;

    private Traffic() {
    }

    public static void watch(BooleanSupplier busy) {
        source = busy;
    }

    static boolean busy() {
        return source.getAsBoolean();
    }
}
