package com.elvano.sdk.gtarcade.module.base;

import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;

import java.io.Serializable;

/**
 * An account that logged in on this device, one row of the "account" table in yz_grarcade.db.
 * Columns are named after the fields. Types: 0 guest, 1 gtarcade, 2 facebook, 3 twitter, 4 google.
 */
@Table(name = "account")
public class Account implements Serializable
{
    private static final long serialVersionUID = 1L;

    @Id
    private int id;

    private int type;

    private String username;

    private String password;

    private String uuid;

    /**
     * The queries order by the column "login_time", so the field carries that name.
     */
    private long login_time;

    private String authToken;

    private String authUser;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public boolean isGuest()
    {
        return type == 0;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    public void setLoginTime(long loginTime)
    {
        this.login_time = loginTime;
    }

    public void setAuthToken(String authToken)
    {
        this.authToken = authToken;
    }

    public String getAuthUser()
    {
        return authUser;
    }

    public void setAuthUser(String authUser)
    {
        this.authUser = authUser;
    }
}
