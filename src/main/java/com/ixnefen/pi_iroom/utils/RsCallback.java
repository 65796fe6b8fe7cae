package com.ixnefen.pi_iroom.utils;

/** The answer of a room server call: the parsed response, or an error code (10000 no answer, 10001 unreadable). */
public interface RsCallback<T> {
    void onFailure(int errorCode);

    void onResponse(T response);
}
