/*
 * Stand-in for mobile-ffmpeg's StatisticsCallback; called on the encoding's thread.
 */
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
