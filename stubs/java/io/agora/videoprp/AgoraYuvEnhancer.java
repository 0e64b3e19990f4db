/*
 * Stand-in for Agora's video pre-processor (io.agora.videoprp), a renderer filter that no registry
 * serves: it keeps the levels it is given and whether it runs; no frames pass through it.
 */
package io.agora.videoprp;

import android.content.Context;

public class AgoraYuvEnhancer {
    private float lighteningFactor;
    private float smoothnessFactor;
    private boolean running;

    public AgoraYuvEnhancer(Context context) {
    }

    public int StartPreProcess() {
        running = true;
        return 0;
    }

    public int StopPreProcess() {
        running = false;
        return 0;
    }

    public void SetLighteningFactor(float factor) {
        lighteningFactor = factor;
    }

    public void SetSmoothnessFactor(float factor) {
        smoothnessFactor = factor;
    }
}
