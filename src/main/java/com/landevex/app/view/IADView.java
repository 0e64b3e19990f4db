/*
 * Callbacks for ad loading outcomes: a list of ads with a banner string, no ads, an error message,
 * or a request to change the ad view.
 */
package com.landevex.app.view;

import com.landevex.app.data.entity.ADEntity;

import java.util.List;

public interface IADView {

    void onShowADListView(List<ADEntity> adEntities,String banner);

    void onNoAd();

    void onError(String errorMessage);

    void onNeedChangeADView();
}
