package com.elvano.sdk.gtarcade.module.web;

/**
 * Told when the confirm button of a dialog is tapped.
 */
public interface OnConfirmClickListener {

    void onClick();
}
