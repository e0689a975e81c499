/*
 * Decodes a photo from the Uri passed in the intent, shows it in an EditPhotoView and lets the
 * user switch between a preview toolbar and a crop toolbar before saving to an output path.
 * onCreate reads the extras, starts an RxJava load that decodes the bounds first and then a
 * downsampled bitmap on the io scheduler, wires both toolbars, and then posts the first mode
 * switch. Saving from preview either goes to a handler registered in IntentHandlers or finishes
 * with result code 10000 or 10001; going back finishes with 10002. One loading dialog serves
 * loading, cropping and saving, and the preview complete button is disabled while it is shown.
 */
package com.u51.android.takephoto.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.json.ToastUtil
import app.takephoto.TakePhotoLoadingDialog
import app.tracking2.ActivityTracker
import app.tracking2.ViewClickTracker
import com.blankj.utilcode.util.ScreenUtils
import com.u51.android.statusbarkit.U51StatusBar
import com.u51.android.takephoto.R
import com.u51.android.takephoto.callback.logger.ViewId
import com.u51.android.takephoto.config.PreviewUIConfig
import com.u51.android.takephoto.widget.photoedit.EditPhotoView
import com.u51.android.takephoto.widget.photoedit.mode.EditPhotoMode
import eventlog.TakePhotoEventLogger
import intents.IntentHandlers
import logevt.LogevtUtils
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Preview and crop photo Activity
 *
 * @ClassName: PreviewPhotoActivity
 */
class PreviewPhotoActivity : AppCompatActivity() {

    /**
     * Optional config read from the intent; only its preview complete button text is used here.
     */
    private var uiConfig: PreviewUIConfig? = null
    private var loadingDialog: TakePhotoLoadingDialog? = null

    /**
     * Screen size is read once at construction and acts as the sampling limit in loadBitmap.
     */
    private val screenWidth = ScreenUtils.getScreenWidth()
    private val screenHeight = ScreenUtils.getScreenHeight()

    /**
     * Size of the decoded bitmap, written on the io thread inside loadBitmap.
     */
    private var bitmapWidth = 0
    private var bitmapHeight = 0

    /**
     * 当前编辑模式
     */
    private var editMode: EditPhotoMode = EditPhotoMode.PREVIEW

    /**
     * 保存是否成功
     */
    private var saveSucceeded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        U51StatusBar.with(this).fullScreen(true).init()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_photo)

        // Each extra is optional except the Uri; a missing or wrongly typed defaultMode falls back
        // to PREVIEW.
        val uri = intent.getParcelableExtra<Uri>("uri")
        // A missing output path becomes an empty string, which is passed unchanged to every
        // savePhoto call.
        val outputPath = intent.getStringExtra("output") ?: ""
        editMode = (intent.getSerializableExtra("defaultMode") as? EditPhotoMode) ?: EditPhotoMode.PREVIEW
        uiConfig = intent.getSerializableExtra("uiConfig") as? PreviewUIConfig

        // With no Uri there is nothing to show, so the activity ends before any view is wired.
        if (uri == null) {
            finish()
            return
        }

        // 加载图片
        loadBitmap(uri)

        // 初始化工具栏
        findViewById<View>(R.id.preview_tools).visibility = View.VISIBLE
        // The activity starts in the preview layout, and the posted switch below then applies the
        // requested mode.
        findViewById<View>(R.id.crop_tools).visibility = View.GONE

        initPreviewToolViews(outputPath)
        initCropToolViews(outputPath)

        // 根据 defaultMode 切换编辑模式
        findViewById<EditPhotoView>(R.id.iv_photo).post {
            // This initial call is the only one that asks for animation, and only the PREVIEW
            // branch passes it on.
            switchEditMode(editMode, animated = true)
        }
    }

    override fun onPause() {
        super.onPause()
        ActivityTracker.getInstance().onActivityPause(this)
    }

    override fun onResume() {
        super.onResume()
        ActivityTracker.getInstance().onActivityResume(this)
    }

    override fun onDestroy() {
        IntentHandlers.removeHandler(PreviewPhotoActivity::class.java)
        TakePhotoEventLogger.clear()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // 10002 marks leaving without saving; the back icon also routes here.
        setResult(10002)
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        ActivityTracker.getInstance().onKeyEvent(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    // ==================== 模式切换 ====================

    /**
     * 切换编辑模式
     *
     * @param mode 目标模式
     * @param animated 是否使用动画（仅预览模式使用）
     */
    private fun switchEditMode(mode: EditPhotoMode, animated: Boolean = false) {
        when (mode) {
            EditPhotoMode.PREVIEW -> {
                findViewById<View>(R.id.preview_tools).visibility = View.VISIBLE
                findViewById<View>(R.id.crop_tools).visibility = View.GONE
                // The back icon shows only in preview, so the crop toolbar's cancel is the way out
                // of crop mode.
                findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE

                // A turn not yet saved by a finished crop is turned back before leaving crop mode,
                // so a cancelled crop leaves the image as it was.
                findViewById<EditPhotoView>(R.id.iv_photo).getCropMode()?.applyRotation()

                findViewById<EditPhotoView>(R.id.iv_photo).setMode(EditPhotoMode.PREVIEW, animated)
            }

            EditPhotoMode.CROP -> {
                findViewById<View>(R.id.preview_tools).visibility = View.GONE
                findViewById<View>(R.id.crop_tools).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
                // setMode is called without the animated flag here, so entering crop mode is never
                // animated.
                findViewById<EditPhotoView>(R.id.iv_photo).setMode(EditPhotoMode.CROP)
            }
        }
    }

    // ==================== Bitmap 加载 ====================

    private fun loadBitmap(uri: Uri) {
        // doOnSubscribe runs on the subscribing thread (main, from onCreate), so the dialog shows
        // before the decode moves to io.
        Observable.just(uri)
            .doOnSubscribe {
                showLoadingDialog("加载中...")
            }
            .observeOn(Schedulers.io())
            .map { localUri ->
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                // A bounds-only decode fills outWidth and outHeight without allocating pixels, and
                // it consumes the stream.
                contentResolver?.openInputStream(localUri)?.use { BitmapFactory.decodeStream(it, null, options) }

                var scale = 1
                // Doubling continues only while both sides exceed the screen, e.g. 4000x3000 on a
                // 1080x1920 screen: scale 2 gives 2000x1500, where 1500 is not above 1920, so the
                // loop stops at 2 and the width stays larger than the screen.
                while (options.outWidth / scale > screenWidth && options.outHeight / scale > screenHeight) {
                    scale *= 2  // 动态计算採样率
                }
                options.inJustDecodeBounds = false
                options.inSampleSize = scale
                // A second stream is opened because the first was read up by the bounds pass.
                val bitmap = contentResolver.openInputStream(localUri)?.use { BitmapFactory.decodeStream(it, null, options) }.also {
                    if (it != null) {
                        bitmapWidth = it.width
                        bitmapHeight = it.height
                    }
                }
                // A null bitmap is emitted as is; onNext skips it, so no image is set and no error
                // toast appears.
                bitmap
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Bitmap?>() {
                override fun onCompleted() {
                    dismissLoadingDialog()
                }

                // Exceptions from the map step, such as a failed stream open, arrive here on the
                // main thread.
                override fun onError(e: Throwable?) {
                    dismissLoadingDialog()
                    ToastUtil.showToast(this@PreviewPhotoActivity, "图片加载失败")
                    LogevtUtils.error(e).eventName("crop_load_failed").send()
                }

                override fun onNext(t: Bitmap?) {
                    if (t != null) {
                        findViewById<EditPhotoView>(R.id.iv_photo).setImageBitmap(t)
                    }
                }
            })
    }

    // ==================== 预览工具栏 ====================

    private fun initPreviewToolViews(outputPath: String) {
        // A blank or missing text leaves the layout's own button text.
        val previewCompleteText = uiConfig?.getPreviewCompleteBtnText()
        if (!previewCompleteText.isNullOrBlank()) {
            findViewById<TextView>(R.id.tv_preview_complete).text = previewCompleteText
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
            ViewClickTracker.getInstance().onViewClick(it)
        }

        findViewById<TextView>(R.id.tv_preview_complete).setOnClickListener {
            TakePhotoEventLogger.logClick(ViewId.PREVIEW_COMPLETE)
            showLoadingDialog("保存中...")
            // The callback receives whether the save succeeded.
            findViewById<EditPhotoView>(R.id.iv_photo).savePhoto(outputPath) { it ->
                dismissLoadingDialog()
                saveSucceeded = it
                // 优先执行组件化回调
                val jumpActivityHandler = IntentHandlers.getHandler(javaClass)
                // When a handler is registered it takes over, receiving the output path under
                // file_save_path whether or not the save succeeded; the activity then neither sets
                // a result nor finishes here.
                if (jumpActivityHandler != null) {
                    val intent = Intent().apply {
                        putExtra("file_save_path", outputPath)
                    }
                    jumpActivityHandler.invoke(this, this, intent)
                } else {
                    if (saveSucceeded) {
                        setResult(10000)
                    } else {
                        setResult(10001)
                    }
                    finish()
                }
            }
            ViewClickTracker.getInstance().onViewClick(it)
        }

        // 进入裁剪模式
        findViewById<ImageView>(R.id.iv_enter_crop_mode).setOnClickListener {
            TakePhotoEventLogger.logClick(ViewId.PREVIEW_ENTER_CROP)
            switchEditMode(EditPhotoMode.CROP)
            ViewClickTracker.getInstance().onViewClick(it)
        }
    }

    // ==================== 裁剪工具栏 ====================

    private fun initCropToolViews(outputPath: String) {
        findViewById<TextView>(R.id.tv_cancel_crop).setOnClickListener {
            TakePhotoEventLogger.logClick(ViewId.CROP_CANCEL)
            switchEditMode(EditPhotoMode.PREVIEW)
            ViewClickTracker.getInstance().onViewClick(it)
        }

        findViewById<TextView>(R.id.tv_crop_complete).setOnClickListener {
            TakePhotoEventLogger.logClick(ViewId.CROP_COMPLETE)
            showLoadingDialog("裁剪中...")
            // The crop is written to the same output path, and its success flag is ignored; the
            // view returns to preview either way.
            findViewById<EditPhotoView>(R.id.iv_photo).savePhoto(outputPath) {
                dismissLoadingDialog()
                switchEditMode(EditPhotoMode.PREVIEW)
            }
            ViewClickTracker.getInstance().onViewClick(it)
        }

        // 旋转按钮
        findViewById<ImageView>(R.id.iv_crop_rotate).setOnClickListener {
            TakePhotoEventLogger.logClick(ViewId.CROP_ROTATE)
            // The turn is held by the crop mode until a crop completes; a cancel undoes it through
            // the PREVIEW branch of switchEditMode.
            findViewById<EditPhotoView>(R.id.iv_photo).getCropMode()?.rotateClockwise()
            ViewClickTracker.getInstance().onViewClick(it)
        }
    }

    // ==================== 加载弹窗 ====================

    private fun showLoadingDialog(message: String) {
        // The dialog is created once and reused, with only its message changing between loading,
        // cropping and saving.
        if (loadingDialog == null) {
            loadingDialog = TakePhotoLoadingDialog(this)
        }
        loadingDialog?.setMessage(message)
        // Disabling the preview complete button keeps a second save from starting while one is in
        // progress.
        findViewById<TextView>(R.id.tv_preview_complete).isEnabled = false
        loadingDialog?.show()
    }

    private fun dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
        }
        // The button is enabled again even when the dialog was not showing.
        findViewById<TextView>(R.id.tv_preview_complete).isEnabled = true
    }
}
