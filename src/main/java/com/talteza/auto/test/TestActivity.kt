/*
 * Test screen whose button sends a custom broadcast carrying a fixed title and content.
 */
package com.talteza.auto.test

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.u51.android.push.model.MessageModel
import com.u51.android.push.model.PushPlatform
import com.talteza.auto.R
import com.talteza.auto.base.BaseActivity

class TestActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The application is passed as context, so the null check in sendTestBroadcast always
        // passes here.
        findViewById<View>(R.id.btn_test).setOnClickListener {
            // 创建广播事件
            sendTestBroadcast(this.getApplication(), null, null)
        }
    }


    /**
     * Returns without sending when context is null; otherwise the intent goes out through this
     * activity's sendBroadcast, not through context.
     */
    fun sendTestBroadcast(context: Context?, androidPushBean: MessageModel?, pushPlatform: PushPlatform?) {
        if (context == null) return

        // 发送广播
        val broadcastIntent = Intent("com.example.MY_CUSTOM_BROADCAST")
        broadcastIntent.putExtra("title", "Hello, Broadcast!")
        broadcastIntent.putExtra("content", "This is a notification from broadcast.")
        this.sendBroadcast(broadcastIntent)
    }
}
