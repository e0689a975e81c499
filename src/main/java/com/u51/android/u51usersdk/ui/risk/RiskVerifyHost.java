package com.u51.android.u51usersdk.ui.risk;

import androidx.fragment.app.Fragment;

/**
 * A screen that can open the risk verification steps: the fragment the steps report back to, and
 * whether it may open them now.
 */
public interface RiskVerifyHost {
    Fragment getFragment();

    boolean canLaunchVerify();
}
