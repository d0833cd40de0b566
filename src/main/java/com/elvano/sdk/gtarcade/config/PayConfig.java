package com.elvano.sdk.gtarcade.config;

/**
 * The game's order for SdkManager.webPay. Empty fields are left out of the pay page's query.
 */
public class PayConfig {

    public String price;
    public String priceName;
    public String productDesc;
    public String orderId;
    public String extra;
    public String product_id;
}
