package com.elvano.sdk.gtarcade.module.base;

import java.io.Serializable;

/**
 * One clause of the contract confirmation, handed to the treaty details page: its name, the page
 * that shows it and whether the player ticked it.
 */
public class ContractCheckBoxInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String title;

    private final String url;

    private boolean checked;

    public ContractCheckBoxInfo(String title, String url)
    {
        this.title = title;
        this.url = url;
    }

    public String getTitle()
    {
        return title;
    }

    public String getUrl()
    {
        return url;
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }
}
