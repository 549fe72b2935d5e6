/*
 * Stand-in for mobile-ffmpeg's ExecuteCallback; called on the main thread when the run ends.
 */
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
