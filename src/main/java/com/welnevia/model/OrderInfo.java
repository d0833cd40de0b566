/*
 * Holds one game purchase order as string fields that the game sets and later reads back through
 * plain getters and setters. getQueryParams turns all eight fields into a single query-string
 * fragment.
 */
package com.welnevia.model;

public class OrderInfo {
    private String cpOrderId; //游戏订单号
    private String itemId; //商品ID
    private String itemName; //商品名称
    private String money; //金额
    private String coin; //游戏币数量
    private String currency; //货币类型
    private String extra; //透传参数, 支付成功后原样返回
    private String callBackUrl; //支付结果通知地址, 没有可不传

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    /**
     * 构建查询接口时使用
     *
     * @return
     */
    public String getQueryParams() {
        // Every pair starts with '&', so the result is meant to be appended after an existing
        // query. Values are concatenated as they stand, and a field never set shows up as the text
        // "null": with only cpOrderId "A1" set, the result begins "&cpOrderId=A1&itemId=null".
        return "&cpOrderId=" + cpOrderId + "&itemId=" + itemId + "&itemName=" + itemName + "&money=" + money +
                "&coin=" + coin + "&currency=" + currency + "&extra=" + extra + "&callBackUrl=" + callBackUrl;
    }
}
