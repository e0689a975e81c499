/*
 * Describes the crop step, which registers a CropWork under WorkType.CROP. The work is given this
 * workflow, which holds the output size, file path and name, preview config and edit mode.
 */
package takephoto.workflow

import com.u51.android.takephoto.config.PreviewUIConfig
import com.u51.android.takephoto.constant.WorkType
import com.u51.android.takephoto.ui.ActivityHost
import com.u51.android.takephoto.widget.photoedit.mode.EditPhotoMode
import com.u51.android.takephoto.workflow.worker.CropWork
import photo.PhotoManager
import app.takephoto.work.PhotoWork

class CropWorkflow constructor(container: ActivityHost, manager: PhotoManager) : BaseWorkflow(container, manager) {

    override fun getWorkType(): WorkType {
        return WorkType.CROP
    }

    override fun createWork(): PhotoWork {
        return CropWork(container, this)
    }

    var previewConfig: PreviewUIConfig? = null  //编辑图片界面显示配置
        private set


    /**
     * The size defaults to 300x300 until setOutputSize replaces both values.
     */
    var outputWidth = 300  //图片设置的宽
        private set
    var outputHeight = 300  //图片设置的高
        private set

    fun setOutputSize(width: Int, height: Int): CropWorkflow {
        this.outputWidth = width
        this.outputHeight = height
        return this
    }

    var filePath: String = ""  //图片路径
    var fileName: String = ""  //文件名字
        private set
    /**
     * These setters are private and this class assigns neither field, so previewConfig stays null
     * and editMode stays PREVIEW.
     */
    var editMode: EditPhotoMode = EditPhotoMode.PREVIEW  //编辑图片模式,默认为预览模式
        private set

}
