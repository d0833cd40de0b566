// Stand-in for the outside library's I/O helper (the library is not in the repo).
package com.elvano.android.framework.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    /** Closes closeable when it is not null, ignoring an IOException. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
