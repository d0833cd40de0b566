/*
 * OAuth user for Facebook sign-ins: account type 2, server name "facebook".
 */
package com.elvano.sdk.gtarcade.common.oauth.facebook;

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

public class FacebookUser extends OAuthUser {

    public FacebookUser() {
        setType(2);
    }

    @Override
    public String getOAuthTypeName() {
        return "facebook";
    }
}
