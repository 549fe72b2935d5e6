/*
 * Stand-in for mobile-ffmpeg's Config (its native library is built for Android devices only):
 * return codes and the statistics callback that FFmpeg, the stand-in beside it, feeds.
 */
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;
    static volatile StatisticsCallback statisticsCallback;
    static volatile Statistics lastStatistics = new Statistics(0);

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static void resetStatistics() {
        lastStatistics = new Statistics(0);
    }
}
