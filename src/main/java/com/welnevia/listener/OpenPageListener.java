package com.welnevia.listener;

/**
 * @description 打开外部页面回调接口
 **/
public interface OpenPageListener {
    /**
     * @description 页面已交给系统打开
     **/
    void onSuccess();
}
