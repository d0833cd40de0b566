/*
 * Shows the guest account upgrade screen and routes the player's choice of Gtarcade, Facebook,
 * Twitter or Google. The constructor reads a link status JSON and a link type from the launching
 * intent, builds an UpgradeTipLayout, attaches the four click listeners and sets the layout as the
 * activity content. Third-party choices log in through the matching manager, and one shared
 * callback passes the resulting OAuthUser to UpgradeManager. onActivityResult forwards results to
 * all three managers so their logins can complete. onDestroy reports a link failure unless the
 * shared exit flag has changed from the 0 set at construction.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.twitter.TwitterManager;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.UpgradeTipLayout;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import org.json.JSONObject;

public class UpgradeTipModel extends BaseModel {

    public UpgradeTipModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        // Resetting the shared flag to 0 makes onDestroy report a link failure by default; only a
        // non-zero value set before destruction skips that report.
        Constants.GUEUST_UPGRADE_TIPS_MODEL_EXIT = 0;
        //账号绑定状态查询结果json，包含 gta、facebook、twitter、google 字段
        String linkStatusResultJson = intent.getStringExtra("linkStatusResult");
        GtaLog.debugLog("账号升级界面收到的账号绑定状态查询结果,linkStatusResult: " + linkStatusResultJson);
        // With no status JSON all four fields stay null, so guestIsLink treats every account as
        // unlinked and every button is offered.
        if(!TextUtils.isEmpty(linkStatusResultJson)){
            try {
                JSONObject jsonObject = new JSONObject(linkStatusResultJson);
                // getString throws when a key is missing, so later fields stay null; a JSON
                // without "twitter" keeps gta and facebook but leaves twitter and google null,
                // which count as unlinked.
                gta = jsonObject.getString("gta");
                facebook = jsonObject.getString("facebook");
                twitter = jsonObject.getString("twitter");
                google = jsonObject.getString("google");
            } catch (Exception e){
                GtaLog.debugLog("账号绑定状态查询结果解析失败");
                e.printStackTrace();
            }
        }
        // Missing extras default to link type 0, the filtered account chooser, and bindType false,
        // the link wording rather than the email-bind wording.
        int linkType = intent.getIntExtra("link_type", 0);
        boolean bindType = intent.getBooleanExtra("bind_type", false);
        UpgradeTipLayout layout = new UpgradeTipLayout(mSdkActivity, linkType, bindType);
        // The listener fields are initialised before this constructor body runs, even though they
        // are declared below it, so non-null listeners are passed here.
        layout.setGtarcadeUpgradeListener(mGtarcadeClickListener);
        layout.setFacebookUpgradeListener(mFacebookClickListener);
        layout.setTwitterUpgradeListener(mTwitterClickListener);
        layout.setGoogleUpgradeListener(mGoogleClickListener);
        mSdkActivity.setContentView(layout);
        UpgradeManager.getInstance().setCanBack(true);

        //游客登录成功后到达账号升级页，打上埋点
        GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "游客登录成功后到达账号升级页", "guest", "startupdate", "0");
        if (linkType == 0) { // 0 显示第三方账号选择布局
            // Only when all four statuses are exactly "1" is there nothing left to offer, so the
            // upgrade is reported as successful and the screen closes at once.
            if(guestIsLink(gta) && guestIsLink(facebook) && guestIsLink(twitter) && guestIsLink(google)){
                GtaLog.debugLog("该游客账号已经绑定了所有第三方账号");
                UpgradeManager.getInstance().guestUpgradeSuccessCallback(); //游客升级成功后，通知回调
                mSdkActivity.finish();
            }else{
                // Each true flag hides the matching button; other link types skip this filtering
                // and use the layout's single-account mode.
                layout.showButton(guestIsLink(gta), guestIsLink(facebook), guestIsLink(twitter), guestIsLink(google));
            }
        }
    }

    private String gta;
    private String facebook;
    private String twitter;
    private String google;

    private View.OnClickListener mGtarcadeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "在账号升级页选择升级为GTA账号", "guest", "uptogta", "1");
            UpgradeManager.getInstance().gtarcadeUpgradeUi(mSdkActivity, true, "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel",false);
            UpgradeManager.getInstance().setCanBack(false);
            mSdkActivity.finish();
        }
    };

    private View.OnClickListener mFacebookClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "在账号升级页选择升级为FB账号", "guest", "uptofb", "1");
            FacebookManager.getInstance().login(mSdkActivity, mLoginCallback);
        }
    };

    private View.OnClickListener mGoogleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "在账号升级页选择升级为google账号", "guest", "uptogoogle", "1");
            GooglePlusManager.getInstance().login(mSdkActivity, mLoginCallback);
        }
    };

    private View.OnClickListener mTwitterClickListener = new View.OnClickListener()  {

        @Override
        public void onClick(View v) {
            GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "在账号升级页选择升级为twitter账号", "guest", "uptotwitter", "1");
            TwitterManager.getInstance().login(mSdkActivity, mLoginCallback);
        }
    };

    /**
     * Success passes the OAuthUser to UpgradeManager.oAuthUpgrade, and failure shows the message
     * as a toast.
     */
    private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {

        @Override
        public void onSuccess(OAuthUser obj) {
            UpgradeManager.getInstance().oAuthUpgrade(mSdkActivity, obj);
        }

        @Override
        public void onFilure(String msg) {
            ToastUtils.show(mSdkActivity, msg);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked here; each manager receives every result and is left to pick
        // out its own.
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        TwitterManager.getInstance().onActivityResult(requestCode, resultCode, data);
        GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void onDestroy() {
        if(Constants.GUEUST_UPGRADE_TIPS_MODEL_EXIT == 0)
            UpgradeManager.getInstance().notifyLinkFailure(mSdkActivity);
	    super.onDestroy();
	}
    //游客账号绑定返回的状态是否已经绑定
    private boolean guestIsLink(String str){
        if(!TextUtils.isEmpty(str) && str.equals("1")){
            return true;
        }
        return false;
    }
}
