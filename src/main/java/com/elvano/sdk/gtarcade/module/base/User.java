package com.elvano.sdk.gtarcade.module.base;

import java.io.Serializable;

/**
 * Credentials of an account: the payload of a register response, and what a guest logs in with.
 */
public class User implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String username;

    private String password;

    private String uuid;

    public User()
    {
    }

    public User(String username)
    {
        this.username = username;
    }

    public User(String username, String password)
    {
        this(username);
        this.password = password;
    }

    public User(String username, String password, String uuid)
    {
        this(username, password);
        this.uuid = uuid;
    }

    public String getUsername()
    {
        return username;
    }

    public String getPassword()
    {
        return password;
    }

    public String getUuid()
    {
        return uuid;
    }
}
