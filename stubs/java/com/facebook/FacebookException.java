// Stand-in for the Facebook login SDK (not rebuilt): signing in completes at once with a stand-in
// account, through the same callbacks and onActivityResult path as the real one.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
