/*
 * OAuth user for Google sign-ins: account type 4, server name "googlenew".
 */
package com.elvano.sdk.gtarcade.common.oauth.google;

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

public class GoogleUser extends OAuthUser {

    public GoogleUser() {
        setType(4);
    }

    @Override
    public String getOAuthTypeName() {
        return "googlenew";
    }
}
