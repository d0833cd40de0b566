/*
 * OAuth user for Twitter sign-ins: account type 3, server name "twitter".
 */
package com.elvano.sdk.gtarcade.common.oauth.twitter;

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

public class TwitterUser extends OAuthUser {

    public TwitterUser() {
        setType(3);
    }

    @Override
    public String getOAuthTypeName() {
        return "twitter";
    }
}
