package com.elvano.sdk.gtarcade.module.register;

import com.elvano.android.framework.json.annotation.JSONField;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/**
 * Answer of a registration: the new account's credentials.
 */
public class RegisterResponse extends BaseResponse
{
    private static final long serialVersionUID = 1L;

    @JSONField(name = "data")
    private User user;

    public User getUser()
    {
        return user;
    }
}
