/*
 * Invite dialog that shows up to seven share slots, filled from a caller-supplied list of channel
 * codes 1 to 7. onCreate hides every slot and row and gathers the slot containers, icons and
 * labels into three parallel lists. It then shows one, two or three rows based on how many codes
 * were given, and calls bindChannel for each code in order. bindChannel writes the code into the
 * icon's tag. onClick reads that tag back to pick the ShareManager call. setSelectedChannels has
 * to be called before onCreate runs, because onCreate reads the list only once.
 */
package app.share3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.u51.android.sharesdk.R;

import java.util.ArrayList;

import app.share.ShareManager;
import app.tracking2.ViewClickTracker;
import app.util2.TextUtil;

/**
 * 邀请分享弹框
 */
public class InviteShareDialog extends ShareDialog implements View.OnClickListener{

	// 添加指定的item数据
	public ArrayList<Integer> selectedChannels = new ArrayList<>();


	public InviteShareDialog(Context context) {
		super(context);
	}

	/**
	 * Maps a channel code to its icon. Codes outside 1 to 7 return null, and bindChannel then
	 * leaves the slot's current image in place.
	 */
	public Drawable getChannelIcon(int channel) {
		if (channel == 1) {
			return context.getResources().getDrawable(R.drawable.sharesdk_invite_weixin);
		} else if (channel == 2) {
			return context.getResources().getDrawable(R.drawable.sharesdk_invite_friend_circle);
		} else if (channel == 3) {
			return context.getResources().getDrawable(R.drawable.sharesdk_invite_qq);
		} else if (channel == 4) {
			return context.getResources().getDrawable(R.drawable.sharesdk_invite_qqzone);
		} else if (channel == 5) {
			return context.getResources().getDrawable(R.drawable.sharesdk_invite_weibo);
		} else if (channel == 6) {
			return context.getResources().getDrawable(R.drawable.sharesdk_invite_sms);
		} else if (channel == 7) {
			return context.getResources().getDrawable(R.drawable.sharesdk_invite_link);
		}

		return null;
	}

	/**
	 * Uses the same code mapping as getChannelIcon. An unknown code gives an empty string, so that
	 * slot shows no label.
	 */
	public String getChannelLabel(int channel) {
		if (channel == 1) {
			return "微信";
		} else if (channel == 2) {
			return "朋友圈";
		} else if (channel == 3) {
			return "QQ";
		} else if (channel == 4) {
			return "QQ空间";
		} else if (channel == 5) {
			return "新浪微博";
		} else if (channel == 6) {
			return "短信";
		} else if (channel == 7) {
			return "复制链接";
		}
		return "";
	}

	/**
	 * Stores the given list itself, not a copy, and returns this so calls can be chained.
	 */
	public InviteShareDialog setSelectedChannels(ArrayList<Integer> selectedChannels) {
		this.selectedChannels = selectedChannels;
		return this;
	}

	/**
	 * Position indexes the three slot lists built in onCreate. Any position past the seventh slot
	 * is ignored, so an eighth code is dropped. For example, position 2 with code 3 shows the
	 * third slot with the label "QQ", the QQ icon and tag 3.
	 */
	public void bindChannel(int position, int shareChannel) {
		if (position > llShareItems.size() - 1) {
			return;
		}

		llShareItems.get(position).setVisibility(View.VISIBLE);

		tvShareItems.get(position).setText(getChannelLabel(shareChannel));

		// onClick reads this tag back as an int to decide which share to run.
		ivShareItems.get(position).setTag(shareChannel);
		Drawable drawable = getChannelIcon(shareChannel);
		if (drawable != null) {
			ivShareItems.get(position).setImageDrawable(drawable);
		}
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the share call starts.
		dismiss();

		if((int)v.getTag() == 1){   // 微信

			// Codes 1 and 2 make the same call and differ only in the final flag, which is false
			// here and true for code 2.
			ShareManager.getInstance().shareWebpageToWeChatByUrl(context, getTitle(), getContent(), getUrl(), getImageUrl(), false);

		} else if((int)v.getTag() == 2){  //朋友圈

			ShareManager.getInstance().shareWebpageToWeChatByUrl(context, getTitle(), getContent(), getUrl(), getImageUrl(), true);

		} else if((int)v.getTag() == 3){  // QQ

			ShareManager.getInstance().shareQq(context, getTitle(), getContent(), getUrl(), getImageUrl());

		} else if((int)v.getTag() == 4){  // QQ空间

			ShareManager.getInstance().shareQzone(context, getTitle(), getContent(), getUrl(), getImageUrl());

		} else if((int)v.getTag() == 5){  //  微博

			ShareManager.getInstance().shareWeiboByUrl(context, getTitle(), getContent(), getUrl(), getImageUrl());

		} else if((int)v.getTag() == 6){  // 短信
			// The SMS text is the title, content and URL joined with single spaces.
			String smsText = TextUtil.joinWithSeparator(" ", getTitle(), getContent(), getUrl());
			ShareManager.getInstance().sendSms(context, smsText, "");


		} else if((int)v.getTag() == 7){  // 链接

			String webpageUrl = getUrl();
			// Copy link puts only the URL on the clipboard, without the title or content.
			ShareManager.getInstance().copyTextToClipboard(context, webpageUrl);

		}

		// The click is tracked after the share call, for every tag value.
		ViewClickTracker.getInstance().onViewClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Slots 1 to 3 are removed from the layout, while slots 4 to 7 keep their space when
		// hidden. bindChannel later makes each filled slot visible.
		llShareOne.setVisibility(View.GONE);
		llShareTwo.setVisibility(View.GONE);
		llShareThree.setVisibility(View.GONE);
		llShareFour.setVisibility(View.INVISIBLE);
		llShareFive.setVisibility(View.INVISIBLE);
		llShareSix.setVisibility(View.INVISIBLE);
		llShareSeven.setVisibility(View.INVISIBLE);

		// All rows stay hidden until the number of channels is known further down.
		llFirstLine.setVisibility(View.GONE);
		llSecondLine.setVisibility(View.GONE);
		llThirdLine.setVisibility(View.GONE);

		ivShareOne.setOnClickListener(this);
		ivShareTwo.setOnClickListener(this);
		ivShareThree.setOnClickListener(this);
		ivShareFour.setOnClickListener(this);
		ivShareFive.setOnClickListener(this);
		ivShareSix.setOnClickListener(this);
		ivShareSeven.setOnClickListener(this);

		// The lists are cleared before refilling, so index i refers to the same slot in all three
		// lists and none of them grows past seven.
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

		// With a null or empty list the dialog closes through dismissAndNotify and returns before
		// any slot is bound.
		if(selectedChannels == null || selectedChannels.size() == 0){
			dismissAndNotify();
			return;
		} else if(selectedChannels.size() > 0){
			// Rows hold three slots each: 1 to 3 codes show one row, 4 to 6 show two, and 7 or
			// more show three. For example, 5 codes show the first and second rows.
			if (selectedChannels.size() < 4) {
				llFirstLine.setVisibility(View.VISIBLE);
				llSecondLine.setVisibility(View.GONE);
				llThirdLine.setVisibility(View.GONE);
			} else if (selectedChannels.size() < 7) {
				llFirstLine.setVisibility(View.VISIBLE);
				llSecondLine.setVisibility(View.VISIBLE);
				llThirdLine.setVisibility(View.GONE);
			} else {
				llFirstLine.setVisibility(View.VISIBLE);
				llSecondLine.setVisibility(View.VISIBLE);
				llThirdLine.setVisibility(View.VISIBLE);
			}
		}

		// The i-th code in the list goes to slot i, so the list order sets the display order.
		for (int i = 0; i < selectedChannels.size(); i++) {
			bindChannel(i, selectedChannels.get(i));
		}

	}


}
