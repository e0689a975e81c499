package eventlog

import app.appctx.LoggerManager
import com.u51.android.takephoto.callback.logger.PageId
import com.u51.android.takephoto.callback.logger.ViewId
import com.u51.loggerkit.microlog.type.LoggerEventType

/**
 * Click log of the preview/crop screen; the page is the one [tracker.PageTracker] last showed.
 */
object TakePhotoEventLogger {
    @JvmStatic
    var page: PageId? = null

    @JvmStatic
    fun logClick(viewId: ViewId) {
        LoggerManager.LogBuilder.create()
            .setCurrentPage("take_photo_" + (page?.name ?: PageId.PREVIEW.name).lowercase())
            .setCurrentEvent(viewId.name.lowercase())
            .setEventType(LoggerEventType.CLICK)
            .send()
    }

    @JvmStatic
    fun clear() {
        page = null
    }
}
