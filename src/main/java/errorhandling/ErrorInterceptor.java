package errorhandling;

import com.u51.android.u51usersdk.base.BaseHttpException;

/**
 * Sees an error before BaseErrorHandler shows it; true means the error was handled here.
 */
public interface ErrorInterceptor {
    boolean intercept(BaseHttpException exception);
}
