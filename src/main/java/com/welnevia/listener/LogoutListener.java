package com.welnevia.listener;

/**
 * @description 登出回调接口
 **/
public interface LogoutListener {
    /**
     * @description 登出成功
     **/
    void onSuccess();
}
