/*
 * Maps a login answer: the envelope's "data" object becomes the Session, whose keys sign later
 * requests.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import com.elvano.android.framework.json.annotation.JSONField;

public class SessionResponse extends BaseResponse
{
    private static final long serialVersionUID = 1L;

    @JSONField(name = "data")
    private Session session;

    public Session getSession()
    {
        return session;
    }
}
