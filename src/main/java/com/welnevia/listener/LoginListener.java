package com.welnevia.listener;

import com.welnevia.model.UserInfo;

/**
 * @description 登录回调接口
 **/
public interface LoginListener {
    /**
     * @description 登录成功
     * @param userInfo 登录后获取到的用户信息
     **/
    void onSuccess(UserInfo userInfo);//登录成功回调

    /**
     * @description 登录失败
     * @param code 错误码
     * @param message 错误信息
     **/
    void onFailed(String code, String message);//登录失败回调

    /**
     * @description 取消登录
     **/
    void onCancel();

}
