package com.welnevia.listener;

/**
 * @description 初始化回调接口
 **/
public interface InitListener {
    /**
     * @description 渠道初始化完成
     **/
    void onSuccess();
}
