/*
 * Receives a request failure, converted to BaseHttpException, instead of the default toast.
 */
package app.base;

import com.u51.android.u51usersdk.base.BaseHttpException;

public interface ErrorCallback {

    void onError(BaseHttpException exception);
}
