// Stand-in for OkGo 3.x Response (see com/lzy/okgo/OkGo.java): the converted body or the failure, with the okhttp call.
package com.lzy.okgo.model;

import okhttp3.Call;

public final class Response<T> {
    private final T body;
    private final Throwable throwable;
    private final Call rawCall;

    public Response(T body, Throwable throwable, Call rawCall) {
        this.body = body;
        this.throwable = throwable;
        this.rawCall = rawCall;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }

    public Call getRawCall() {
        return rawCall;
    }
}
