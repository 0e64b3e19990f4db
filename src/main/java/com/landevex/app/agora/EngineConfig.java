/*
 * Mutable per-session engine settings; reset clears only the channel and leaves the uid, profile
 * and role.
 */
package com.landevex.app.agora;

public class EngineConfig {
    public long mUid;
    public String mChannel;

    public int mVideoProfile;

    public int mClientRole;

    public void reset() {
        mChannel = null;
    }
}
