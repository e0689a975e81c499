/*
 * Runs the whitelist use case and stores each emitted whitelist in the static
 * WhiteListUtil.whiteList field; failure and completion leave that field unchanged.
 */
package app.whitelist;

import com.enniu.android.welvatra.data.bean.GuanJiaRestErrorsV2;
import com.enniu.android.welvatra.domain.WelvaTraSubscriber;
import com.u51.android.jsbridgeweb.whitelist.WhiteListUtil;

public class WhiteListLoader {

	public static void fetchWhiteList() {
		new WhiteListUseCase().execute(new WelvaTraSubscriber<WhiteList>() {
			@Override
			public void onNext(WhiteList whiteList) {
				WhiteListUtil.whiteList = whiteList;
			}

			@Override
			public void onFailure(Throwable e, GuanJiaRestErrorsV2 errors) {
			}

			@Override
			public void onCompleted() {
			}
		});
	}
}
