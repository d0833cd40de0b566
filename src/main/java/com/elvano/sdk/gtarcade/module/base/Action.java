package com.elvano.sdk.gtarcade.module.base;

import java.io.Serializable;

/**
 * What the server asks the client to show after a login; 1 means show.
 */
public class Action implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int upgrade;

    private int bulletin;

    /** The bulletin text shown after login. */
    private String content;

    public boolean showUpgrade()
    {
        return upgrade == 1;
    }

    public boolean showBulletin()
    {
        return bulletin == 1;
    }

    public String getContent()
    {
        return content;
    }
}
