package app.takephoto

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.TextView

/**
 * A modal dialog that shows one line of progress text ("压缩中...", "保存中...").
 */
class TakePhotoLoadingDialog(context: Context) : Dialog(context) {
    private val messageView = TextView(context).apply {
        gravity = Gravity.CENTER
        setPadding(48, 48, 48, 48)
    }

    init {
        setContentView(messageView)
        setCancelable(false)
    }

    fun setMessage(message: String): TakePhotoLoadingDialog {
        messageView.text = message
        return this
    }
}
