/*
 * Holds one image payload (Base64 text, a URL or a Bitmap) and shares it to WeChat or Weibo
 * depending on the tag of the clicked view. Callers fill the payload through the chained setters
 * or the public fields, and each click shares, then dismisses (which clears the payload) and
 * records the click.
 */
package app.share3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.share.ShareManager;
import app.tracking2.ViewClickTracker;
import app.util2.Base64Utils;

public class ShareContentDialog extends InviteShareDialog {

	/**
	 * Only one source is used per share, checked in this order: shareText decoded from Base64,
	 * then shareUrl, then shareBitmap; with all three empty nothing is sent.
	 */
	public String shareText = "";
	public String shareUrl = "";
	public Bitmap shareBitmap = null;

	public ShareContentDialog(Activity activity) {
		super(activity);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		shareText = "";
		shareUrl = "";
		// Cleared on every dismiss, so a reused dialog never shares the previous payload.
		shareBitmap = null;
	}

	@Override
	public void onClick(View view) {
		// Every view routed here must carry an Integer tag: 1 and 2 send to WeChat with isTimeline
		// false and true, 5 sends to Weibo, and any other tag only closes the dialog.
		if(((Integer)view.getTag()) == 1){
			shareContent(false);
		}else if(((Integer)view.getTag()) == 2){
			shareContent(true);
		}else if(((Integer)view.getTag()) == 5){
			shareAsCard();
		}
		// This has to come after the share call, because dismiss wipes the fields the share reads.
		dismiss();
		ViewClickTracker.getInstance().onViewClick(view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public String getShareUrl() {
		return orEmpty(shareUrl);
	}

	public ShareContentDialog setShareText(String shareText) {
		this.shareText = shareText;
		return this;
	}

	public ShareContentDialog setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
		return this;
	}

	public final void shareContent(boolean isTimeline) {
		if(!TextUtils.isEmpty(shareText)){
			ShareManager.getInstance().shareImageDataToWeChat(context, Base64Utils.decodeBase64(shareText), isTimeline);
		}else if(!TextUtils.isEmpty(shareUrl)){
			ShareManager.getInstance().shareImageToWeChatByUrl(context, getShareUrl(), isTimeline);
		}else if(shareBitmap != null){
			ShareManager.getInstance().shareImageBitmapToWeChat(context, shareBitmap, isTimeline);
		}
	}

	public final void shareAsCard() {
		if(!TextUtils.isEmpty(shareText)){
			ShareManager.getInstance().shareWeiboWithBitmap(context, "", "", "", Base64Utils.decodeBitmap(shareText));
		}else if(!TextUtils.isEmpty(shareUrl)){//网址
			ShareManager.getInstance().shareWeiboByUrl(context, "", "", "", shareUrl);
		}else if(shareBitmap != null){//bitmap
			ShareManager.getInstance().shareWeiboWithBitmap(context, "", "", "", shareBitmap);
		}
	}

}
