/*
 * Callback interface that receives one non-null string value from its caller.
 */
package app.callback;

import androidx.annotation.NonNull;

public interface StringCallback {
    /**
     * String回调
     */
    void accept(@NonNull String value);
}
