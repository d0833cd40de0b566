package com.welnevia.listener;

/**
 * @description 返回键回调接口. WelneVia only stores and returns it; nothing in the SDK calls it yet.
 **/
public interface BackDownListener {
}
