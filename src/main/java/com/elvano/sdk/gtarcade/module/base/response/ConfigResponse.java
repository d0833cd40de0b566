/*
 * Holds the configuration entries that a server response carries under its JSON "data" key, stored
 * in a "config" table keyed by an integer id. The public string constants are plain configuration
 * key strings, and this class itself never reads them.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;
import com.elvano.android.framework.json.annotation.JSONField;

import java.util.List;

@Table(name = "config")
public class ConfigResponse extends BaseResponse
{
    public static final String ACTIVATION_CODE = "useActivationCode";
    /**
     * The key value is "contractUrl" even though the constant is named REGISTER, so match entries
     * on the string value.
     */
    public static final String REGISTER = "contractUrl";
    public static final String GUEST_VISIBILITY = "guestVisibility";
    public static final String GTARCADE_VISIBILITY = "gtarcadeVisibility";
    public static final String FACEBOOK_VISIBILITY = "facebokVisibility";
    public static final String TWITTER_VISIBILITY = "twitterVisibility";
    public static final String GOOGLE_VISIBILITY = "googleVisibility";
    public static final String SUPPORT = "supportUrl";
    public static final String NEW_CONTRACT_URL = "newContractUrl";
    public static final String NEW_CONTRACT_URL_1 = "newContractUrl_1";
    public static final String NEW_CONTRACT_URL_2 = "newContractUrl_2";
    public static final String NEW_CONTRACT_URL_3 = "newContractUrl_3";
    public static final String NEW_CONTRACT_URL_4 = "newContractUrl_4";


    public static final String WEBPAY = "webPayUrl";
    public static final String FORGET_PSW = "forgotpwdUrl";
    public static final String ACCOUNT_PROTECT = "protectStatus";
    public static final String LOGIN = "loginStatus";


    // gdpr
    public static final String IS_OPEN_GDPR = "isOpenGdpr";
    /**
     * The GDPR keys follow the same naming style as the keys above and are only string literals
     * here.
     */
    public static final String GDPR_URL_TERMS = "gdprUrlTerms";
    public static final String GDPR_URL_PRIVACY = "gdprUrlPrivacy";
    public static final String GDPR_VERSION = "gdprVersion";

    /**
     * Fixed serial version so that serialized instances stay readable while the field layout stays
     * the same.
     */
    private static final long serialVersionUID = 2588959691355355419L;

    /**
     * Primary key column for the "config" table.
     */
    @Id
    private int id;

    /**
     * Filled from the JSON array named "data", so the Java field name differs from the JSON key.
     */
    @JSONField(name = "data")
    private List<InitConfig> config;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public List<InitConfig> getConfig()
    {
        return config;
    }

    public void setConfig(List<InitConfig> config)
    {
        this.config = config;
    }
}
