package com.welnevia.listener;

/**
 * @description 退出游戏回调接口
 **/
public interface ExitListener {
    /**
     * @description 退出游戏成功
     **/
    void onSuccess();

    /**
     * @description 退出游戏失败
     * @param code 错误码
     * @param message 错误描述
     **/
    void onFailed(String code,String message);//退出失败回调
}
