/*
 * Displays the activity_unroutable_page layout and fills its message view with a fixed
 * invalid-route prefix, a line break and the page name from the "unroutable_page_name" extra, or
 * "Unknown" when that extra is absent.
 */
package com.talteza.auto.page

import android.os.Bundle
import android.widget.TextView
import com.talteza.auto.R
import com.talteza.auto.base.BaseActivity

/**
 * 不可路由页面的 Activity
 */
class UnroutablePageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unroutable_page)
        // 从 Intent 中获取页面名称
        val pageName = intent.getStringExtra("unroutable_page_name") ?: "Unknown"

        // 设置提示信息
        val textView = findViewById<TextView>(R.id.tv_unroutable_page_message)
        textView.text = "无效的路由地址: \n" + pageName
    }
}
