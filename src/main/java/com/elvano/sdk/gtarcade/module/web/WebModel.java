package com.elvano.sdk.gtarcade.module.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.web.view.PayExitDialog;

import java.io.File;

/**
 * Web page (pay page, support page) hosted by WebActivity: an optional title bar over a WebView
 * that loads the extra "url". Back goes back in the page's history, then closes; a pay page asks
 * first with PayExitDialog, and reports UiManager.payFinish when it closes. A file chooser of the
 * page opens UploadModel.
 */
public class WebModel extends BaseModel {

    private WebView mWebView;
    private boolean mPayCallback;
    private ValueCallback<Uri[]> mFileCallback;

    public WebModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        mPayCallback = intent.getBooleanExtra(Constants.KEY_PAY_CALLBACK, false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        if (intent.getBooleanExtra(Constants.KEY_WEB_TITLE, true)) {
            TitleLayoutNew title = new TitleLayoutNew(activity);
            // Closing a web page is no login cancel.
            title.setIsCallBack(false);
            layout.addView(title);
        }
        mWebView = new WebView(activity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                if (mFileCallback != null) {
                    mFileCallback.onReceiveValue(null);
                }
                mFileCallback = filePathCallback;
                Intent upload = new Intent(mSdkActivity, SdkActivity.class);
                upload.putExtra("model", Constants.WEB_UPLOAD_MODEL);
                mSdkActivity.startActivityForResult(upload, UploadModel.IMAGE_REQ);
                return true;
            }
        });
        layout.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        activity.setContentView(layout);
        mWebView.loadUrl(intent.getStringExtra(Constants.KEY_WEB_URL));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != UploadModel.IMAGE_REQ || mFileCallback == null) {
            return;
        }
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            uri = data.getData();
            String imagePath = data.getStringExtra("imagePath");
            if (uri == null && imagePath != null) {
                uri = Uri.fromFile(new File(imagePath));
            }
        }
        mFileCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        mFileCallback = null;
    }

    @Override
    public boolean onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        if (mPayCallback) {
            PayExitDialog dialog = new PayExitDialog(mSdkActivity);
            dialog.setTitle(Tools.getString(mSdkActivity, "exit"));
            dialog.setNote(Tools.getString(mSdkActivity, "gta_pay_exit_note"));
            dialog.setButtonText(Tools.getString(mSdkActivity, "gta_cancel"), Tools.getString(mSdkActivity, "gta_confirm"));
            dialog.show();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (mPayCallback) {
            UiManager.getInstance().payFinish();
        }
        mWebView.destroy();
        super.onDestroy();
    }
}
