/*
 * Single success callback for creating a live room, plus the inherited IBaseView error callbacks.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.live.LiveResultEntity;

public interface ILiveVoicePrepareView extends IBaseView {
    void onCreateRoomSuccess(LiveResultEntity liveResultEntity);

}
