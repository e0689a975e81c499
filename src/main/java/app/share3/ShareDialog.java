/*
 * Shows a share panel docked at the bottom of the screen with seven fixed targets, and forwards
 * the caller-set title, content, url and imageUrl to ShareManager for the tapped target. onCreate
 * inflates the layout, sets up the window, binds the icon, label and container views, and routes
 * every icon plus the cancel button to one shared listener. A tap on a target dismisses and then
 * shares, while cancel and the back key go through dismissAndNotify, which also posts a BaseEvent.
 * The setters must run before a tap, since the listener reads the fields at click time through
 * null-to-empty getters.
 */
package app.share3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u51.android.sharesdk.R;

import java.util.ArrayList;

import app.event.BaseEvent;
import app.event.EventCenter;
import com.u51.android.eventbus.EventBus;
import app.share.ShareManager;
import app.tracking2.ViewClickTracker;
import app.util2.TextUtil;

public class ShareDialog extends Dialog {

	public Context context;

	/**
	 * Share payload; null is allowed and reaches ShareManager as an empty string through the
	 * getters below.
	 */
	public String title;
	public String content;
	public String imageUrl;
	public String url;

	public LinearLayout llFirstLine;
	public LinearLayout llSecondLine;
	public LinearLayout llThirdLine;

	public LinearLayout llShareOne;
	public LinearLayout llShareTwo;
	public LinearLayout llShareThree;
	public LinearLayout llShareFour;
	public LinearLayout llShareFive;
	public LinearLayout llShareSix;
	public LinearLayout llShareSeven;

	public ImageView ivShareOne;
	public ImageView ivShareTwo;
	public ImageView ivShareThree;
	public ImageView ivShareFour;
	public ImageView ivShareFive;
	public ImageView ivShareSix;
	public ImageView ivShareSeven;

	public TextView tvShareOne;
	public TextView tvShareTwo;
	public TextView tvShareThree;
	public TextView tvShareFour;
	public TextView tvShareFive;
	public TextView tvShareSix;
	public TextView tvShareSeven;

	/**
	 * Filled in onCreate in slot order One to Seven, so index i refers to the same share slot in
	 * all three lists.
	 */
	public ArrayList<LinearLayout> llShareItems = new ArrayList<>();
	public ArrayList<ImageView> ivShareItems = new ArrayList<>();
	public ArrayList<TextView> tvShareItems = new ArrayList<>();

	public ShareDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharesdk_dialog_share_custom);

		initWindow();

		llFirstLine = (LinearLayout) findViewById(R.id.ll_first_line);
		llSecondLine = (LinearLayout) findViewById(R.id.ll_second_line);
		llThirdLine = (LinearLayout) findViewById(R.id.ll_third_line);

		llShareOne = (LinearLayout) findViewById(R.id.ll_share_one);
		llShareTwo = (LinearLayout) findViewById(R.id.ll_share_two);
		llShareThree = (LinearLayout) findViewById(R.id.ll_share_three);
		llShareFour = (LinearLayout) findViewById(R.id.ll_share_four);
		llShareFive = (LinearLayout) findViewById(R.id.ll_share_five);
		llShareSix = (LinearLayout) findViewById(R.id.ll_share_six);
		llShareSeven = (LinearLayout) findViewById(R.id.ll_share_seven);

		ivShareOne = (ImageView) findViewById(R.id.iv_share_one);
		ivShareTwo = (ImageView) findViewById(R.id.iv_share_two);
		ivShareThree = (ImageView) findViewById(R.id.iv_share_three);
		ivShareFour = (ImageView) findViewById(R.id.iv_share_four);
		ivShareFive = (ImageView) findViewById(R.id.iv_share_five);
		ivShareSix = (ImageView) findViewById(R.id.iv_share_six);
		ivShareSeven = (ImageView) findViewById(R.id.iv_share_seven);

		tvShareOne = (TextView) findViewById(R.id.tv_share_one);
		tvShareTwo = (TextView) findViewById(R.id.tv_share_two);
		tvShareThree = (TextView) findViewById(R.id.tv_share_three);
		tvShareFour = (TextView) findViewById(R.id.tv_share_four);
		tvShareFive = (TextView) findViewById(R.id.tv_share_five);
		tvShareSix = (TextView) findViewById(R.id.tv_share_six);
		tvShareSeven = (TextView) findViewById(R.id.tv_share_seven);

		// Cleared first, so a second onCreate on this instance does not append a duplicate set of
		// views.
		llShareItems.clear();
		ivShareItems.clear();
		tvShareItems.clear();

		llShareItems.add(llShareOne);
		llShareItems.add(llShareTwo);
		llShareItems.add(llShareThree);
		llShareItems.add(llShareFour);
		llShareItems.add(llShareFive);
		llShareItems.add(llShareSix);
		llShareItems.add(llShareSeven);

		ivShareItems.add(ivShareOne);
		ivShareItems.add(ivShareTwo);
		ivShareItems.add(ivShareThree);
		ivShareItems.add(ivShareFour);
		ivShareItems.add(ivShareFive);
		ivShareItems.add(ivShareSix);
		ivShareItems.add(ivShareSeven);

		tvShareItems.add(tvShareOne);
		tvShareItems.add(tvShareTwo);
		tvShareItems.add(tvShareThree);
		tvShareItems.add(tvShareFour);
		tvShareItems.add(tvShareFive);
		tvShareItems.add(tvShareSix);
		tvShareItems.add(tvShareSeven);

		// Only the icons get the listener here, and the listener tells targets apart by view id.
		ivShareOne.setOnClickListener(shareClickListener);
		ivShareTwo.setOnClickListener(shareClickListener);
		ivShareThree.setOnClickListener(shareClickListener);
		ivShareFour.setOnClickListener(shareClickListener);
		ivShareFive.setOnClickListener(shareClickListener);
		ivShareSix.setOnClickListener(shareClickListener);
		ivShareSeven.setOnClickListener(shareClickListener);

		// Icons and labels pair up by slot: one WeChat, two WeChat Moments, three Sina Weibo, four
		// QQ friends, five QQ Zone, six copy link, seven SMS.
		ivShareOne.setImageDrawable(context.getResources().getDrawable(
				R.drawable.sharesdk_invite_weixin));
		ivShareTwo.setImageDrawable(context.getResources().getDrawable(
				R.drawable.sharesdk_invite_friend_circle));
		ivShareThree.setImageDrawable(context.getResources().getDrawable(
				R.drawable.sharesdk_invite_weibo));
		ivShareFour.setImageDrawable(context.getResources().getDrawable(
				R.drawable.sharesdk_invite_qq));
		ivShareFive.setImageDrawable(context.getResources().getDrawable(
				R.drawable.sharesdk_invite_qqzone));
		ivShareSix.setImageDrawable(context.getResources().getDrawable(
				R.drawable.sharesdk_invite_link));
		ivShareSeven.setImageDrawable(context.getResources().getDrawable(
				R.drawable.sharesdk_invite_sms));

		tvShareOne.setText("微信");
		tvShareTwo.setText("朋友圈");
		tvShareThree.setText("新浪微博");
		tvShareFour.setText("QQ好友");
		tvShareFive.setText("QQ空间");
		tvShareSix.setText("复制链接");
		tvShareSeven.setText("短信");

		findViewById(R.id.TextView_Invite_Cancel).setOnClickListener(
				shareClickListener);

		// A back press also posts the BaseEvent; returning false leaves the key to the dialog's
		// normal back handling.
		setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismissAndNotify();
				}
				return false;
			}
		});

	}

	/**
	 * Docks the dialog full-width at the bottom with content height, a 0.45 dim behind it and a
	 * transparent window background, so only the layout's own drawing shows. Touching outside also
	 * closes it, but that path does not post the BaseEvent.
	 */
	public final void initWindow() {
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogPopupStyle);
		android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
		// Starting from a copy of the current attributes keeps every other window setting and
		// changes only width, height and dim.
		lp.copyFrom(window.getAttributes());
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.dimAmount = 0.45f;
		window.setAttributes(lp);
		window.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
	}

	public View.OnClickListener shareClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Cancel is checked first and is the only button path that posts the BaseEvent; every
			// other id dismisses first and then shares.
			if (view.getId() == R.id.TextView_Invite_Cancel) {
				dismissAndNotify();
			} else {
				dismiss();

				// Slots one and two make the same WeChat webpage call and differ only in the final
				// boolean, false for one and true for two.
				if (view.getId() == R.id.iv_share_one) {
					ShareManager.getInstance().shareWebpageToWeChatByUrl(
							context, getTitle(), getContent(), getUrl(),
							getImageUrl(), false);
				} else if (view.getId() == R.id.iv_share_two) {
					ShareManager.getInstance().shareWebpageToWeChatByUrl(
							context, getTitle(), getContent(), getUrl(),
							getImageUrl(), true);
				} else if (view.getId() == R.id.iv_share_three) {
					ShareManager.getInstance().shareWeiboByUrl(context,
							getTitle(), getContent(), getUrl(), getImageUrl());
				} else if (view.getId() == R.id.iv_share_four) {
					ShareManager.getInstance().shareQq(context, getTitle(),
							getContent(), getUrl(), getImageUrl());
				} else if (view.getId() == R.id.iv_share_five) {
					ShareManager.getInstance().shareQzone(context, getTitle(),
							getContent(), getUrl(), getImageUrl());
				} else if (view.getId() == R.id.iv_share_six) {
					// Copy link puts only the url on the clipboard; an unset url copies an empty
					// string.
					String url = getUrl();

					ShareManager.getInstance().copyTextToClipboard(context, url);
				} else if (view.getId() == R.id.iv_share_seven) {
					// The SMS body is built from title, content and url with a single space as
					// separator.
					String str = TextUtil.joinWithSeparator(
							" ",
							getTitle(), getContent(),
							getUrl());
					ShareManager.getInstance().sendSms(context, str, "");
				}
			}
			ViewClickTracker.getInstance().onViewClick(view);
		}
	};

	public String getTitle() {
		return orEmpty(title);
	}

	/**
	 * Takes a String, so it overloads Dialog.setTitle(CharSequence) rather than overriding it: it
	 * only stores the share title and returns this for chaining, and leaves the window title
	 * alone.
	 */
	public ShareDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getContent() {
		return orEmpty(content);
	}

	public ShareDialog setContent(String content) {
		this.content = content;
		return this;
	}

	public String getImageUrl() {
		return orEmpty(imageUrl);
	}

	public ShareDialog setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		return this;
	}

	public String getUrl() {
		return orEmpty(url);
	}

	public ShareDialog setUrl(String url) {
		this.url = url;
		return this;
	}

	/**
	 * Maps null to "" and passes every other string through, so each ShareManager call gets
	 * non-null text.
	 */
	public String orEmpty(String str) {
		return str != null ? str : "";
	}

	/**
	 * Cancel and the back key use this, so EventCenter gets a BaseEvent on those exits; a tap on a
	 * share target never posts it.
	 */
	public void dismissAndNotify() {
		dismiss();
		EventCenter.getInstance().notifyBase(new BaseEvent());
	}
}
