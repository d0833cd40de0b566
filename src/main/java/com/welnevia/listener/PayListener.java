package com.welnevia.listener;

/**
 * @description 支付回调接口
 **/
public interface PayListener {
    /**
     * @description 下单成功
     * @param orderId 服务器返回的订单号
     * @param cpOrderId 游戏订单号
     * @param extra 游戏透传参数
     **/
    void onSuccess(String orderId, String cpOrderId, String extra);

    /**
     * @description 支付失败
     * @param cpOrderId 游戏订单号
     * @param message 错误描述
     * @param trace 错误堆栈
     **/
    void onFailed(String cpOrderId, String message, String trace);
}
