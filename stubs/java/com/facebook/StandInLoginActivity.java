// Stand-in for the Facebook login SDK (not rebuilt): signing in completes at once with a stand-in
// account, through the same callbacks and onActivityResult path as the real one.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stands in for the Facebook login screen: it accepts at once, answering with the stand-in account
 * it was started with. Declare it in the app's manifest.
 */
public class StandInLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
