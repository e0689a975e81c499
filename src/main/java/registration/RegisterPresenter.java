package registration;

import android.content.Intent;

/**
 * Registers a mobile with its SMS code and an optional invite code; the screen passes on its
 * activity results (the risk steps report through them).
 */
public interface RegisterPresenter {
    void register(String mobile, String code, String inviteCode);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
