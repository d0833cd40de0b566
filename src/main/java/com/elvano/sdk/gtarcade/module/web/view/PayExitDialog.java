/*
 * An Activity-bound confirm dialog whose content is an ExitLayout built in the constructor. The
 * left button only closes the dialog, while the right button calls the optional confirm listener,
 * closes the dialog and finishes the host activity.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;
import com.elvano.sdk.gtarcade.module.web.OnConfirmClickListener;

public class PayExitDialog extends AlertDialog{
    private ExitLayout mLayout;
    private OnConfirmClickListener mListener;

    public PayExitDialog(Activity context) {
        super(context);
        init(context);
    }

    private void init(final Activity context) {
        mLayout = new ExitLayout(context);
        mLayout.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mLayout.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is set, the right button still dismisses and finishes.
                if(null!=mListener){
                    mListener.onClick();
                }
                // Dismissing before finishing keeps the dialog window from outliving its activity.
                PayExitDialog.this.dismiss();
                context.finish();
            }
        });

    }

    public void setTitle(String text) {
        mLayout.setTitle(text);
    }

    public void setButtonText(String leftButton, String rightButton) {
        mLayout.setButtonText(leftButton, rightButton);
    }

    public void setNote(String text) {
        // The note text goes to the layout's tip.
        mLayout.setTip(text);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout already exists here, so the text setters can run before the dialog is first
        // shown.
        setContentView(mLayout);
        getWindow().setGravity(Gravity.CENTER);
    }
}
