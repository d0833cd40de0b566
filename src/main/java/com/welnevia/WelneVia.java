/*
 * Provides a single shared registry with one slot for each kind of SDK callback listener. The game
 * registers listeners through the setters, and SDK code reads them through the getters whenever it
 * has a result to report. Each setter replaces whatever was stored before, with no null check. The
 * switch-account getter is the only one that can fill its own slot: when nothing is registered it
 * builds a default that forwards every result to the login listener.
 */
package com.welnevia;

import com.welnevia.listener.BackDownListener;
import com.welnevia.listener.ExitListener;
import com.welnevia.listener.InitListener;
import com.welnevia.listener.LoginListener;
import com.welnevia.listener.LogoutListener;
import com.welnevia.listener.OpenPageListener;
import com.welnevia.listener.PayListener;
import com.welnevia.listener.SwitchAccountListener;
import com.welnevia.model.UserInfo;

public class WelneVia {
    /**
     * The instance is created lazily on the first getInstance call and is never reset afterwards.
     */
    private static WelneVia _instance;

    private WelneVia() {
    }

    /**
     * Every call after the first returns the same object, so listeners set through one call are
     * visible to all later callers.
     */
    public static WelneVia getInstance() {
        if(_instance == null) {
            _instance = new WelneVia();
        }
        return _instance;
    }

    //InitListener
    private InitListener _initListener = null;
    /**
     * A later call overwrites the earlier listener, and passing null clears the slot.
     */
    public void setInitListener(InitListener listener) {this._initListener = listener;}

    //LoginListener
    private LoginListener _loginListener = null;
    public void setLoginListener(LoginListener listener) {this._loginListener = listener; }

    //LogoutListener
    private LogoutListener _logoutListener = null;
    public void setLogoutListener(LogoutListener listener) {this._logoutListener = listener; }

    //ExitListener
    private ExitListener _exitListener = null;
    public void setExitListener(ExitListener listener) {this._exitListener = listener; }

    //PayListener
    private PayListener _payListener = null;
    public void setPayListener(PayListener listener) {this._payListener = listener; }

    //OpenPageListener
    private OpenPageListener _openPageListener = null;
    public void setOpenPageListener(OpenPageListener listener) {this._openPageListener = listener; }

    //BackDownListener
    private BackDownListener _backDownListener = null;
    public void setBackDownListener(BackDownListener listener) {this._backDownListener = listener; }

    //SwitchAccountListener
    private SwitchAccountListener _switchAccountListener = null;
    public void setSwitchAccountListener(SwitchAccountListener listener) {this._switchAccountListener = listener; }

    //get
    public InitListener getInitListener() {
        return this._initListener;
    }
    public LoginListener getLoginListener() {
        return this._loginListener;
    }
    public LogoutListener getLogoutListener() {
        return this._logoutListener;
    }
    public ExitListener getExitListener() {
        return this._exitListener;
    }
    public PayListener getPayListener() {
        return this._payListener;
    }
    public OpenPageListener getOpenPageListener() {
        return this._openPageListener;
    }
    public BackDownListener getBackDownListener(BackDownListener listener) {
        return this._backDownListener;
    }

    //getSwitchAccountListener: falls back to forwarding results to the login listener
    public SwitchAccountListener getSwitchAccountListener() {
        // The default listener is created once and cached in the field. Later calls return it
        // until setSwitchAccountListener replaces it. If that call passes null, the next get
        // builds a fresh default.
        if (_switchAccountListener == null) {
            _switchAccountListener = new SwitchAccountListener() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    // _loginListener is read each time a callback fires, not when the default is
                    // built. A login listener registered after this point still receives the
                    // results. If no login listener is set, the result is dropped without any
                    // error.
                    if (_loginListener != null) {
                        _loginListener.onSuccess(userInfo);
                    }
                }

                @Override
                public void onCancel() {
                    if (_loginListener != null) {
                        _loginListener.onCancel();
                    }
                }

                @Override
                public void onFailed(String message, String trace) {
                    if (_loginListener != null) {
                        // message and trace are passed on unchanged, so a login listener cannot
                        // tell a switch-account failure apart from a login failure.
                        _loginListener.onFailed(message,trace);
                    }
                }
            };
        }
        return _switchAccountListener;
    }

}
