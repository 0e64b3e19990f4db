/*
 * Wraps a FrameImageView: the constructor hands it the image list and speed type, and start and
 * stop forward to the view.
 */
package com.landevex.app.controller;

import android.content.Context;

import com.landevex.app.ui.view.custom.FrameImageView;

import java.util.List;

public class FrameImageController {

    FrameImageView mFrameImageView;

    int mspeedType;

    public FrameImageController(Context context,FrameImageView frameImageView,List<String> imageList,int speedType){
        mFrameImageView = frameImageView;
        mspeedType = speedType;
        // The view is set up once here, so start and stop need no arguments.
        mFrameImageView.Animater(imageList,mspeedType);

    }

    public void start(){
        mFrameImageView.startAnimater();
    }

    public void stop(){
        mFrameImageView.stopAnimater();
    }


}
