package com.welnevia.listener;

import com.welnevia.model.UserInfo;

/**
 * @description 切换账号回调接口
 **/
public interface SwitchAccountListener {
    /**
     * @description 切换成功
     * @param userInfo 新账号的用户信息
     **/
    void onSuccess(UserInfo userInfo);

    /**
     * @description 取消切换
     **/
    void onCancel();

    /**
     * @description 切换失败
     * @param message 错误描述
     * @param trace 错误堆栈
     **/
    void onFailed(String message, String trace);
}
