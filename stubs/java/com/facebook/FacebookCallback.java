// Stand-in for the Facebook login SDK (not rebuilt): signing in completes at once with a stand-in
// account, through the same callbacks and onActivityResult path as the real one.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
