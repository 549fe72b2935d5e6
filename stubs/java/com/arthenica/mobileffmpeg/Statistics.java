/*
 * Stand-in for mobile-ffmpeg's Statistics: how far the encoding has come, in ms of the output.
 */
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    Statistics(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
