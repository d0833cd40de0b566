// Stand-in for the outside HTTP library's request type (the library is not in the repo).
package com.elvano.android.framework.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST, HEAD
    }
}
