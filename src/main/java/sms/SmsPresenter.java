/*
 * Sends SMS codes on behalf of a view. onResult runs the request through error handling and a
 * frequent-send interceptor, shows a loading progress, and tells the view when the send succeeds.
 * SendThrottle stores the three latest send times in LoginPrefs.
 */
package sms;

import com.u51.android.u51usersdk.R;

import java.util.LinkedList;

import app.base.ApiResponse;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.helpers.LoginPrefs;
import app.sms.FrequentSendInterceptor;
import app.sms.SmsCodeRequest;

public class SmsPresenter implements SmsCallback {

    public SmsView view;

    public SmsPresenter(SmsView view) {
        this.view = view;
    }

    public static class SendThrottle {
        public static int WINDOW_MS = 3600000;

        /**
         * Every call records the current time as a send, even when the result is true. The result
         * is true when the newest of the three kept times is less than WINDOW_MS (one hour) after
         * the oldest. For example, sends at 0, 20 and 50 minutes differ by 3,000,000 ms, so the
         * sender is limited. If the newest time equals an earlier one, indexOf finds the earlier
         * entry and the check is skipped.
         */
        public static boolean isRateLimited() {
            LinkedList<Long> list = LoginPrefs.getSendSmsTimes();
            list.add(System.currentTimeMillis());
            if (list.size() > 3) {
                list.removeFirst();
            }
            LoginPrefs.saveSendSmsTimes(list);
            if (list.size() >= 3) {
                Long last = list.getLast();
                int i = list.indexOf(last);
                if (i >= 2) {
                    Long prevPrev = list.get(i - 2);
                    long windowMs = last - prevPrev;
                    if (windowMs < WINDOW_MS) {
                        return true;
                    }
                }
            }
            return false;
        }

        public static void reset() {
            LoginPrefs.saveSendSmsTimes(null);
        }
    }

    @Override
    public void onResult(int type, String phone) {
        SmsCodeRequest request = new SmsCodeRequest(phone, type);
        request.sendSmsCode2()
               .compose(new ErrorHandlingTransformer<>(view.getSubscriptionHost()))
               .compose(new FrequentSendInterceptor<ApiResponse>(view.getActivity(), view))
               .subscribe(new ProgressSubscriber<ApiResponse>(view.getActivity(), R.string
                       .u51_user_sms_loading) {
                   @Override
                   public void onResult(ApiResponse apiResponse) {
                       view.onSendSuccess();
                   }
               });
    }
}
