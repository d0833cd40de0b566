package com.elvano.sdk.gtarcade.callback;

import com.elvano.sdk.gtarcade.module.base.GoogleOrderInfo;

/**
 * Told when the player taps the button of a refunded order.
 */
public interface ItemCallback {

    void callPay(GoogleOrderInfo orderInfo);
}
