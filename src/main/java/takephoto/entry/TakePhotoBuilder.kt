/*
 * Collects photo options in a fluent builder and turns them into a chain of workflows on one
 * PhotoManager: a camera or album source, an optional crop, then compression, which starts with
 * the callback. create supplies the Activity, used both as the dialog context and to build the
 * manager. show2 picks the source from selectType and asks the user when both sources are allowed.
 */
package takephoto.entry

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.blankj.utilcode.util.ScreenUtils
import com.u51.android.takephoto.SelectType
import callback.TakeCallback
import photo.PhotoManager

class TakePhotoBuilder() {
    /**
     * Both are set only by the private constructor that create calls. The public no-arg
     * constructor leaves them unset, and reading them then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    lateinit var mTakePhotoManager: PhotoManager

    private constructor(activity: Activity) : this() {
        mContext = activity
        mTakePhotoManager = ManagerHolder.createManager(activity)
    }

    private var cropEnabled: Boolean = false  // 是否开启剪裁
    private var outputWidth: Int = 0
    private var outputHeight: Int = 0
    private var selectType: SelectType = SelectType.CAMERA_ALBUM
    private var rationale: String = ""
    /**
     * 设置拍照时使用的权限说明
     */
    fun setRationale(rationale: String): TakePhotoBuilder {
        this.rationale = rationale
        return this
    }


    fun setCropEnabled(cropEnabled: Boolean): TakePhotoBuilder {
        this.cropEnabled = cropEnabled
        return this
    }

    /**
     * 设置图片的宽高
     */
    fun setOutputSize(width: Int, height: Int): TakePhotoBuilder {
        this.outputWidth = width
        this.outputHeight = height
        return this
    }

    /**
     * 选择+剪裁+压缩
     */
    private fun run(camera: Boolean, callback: TakeCallback) {

        // A zero dimension falls back to the screen size and is written back into the builder. For
        // example, setOutputSize(0, 800) on a 1080-wide screen gives 1080x800, for this run and
        // for later ones.
        if (outputWidth == 0) {
            outputWidth = ScreenUtils.getScreenWidth()
        }
        if (outputHeight == 0) {
            outputHeight = ScreenUtils.getScreenHeight()
        }
        // Each prepareManager registers a newly created work with the manager's dispatcher, so the
        // source step is registered before crop and compress.
        if (camera) {
            //拍照+压缩+剪裁
            mTakePhotoManager.camera().setRationale(rationale).prepareManager()
        } else {
            //从相册选择照片+压缩+剪裁
            mTakePhotoManager.album().prepareManager()
        }

        if (cropEnabled) {
            mTakePhotoManager.crop().prepareManager()
        }

        // start registers the compress work last and then hands the callback, which may be null,
        // to the dispatcher.
        mTakePhotoManager.compress(300)
                .setSize(outputWidth, outputHeight)
                .start(callback)

    }

    fun fromAlbum(callback: TakeCallback) {
        run(false, callback)
    }

    fun fromCamera(callback: TakeCallback) {
        run(true, callback)
    }

    fun show2(callback: TakeCallback) {
        // The default CAMERA_ALBUM shows a chooser where item 0 is the album and any other item
        // opens the camera; other SelectType values reach the empty else branch and start nothing.
        when (selectType) {
            SelectType.CAMERA -> fromCamera(callback)
            SelectType.ALBUM -> fromAlbum(callback)
            SelectType.CAMERA_ALBUM -> {
                AlertDialog.Builder(mContext)
                        .setTitle("图片")
                        .setItems(arrayOf("相册", "拍照")) { _, which -> if (which == 0) fromAlbum(callback) else fromCamera(callback) }
                        .show()
            }
            else -> {
            }
        }
    }

    fun setSelectType(selectType: SelectType): TakePhotoBuilder {
        this.selectType = selectType
        return this
    }


    companion object {

        @JvmStatic
        fun create(activity: Activity): TakePhotoBuilder {
            return TakePhotoBuilder(activity)
        }
    }
}
