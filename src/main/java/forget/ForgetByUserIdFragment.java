package forget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.u51.android.u51usersdk.R;

import app.base.BaseFragment;
import app.helpers.ToastHelper;
import app.tracking2.ViewClickTracker;
import user.sdk.AccountNavigator;

/**
 * Forgot password, by user id: the entered id goes to ForgetAccountCheckRiskActivity (through
 * AccountNavigator.pendingRiskUserId, see BaseUserCenterActivity), which checks how that account
 * may be recovered.
 */
public class ForgetByUserIdFragment extends BaseFragment implements View.OnClickListener {
    public EditText userIdInput;

    @Override
    public int getLayoutRes() {
        return R.layout.u51_user_fragment_forget_pwd_by_user_id;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userIdInput = (EditText) findView(R.id.EditText_Input_Name);
        findView(R.id.Button_Submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String userId = userIdInput.getText().toString().trim();
        if (TextUtils.isEmpty(userId)) {
            ToastHelper.showToastResId(R.string.u51_user_pwd_forget_by_user_id_hint);
        } else {
            // The host is created again, and a user-center screen's creation opens the risk check
            AccountNavigator.pendingRiskUserId = userId;
            getActivity().recreate();
        }
        ViewClickTracker.getInstance().onViewClick(v);
    }
}
