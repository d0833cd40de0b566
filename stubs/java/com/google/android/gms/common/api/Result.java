// Stand-in for Google Sign-In (not rebuilt): signing in completes at once with a stand-in account,
// through the same onActivityResult path as the real one.
package com.google.android.gms.common.api;

public interface Result {

    Status getStatus();
}
