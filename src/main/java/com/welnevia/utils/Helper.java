package com.welnevia.utils;

import com.welnevia.SdkInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Helper {

    /**
     * Loads the channel adapter com.welnevia.<sdkChannel>.sdk, as WelneViaApplication loads the
     * channel's ImplementApplication. If the class is missing or cannot be instantiated, this
     * returns null.
     */
    public static SdkInterface LoadAdapter(String sdkChannel) {
        try {
            Class<?> aClass = Class.forName("com.welnevia." + sdkChannel + ".sdk");
            return (SdkInterface) aClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Form encoding (a space becomes '+').
     */
    public static String urlEncodeUTF8(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
