/*
 * Receives either a result of type T or a CommonException from an asynchronous call.
 */
package app.callback;

import com.ixleria.kouyu.library.net.CommonException;

public interface Callback<T> {
    void onSuccess(T stats);
    void onError(CommonException e);
}
