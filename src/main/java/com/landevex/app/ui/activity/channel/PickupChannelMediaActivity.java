/*
 * Routes a media file chosen in the base picker screen to the matching channel post screen. Type 0
 * opens image posting, type 1 opens video posting, and any other type does nothing.
 */
package com.landevex.app.ui.activity.channel;

import com.landevex.app.model.MediaFile;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.activity.common.BaseMediaPickerActivity;

public class PickupChannelMediaActivity extends BaseMediaPickerActivity {
    @Override
    protected void onPickupMediaFile(MediaFile mediaFile) {
        switch (mediaFile.getType()) {
            case 0:
                Navigator.getInstance().gotoPostChannelImage(this);
                break;
            case 1:
                Navigator.getInstance().gotoPostChannelVideo(this);
                break;
        }
    }
}
