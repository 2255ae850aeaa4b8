/*
 * Turns frame counts into rates. countFrame is called once per frame, and update computes fps
 * since the previous update and averageFps since reset, using nanosecond Time.now.
 */
package com.dorritro.diag.carpal.utils.tools.fps;

/**
 * 帧率计数
 */
public class FpsCounter {
    public long startTime;
    public int frameCount;
    public long lastTime;
    public int lastFrameCount;
    public float averageFps;
    public float fps;

    public FpsCounter() {
        reset();
    }


    public synchronized void countFrame() {
        frameCount++;
    }


    public synchronized float getFps() {
        return fps;
    }

    public synchronized FpsCounter reset() {
        lastFrameCount = frameCount = 0;
        // Starting one nanosecond in the past keeps the first update's divisor above zero.
        startTime = lastTime = Time.now() - 1;
        return this;
    }

    public synchronized FpsCounter update() {
        long now = Time.now();
        // Example: 30 frames over 500,000,000 ns gives 30 * 1e9 / 5e8 = 60 fps.
        fps = (float) (frameCount - lastFrameCount) * 1E09F / (now - lastTime);
        lastFrameCount = frameCount;
        lastTime = now;
        averageFps = (float) frameCount * 1E09F / (now - startTime);
        return this;
    }


}
