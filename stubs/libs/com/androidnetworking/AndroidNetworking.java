// Stand-in for Fast Android Networking (AndroidNetworking): the entry point; only GET is provided,
// and requests run through plain OkHttp (see ANRequest).
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    private AndroidNetworking() {}

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
