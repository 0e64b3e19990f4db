/*
 * Stand-in for Agora's RTC SDK (io.agora.rtc), a voice/video device and renderer that no registry
 * serves: where a video stream is drawn.
 */
package io.agora.rtc.video;

import android.view.SurfaceView;

public class VideoCanvas {
    public SurfaceView view;
    public int renderMode;
    public int uid;

    public VideoCanvas(SurfaceView view) {
        this(view, 1, 0);
    }

    public VideoCanvas(SurfaceView view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
