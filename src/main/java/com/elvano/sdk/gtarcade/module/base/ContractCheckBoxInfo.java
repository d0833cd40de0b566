package com.elvano.sdk.gtarcade.module.base;

import java.io.Serializable;

/**
 * One clause of the contract confirmation, handed to the treaty details page.
 */
public class ContractCheckBoxInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
}
