/*
 * Handles the /open_wechat_mini_program deep link by reading the userName, type and path query
 * values and passing them to ShareManager to open a WeChat mini program.
 */
package app.deeplink;

import app.share.ShareManager;

import okdeeplink.DeepLinkService;
import okdeeplink.Path;
import okdeeplink.Query;

public abstract class MiniProgramService extends DeepLinkService {

    @Path("/open_wechat_mini_program")
    public void openMiniProgram(@Query("userName") String userName, @Query("type") int type, @Query("path") String path) {
        ShareManager.getInstance().launchWeChatMiniProgram(context, type, userName, path);
    }
}
