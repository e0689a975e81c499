/*
 * Serves as an entry screen: it checks the user session, resolves a Flutter route and arguments
 * from the intent, has FlutterBoost open that page, then finishes. The route comes from the
 * "extra_url" extra, else from the data URI path, else "/home". Any text after "?" is parsed into
 * the arguments map.
 */
package com.talteza.auto.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.u51.android.u51usersdk.UserCenterManager
import com.talteza.auto.base.BaseActivity
import com.talteza.auto.utils.Logger
import com.talteza.auto.utils.QueryParser
import user.sdk.UserSession

class LaunchActivity : BaseActivity() {

    private var currentUrl: String? = "/home"
    private var arguments: Map<String, Any> = hashMapOf()

    private val tag = LaunchActivity::class.java.simpleName

    companion object {
        fun start(context: Context, url: String?) {
            val intent = Intent(context, LaunchActivity::class.java).apply {
                putExtra("extra_url", url)
                // NEW_TASK lets callers pass a non-Activity context, such as an application
                // context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Built only on first use, which happens only when syncUserCenter finds both a user id and a
     * token.
     */
    private val userCenterManager by lazy {
        UserCenterManager(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        syncUserCenter()

        parseIntentUrl()

        Logger.log(tag, "flutterUrl : ${currentUrl} args: ${arguments}")

        FlutterBoostRouteOptions.Builder()
            .pageName(currentUrl)
            .arguments(arguments)
            .requestCode(1111)
            .build()
            .let {
                FlutterBoost.instance().open(it)
                finish()
            }
    }

    private fun parseIntentUrl() {
        currentUrl = intent?.getStringExtra("extra_url")
        if (currentUrl.isNullOrBlank()) {
            currentUrl = intent?.data?.path ?: "/home"
        }
        // 检查是否包含参数
        currentUrl?.let {
            if (it.contains("?")) {
                // Only the text between the first and second "?" becomes the query; for
                // "/detail?id=7" the route is "/detail" and "id=7" goes to QueryParser.
                val pathAndQuery = it.split("?")
                currentUrl = pathAndQuery[0]
                val queryString = pathAndQuery[1]
                arguments = QueryParser.parse(queryString)
            }
        }
    }

    // 已有用户 id 和 token 时才调用用户中心
    private fun syncUserCenter() {
        if(!UserSession.userId().isNullOrEmpty() && !UserSession.token().isNullOrEmpty()) {
            userCenterManager.checkLoginState()
        }
    }

    /**
     * Refreshes the stored route and arguments for a reused instance and logs them, but does not
     * open a page.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        parseIntentUrl()

        Logger.log(tag, "onNewIntent : ${currentUrl}")
    }
}
