package tracker

import app.appctx.LoggerManager
import com.u51.android.takephoto.callback.logger.PageId
import com.u51.loggerkit.microlog.type.LoggerEventType
import eventlog.TakePhotoEventLogger

/**
 * Logs a view of a take-photo page and makes it the page of later clicks.
 */
object PageTracker {
    @JvmStatic
    fun track(pageId: PageId) {
        TakePhotoEventLogger.page = pageId
        LoggerManager.LogBuilder.create()
            .setCurrentPage("take_photo_" + pageId.name.lowercase())
            .setEventType(LoggerEventType.VIEW)
            .send()
    }
}
