/*
 * Runs a background thread that takes frames from the detector's FrameBuffer, passes each one to
 * the SessionManager, and parses the JSON result into a FrameResult. Callbacks go to the listener
 * through the detector's Handler: a frame callback for every parsed frame, an action-change
 * callback while the session is open, and success or failure once the status reaches 2, 3 or 4. A
 * success with status 2 builds an encrypted package of action and fanpai JPEGs, unless the current
 * action is 50 or the listener is an IIndependentLivenessStatusListener. The running flag closes
 * the session, and reset() opens it again. Interrupting the thread ends the loop and drops the
 * shared references.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector.worker;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.IIndependentLivenessStatusListener;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.LivenessDetector;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.LivenessStatusListenerIf;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.FrameBuffer;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.FrameData;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.FrameResult;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.FrameList;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.SessionManager;
import com.cytalin.libcommon.utility.LogUtil;
import com.cytalin.liblivenesscommon.utility.ApplicationParameters;
import com.cytalin.liblivenesscommon.utility.ImageUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <code>LivenessDetectorWorker</code> 是后台工作线程，从 FrameBuffer 取帧交给 SessionManager 处理，
 * 处理动作切换和结束状态，并通过 Handler 把结果通知给注册过的 Listener。
 */
public class LivenessDetectorWorker extends Thread {

	/**
	 * Current Action
	 */
	private int currentAction;

	/**
	 * Holds the action seen on the previous processed frame; 0 means no frame of the current
	 * session has been processed yet, which selects the first-frame branch when reporting an action change.
	 */
	private int lastAction = 0;

	/**
	 * Gates frame processing. The constructor and reset() set it true, and a status of 2, 3 or 4
	 * sets it false, so frames taken after that are discarded until reset() is called.
	 */
	private boolean running;

	private FrameBuffer frameBuffer;

	private SessionManager sessionManager;

	/**
	 * Passed as the first argument to encryptPackage; the constructor turns a null id into "".
	 */
	private String sessionId = "";

	private LivenessDetectorConfig config;

	private LivenessStatusListenerIf resultListener;

	private LivenessDetector detector;

	/**
	 * Every listener callback is posted to this Handler, so callbacks run on the Handler's thread
	 * rather than on this worker thread.
	 */
	private Handler handler;


	/**
	 * 从 LivenessDetector 取得 Handler、Listener、FrameBuffer、SessionManager 和配置
	 */
	public LivenessDetectorWorker(LivenessDetector detector, String sessionId) {
		this.setName("LivenessDetectorWorker");
		this.detector = detector;
		this.handler = detector.getHandler();
		this.resultListener = this.detector.getLivenessResultListener();
		this.frameBuffer = this.detector.getFrameBuffer();
		this.sessionManager = this.detector.getSessionManagerSync();
		this.running = true;
		this.sessionId = sessionId;
		this.config = detector.getLivenessDetectorConfig();
		if (this.sessionId == null) {
			this.sessionId = "";
		}
	}

	/**
	 * 重置 Worker 状态：清空 FrameBuffer 并重新开始处理帧
	 */
	public void reset() {
		// Clearing the buffer drops frames queued during the ended session, and setting lastAction
		// to 0 makes the next processed frame report its action change as a first frame (from
		// action 0, value 0).
		frameBuffer.clear();
		this.lastAction = 0;
		this.running = true;
	}

	/**
	 * @return 当前正在检测的动作
	 */
	public int getCurrentAction() {
		return currentAction;
	}


	/**
	 * 通过 SessionManager 生成帧的 Package。
	 *
	 * @return 生成的 LivenessDetectionFrames 对象，动作为 50 时返回 null.
	 */
	public LivenessDetectionFrames packFrames() {
		LivenessDetectionFrames livenessDetectionFrames = null;
		String encStrBase64 = null;


		// For action 50 no package is built and the method returns null.
		if (currentAction != 50) {

			LogUtil.i("LivenessDetectorWorker", "Encrypt Package");
			try {
				// put image to JSONobj
				JSONObject jpegObj = new JSONObject();
				JSONObject fanPaiObj = new JSONObject();

				JSONArray jpegArray = new JSONArray();

				//Real live image
				FrameList frames = sessionManager.getActionImages();
				int size = 0;
				LogUtil.d("LivenessDetectorWorker", "in action image list size " + frames.size());
				size = frames.size();


				int sizes = size;
				// At most the first 3 action images are encoded; for example, 5 action images give
				// a jpeg_list of 3 entries.
				if (sizes > 3) {
					sizes = 3;
				}
				int i = 0;
				for(i = 0;i<sizes;++i){
					int w = frames.get(i).getWidth();
					int h = frames.get(i).getHeight();

					byte[] encrypted;

					encrypted = ImageUtil.convertARGBDataToJpegByteArray(frames.get(i).getData(),w,h,70);

					// Each frame is released only after its data has been read and converted,
					// since the conversion reads the frame's data.
					frames.get(i).release();
					// NO_WRAP keeps each Base64 image on a single line, with no line breaks inside
					// the JSON string value.
					jpegArray.put(Base64.encodeToString(encrypted,Base64.NO_WRAP));
				}


				jpegObj.put("jpeg_list",jpegArray);

				//FanPai Flipped image
				JSONArray jpegFanPaiArray = new JSONArray();

				// The number of fanpai images requested comes from config.fanapaiClsImageNumber.
				FrameList fanPaiFrames = sessionManager.getFanpaiImages(config.fanapaiClsImageNumber);

				LogUtil.i("LivenessDetectorWorker", "fanpai list size is " + fanPaiFrames.size());
				for (i = 0; i < fanPaiFrames.size(); i++) {
					int w = fanPaiFrames.get(i).getWidth();
					int h = fanPaiFrames.get(i).getHeight();

					byte[] encrypted;
					encrypted = ImageUtil.convertARGBDataToJpegByteArray(fanPaiFrames.get(i).getData(),w,h,70);

					if(encrypted!=null){
						LogUtil.e("LivenessDetectorWorker","fanpaiClsImage is not null");
					}
					boolean saveFanpaiCls = config.saveFanpaiCls;

					fanPaiFrames.get(i).release();

					jpegFanPaiArray.put(Base64.encodeToString(encrypted,Base64.NO_WRAP));
				}

				fanPaiObj.put("jpeg_list",jpegFanPaiArray);


				LogUtil.e("LivenessDetectorWorker","jpeg list size is " + jpegFanPaiArray.length());
				// Both JSON arguments have the form {"jpeg_list":[...]}. The Base64 string
				// returned here becomes the content of the LivenessDetectionFrames.
				encStrBase64 = sessionManager.encryptPackage(sessionId,"", jpegObj.toString(), fanPaiObj.toString(), 5);

				// When savePackage is set, the encrypted string's bytes are also written out
				// through the session manager as "package.package".
				if (config.savePackage) {
					byte[] package_ = encStrBase64.getBytes();
					String fileName2 = "package.package";
					sessionManager.saveToFile(package_,"",fileName2);
				}
			} catch (JSONException e) {
				// If JSON building fails, encStrBase64 is still null and the
				// LivenessDetectionFrames below is built with a null string.
				LogUtil.e("LivenessDetectorWorker", "Failed to pack JPEG List Json", e);
			}
			livenessDetectionFrames = new LivenessDetectionFrames(encStrBase64);
		}

		return livenessDetectionFrames;
	}

	/**
	 * 循环从 FrameBuffer 取帧并处理，直到线程被中断
	 */
	@Override
	public void run() {
		// The null check matters because the fields are cleared only after this loop exits, so the
		// loop itself normally ends through an interrupt.
		while (frameBuffer != null && !this.isInterrupted()) {
			try {
				FrameData frameToCheck;

				try {
					// An interrupt during take() throws InterruptedException, which is caught just
					// below and ends the loop instead of reaching the general catch.
					frameToCheck = frameBuffer.take();
				} catch (InterruptedException exInterrupted) {

					// 被中断时退出循环，结束线程
					break;
				}

				// A frame is discarded when the session has ended, when no verify image config has
				// been set yet, or when take() returned null.
				if (running && FrameData.sImageConfigForVerify != null && frameToCheck != null) {
					processFrame(frameToCheck);
				} else {
					continue;
				}
			} catch (Exception ex) {

				// This main catch block ensures that the thread won't exit due to un-expect exceptions
				LogUtil.e("LivenessDetectorWorker", "Unexpected Exception at LivenessDetectorWorker::run", ex);
			}
		}

		// 主动通过断开引用的方式进行资源回收
		detector = null;
		// Clearing these fields is why processFrame first copies them into locals and checks
		// sessionManager for null.
		resultListener = null;
		frameBuffer = null;
		sessionManager = null;
	}

	/**
	 * 处理一帧的结果，此方法应该在每帧都被调用，对结果判断输出等操作都应放于其中
	 *
	 * @param frame 待处理的帧
	 */
	private void processFrame(final FrameData frame) {

		// 送一帧进去 Native 处理
		if (!running) {
			return;
		}
		// The local copy is what the posted Runnables capture, so they do not read the field after
		// run() has nulled it.
		final LivenessStatusListenerIf listener = resultListener;

		final SessionManager tmpSessionManager = sessionManager;

		if (tmpSessionManager == null) {
			return;
		}
		String frameJson = tmpSessionManager.appendFrame(
				frame.data,
				FrameData.sImageConfigForVerify,
				frame.frameId,
				frame.capturedTime,
				70,
				ApplicationParameters.SAVE_IMAGE
		);


		FrameResult frameResult = new FrameResult();
		LogUtil.d("LivenessDetectorWorker", "LivenessFrameResult: " + frameJson);
		// A frame with an empty or unparsable result produces no callbacks and leaves lastAction
		// unchanged.
		if(TextUtils.isEmpty(frameJson)){
			return;
		}else if(!frameResult.parse(frameJson)){
			return;
		}

		// A nonzero return value is only logged; the frame is still handled below.
		if (frameResult.returnValue != 0) {

			// 非零错误码，结果不可信
			LogUtil.e("LivenessDetectorWorker", "AppendFrame Unexpected Return Value: "
					+ frameResult.returnValue);

		}

		final int currentIndex = frameResult.currentIndex;
		// The action comes from actionList at currentIndex, and the value is the last entry of
		// valueList. For example, actionList [1,3,2] with currentIndex 1 gives action 3.
		final int action = frameResult.actionList.get(currentIndex);
		currentAction = action;
		final int value = frameResult.valueList.get(frameResult.valueList.size() - 1);
		final int status = frameResult.status;
		final int faceFlags = frameResult.faceFlags;
		final ArrayList landmarks = frameResult.landmarks;
		final CytalinFaceInfo faceInfo = new CytalinFaceInfo();
		faceInfo.leftEye = frameResult.leftEye;
		faceInfo.rightEye = frameResult.rightEye;
		faceInfo.mouthCenter = frameResult.mouthCenter;
		faceInfo.chin = frameResult.chin;

		// 帧回调
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					try {
						listener.onFrameDetected(action, value, status, faceFlags, faceInfo, landmarks);
					} catch (Exception ex) {
						LogUtil.e("LivenessDetectorWorker", "Unexpected Exception", ex);
					}
				}
			}
		});

		// Status 2 is handled as success and statuses 3 and 4 as failure; any other status leaves
		// the session running.
		switch (frameResult.status) {
			case 2:
			case 3:
			case 4:
			{

				LogUtil.i("LivenessDetectorWorker", "Session is Finished");
				running = false;

				// 结果为 2/3/4，Session已经结束
				if (frameResult.status == 2) {
					boolean callDeprecatedMethod = (listener != null
							&& listener instanceof IIndependentLivenessStatusListener);

					// An independent listener receives only onLivenessSuccess(faceInfo). No
					// package is built, and the return skips the action-change check.
					if (callDeprecatedMethod) {

						// IIndependentLivenessStatusListener 只回调 onLivenessSuccess(faceInfo)，不生成 Package
						final LivenessStatusListenerIf finalDeprecatedListener = listener;

						handler.post(new Runnable() {
							@Override
							public void run() {
								LogUtil.d("LivenessDetectorWorker", "[LivenessDetectorWorker] Will call onLivenessSuccess();");
								try {
									((IIndependentLivenessStatusListener) finalDeprecatedListener).onLivenessSuccess(faceInfo);
								} catch (Exception ex) {
									LogUtil.e("LivenessDetectorWorker", "Unexpected Exception", ex);
								}
							}
						});
						return;

					} else {

						LivenessDetectionFrames livenessDetectionFrames = null;
						String encStrBase64 = null;

						// This packaging repeats packFrames, except that every action image is
						// encoded here rather than only the first 3.
						if (currentAction != 50) {

							LogUtil.i("LivenessDetectorWorker", "Encrypt Package");
							try {
								// put image to JSONobj
								JSONObject jpegObj = new JSONObject();
								JSONObject fanPaiObj = new JSONObject();

								JSONArray jpegArray = new JSONArray();

								//Real live image
								FrameList frames = sessionManager.getActionImages();
								int size = 0;
								size = frames.size();


								int sizes = size;
								for(int i = 0;i<sizes;++i){
									int w = frames.get(i).getWidth();
									int h = frames.get(i).getHeight();

									byte[] encrypted;

									encrypted = ImageUtil.convertARGBDataToJpegByteArray(frames.get(i).getData(),w,h,70);


									frames.get(i).release();
									jpegArray.put(Base64.encodeToString(encrypted,Base64.NO_WRAP));
								}


								jpegObj.put("jpeg_list",jpegArray);

								//FanPai Flipped image
								JSONArray jpegFanPaiArray = new JSONArray();

								FrameList fanPaiFrames = sessionManager.getFanpaiImages(config.fanapaiClsImageNumber);

								for (int i = 0; i < fanPaiFrames.size(); i++) {
									int w = fanPaiFrames.get(i).getWidth();
									int h = fanPaiFrames.get(i).getHeight();

									byte[] encrypted;
									encrypted = ImageUtil.convertARGBDataToJpegByteArray(fanPaiFrames.get(i).getData(),w,h,70);

									boolean saveFanpaiCls = config.saveFanpaiCls;

									fanPaiFrames.get(i).release();

									jpegFanPaiArray.put(Base64.encodeToString(encrypted,Base64.NO_WRAP));
								}

								fanPaiObj.put("jpeg_list",jpegFanPaiArray);


								// The result is wrapped in LivenessDetectionFrames below; if
								// building the JSON threw, that object holds null.
								encStrBase64 = sessionManager.encryptPackage(sessionId,"", jpegObj.toString(), fanPaiObj.toString(), 5);

								if (config.savePackage) {
									byte[] package_ = encStrBase64.getBytes();
									String fileName2 = "package.package";
									sessionManager.saveToFile(package_,"",fileName2);
								}
							} catch (JSONException e) {
								LogUtil.e("LivenessDetectorWorker", "Failed to pack JPEG List Json", e);
							}
							livenessDetectionFrames = new LivenessDetectionFrames(encStrBase64);
						}



						// Final copies are needed because the anonymous Runnable can capture only
						// final locals.
						final LivenessStatusListenerIf finalListener = listener;
						final LivenessDetectionFrames frames = livenessDetectionFrames;
						final CytalinFaceInfo info = faceInfo;
						handler.post(new Runnable() {
							@Override
							public void run() {
								LogUtil.d("LivenessDetectorWorker", "[LivenessDetectorWorker] Will call onLivenessSuccess();");
								if (finalListener != null) {
									try {
										finalListener.onLivenessSuccess(frames, info);
									} catch (Exception ex) {
										LogUtil.e("LivenessDetectorWorker", "Unexpected Exception", ex);
									}
								}
							}
						});
					}
				} else {
					// Statuses 3 and 4 are passed straight to onLivenessFail along with a null
					// second argument.
					handler.post(new Runnable() {
						@Override
						public void run() {
							LogUtil.d("LivenessDetectorWorker", "[LivenessDetectorWorker] Will call onActionFail();");
							if (listener != null) {
								try {
									listener.onLivenessFail(status, null);
								} catch (Exception ex) {
									LogUtil.e("LivenessDetectorWorker", "Unexpected Exception", ex);
								}
							}
						}
					});
				}
			}
		}

		// 检测动作切换
		if ((frameResult.status == 2 || frameResult.status == 3 || frameResult.status == 4)) {
			// 已经结束，不应该再检测了
		} else {
			// A change is reported when the action differs from the previous frame's action or the
			// native result flags it, which also covers the first frame, because lastAction is
			// then 0.
			if (action != lastAction || frameResult.actionChanged) {

				// 第一个帧，或者动作切换了
				final int prevIndex;
				if (lastAction == 0) {
					// 第一个帧
					prevIndex = 0;
				} else {
					// For example, with currentIndex 2 this gives prevIndex 1, so fromAction is
					// actionList[1] and fromValue is valueList[1].
					prevIndex = currentIndex - 1; // 从上一个动作切换过来
					if (prevIndex < 0) {

						// 第一个动作不应进入动作切换的分支，只记录不崩
						LogUtil.wtf("LivenessDetectorWorker", "First Action should never be 'isActionChanged'.");
					}
				}

				// On the first frame of a session there is no previous action, so the change is
				// reported as coming from action 0 with value 0.
				final int fromAction = (lastAction == 0) ? 0 : frameResult.actionList.get(prevIndex);
				final int fromValue = (lastAction == 0) ? 0 : frameResult.valueList.get(prevIndex);
				final int toAction = frameResult.actionList.get(currentIndex);

				handler.post(new Runnable() {
					@Override
					public void run() {
						LogUtil.d("LivenessDetectorWorker", "[LivenessDetectorWorker] Will call onActionChanged();");
						if (listener != null) {
							try {
								listener.onActionChanged(fromAction, fromValue, toAction, currentIndex, faceInfo);
							} catch (Exception ex) {
								LogUtil.e("LivenessDetectorWorker", "Unexpected Exception calling onActionChanged()", ex);
							}
						}
					}
				});
			}

			// lastAction is updated only while the session is still open; after a final status it
			// keeps its value until reset() sets it to 0.
			lastAction = action;
		}
	}
}
