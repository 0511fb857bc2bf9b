package com.mojang.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for Mojang's logging library (LogUtils), which no registry serves; the game brings the real one.
 */
public final class LogUtils {
    private LogUtils() {}

    /**
     * The slf4j logger of the calling class.
     */
    public static Logger getLogger() {
        return LoggerFactory.getLogger(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass());
    }
}
