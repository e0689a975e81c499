/*
 * Describes the compress step, which registers a CompressWork under WorkType.COMPRESS, and carries
 * the target size and quality for that work.
 */
package takephoto.workflow

import com.blankj.utilcode.util.ScreenUtils
import com.u51.android.takephoto.constant.WorkType
import com.u51.android.takephoto.ui.ActivityHost
import com.u51.android.takephoto.workflow.worker.CompressWork
import photo.PhotoManager
import app.takephoto.work.PhotoWork

class CompressWorkflow constructor(container: ActivityHost, manager: PhotoManager) : BaseWorkflow(container, manager) {


    override fun getWorkType(): WorkType {
        return WorkType.COMPRESS
    }


    private var fileName: String = ""  //压缩图片名字
    /**
     * Width and height default to the screen size read when the workflow is constructed. setSize
     * replaces both and does not check their range.
     */
    var width: Int = ScreenUtils.getScreenWidth()
        private set  //图片设置的宽
    var height: Int = ScreenUtils.getScreenHeight()
        private set  //图片设置的高
    /**
     * Stays 0 unless setQuality is called.
     */
    var quality: Int = 0
        private set  //图片压缩的质量

    override fun createWork(): PhotoWork {
        return CompressWork(container, this)
    }

    fun setSize(width: Int, height: Int): CompressWorkflow {
        this.width = width
        this.height = height
        return this
    }

    fun setQuality(quality: Int): CompressWorkflow {
        this.quality = quality
        return this
    }
}
