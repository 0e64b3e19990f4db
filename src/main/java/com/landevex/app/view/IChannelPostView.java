/*
 * Reports a coded error, or the unlock prices as a list of integers.
 */
package com.landevex.app.view;

import java.util.List;

public interface IChannelPostView {
    void showError(int code, String message);

    void onGetUnlockPrices(List<Integer> unlockPrices);
}
