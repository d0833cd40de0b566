/*
 * Reads three things from the intent: the page to return to, the row list and one clause. It then
 * shows the clause title above a WebView loaded with the clause URL. Back restarts the model named
 * by go_to_page with the same list and finishes this page. TREATY_DETAILS_MODEL_EXIT, reset to 0
 * on opening, keeps onDestroy from reporting a failed login on that path. onDestroy also destroys
 * the WebView.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.ContractCheckBoxInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.Serializable;

/**
 * One clause of the GDPR confirmation (UiManager.treatyDetailsUi): its page under a title bar.
 * Back returns to go_to_page with the rows (extra list_parameter), so their ticks stay.
 */
public class TreatyDetailsModel extends BaseModel {

    private static final String PAGE = "协议详情页";

    private String mGoToPage;
    /**
     * Kept as a plain Serializable and passed back unchanged, so the confirm page gets its own
     * list with the ticks.
     */
    private Serializable mList;
    private WebView mWebView;

    public TreatyDetailsModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        Constants.TREATY_DETAILS_MODEL_EXIT = 0;
        mGoToPage = intent.getStringExtra(Constants.GO_TO_PAGE);
        mList = intent.getSerializableExtra(Constants.KEY_LIST_CONTRACT_INFO);
        // The title and URL are read from this without a null check, so the caller has to supply
        // contract_info.
        ContractCheckBoxInfo info = (ContractCheckBoxInfo) intent.getSerializableExtra(Constants.KEY_CONTRACT_INFO);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(0, LayoutUtils.dpToPx(activity, 8), 0, 0);
        TitleLayoutNew titleLayout = new TitleLayoutNew(activity);
        titleLayout.setEnableClose(true);
        titleLayout.setTitleTextVisibility(true);
        titleLayout.setTitleText(info.getTitle());
        titleLayout.setColseLoginMsg(PAGE);
        layout.addView(titleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(activity, 32)));
        mWebView = new WebView(activity);
        // With a plain WebViewClient, links in the clause page open inside this WebView rather
        // than in an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        // A height of 0 with weight 1 lets the WebView take all the space below the 32dp title
        // inside the 310dp box.
        layout.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mSdkActivity.setContentView(layout, new FrameLayout.LayoutParams(LayoutUtils.dpToPx(activity, 330),
                LayoutUtils.dpToPx(activity, 310), Gravity.CENTER));
        mWebView.loadUrl(info.getUrl());
    }

    @Override
    public boolean onBackPressed() {
        // The flag is set before finish() so that onDestroy skips the failed-login report.
        Constants.TREATY_DETAILS_MODEL_EXIT = 1;
        Intent intent = new Intent(mSdkActivity, SdkActivity.class);
        intent.putExtra("model", mGoToPage);
        intent.putExtra(Constants.KEY_LIST_PARAMETER, mList);
        mSdkActivity.startActivity(intent);
        mSdkActivity.finish();
        // Returns true because the next page has already been started and this one is finishing.
        return true;
    }

    @Override
    public void onDestroy() {
        if (Constants.TREATY_DETAILS_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了协议详情界面");
            LoginManager.getInstance().loginFailed("异常关闭 " + PAGE);
        }
        // The WebView is destroyed after the failure check and before the base cleanup.
        mWebView.destroy();
        super.onDestroy();
    }
}
