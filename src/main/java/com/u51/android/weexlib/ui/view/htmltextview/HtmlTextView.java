/*
 * Turns an HTML string into styled text and shows it with clickable links. setHtml does the whole
 * parse at once, so the trim option and the listeners must be set before it is called.
 */
package com.u51.android.weexlib.ui.view.htmltextview;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import htmltext.ClickListener;
import htmltext.ClickableLinkMovement;
import htmltext.HtmlTagHandler;
import htmltext.LongClickListener;

/**
 * A TextView showing HTML (with the font, anchor, code, center and strike tags of HtmlTagHandler);
 * a tap or long press on a link goes to the listeners.
 */
public class HtmlTextView extends TextView {
    private ClickListener clickListener;
    private LongClickListener longClickListener;
    private boolean removeTrailingWhiteSpace = true;

    public HtmlTextView(Context context) {
        super(context);
    }

    public void setHtml(String html, Html.ImageGetter imageGetter) {
        // Each call creates a new tag handler and hands it the current listeners; a listener set
        // after setHtml does not reach text already shown.
        HtmlTagHandler tagHandler = new HtmlTagHandler(getContext(), getPaint());
        tagHandler.setClickListener(clickListener);
        tagHandler.setLongClickListener(longClickListener);
        CharSequence text = Html.fromHtml(tagHandler.replaceFontTags(html), Html.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler);
        // Html.fromHtml ends block elements with newlines, e.g. "<p>a</p>" gives "a\n\n"; this
        // loop trims that to "a".
        if (removeTrailingWhiteSpace) {
            int end = text.length();
            while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
                end--;
            }
            text = text.subSequence(0, end);
        }
        setText(text);
        // Without this movement method, taps on link spans would not be delivered.
        setMovementMethod(ClickableLinkMovement.getInstance());
    }

    public void setRemoveTrailingWhiteSpace(boolean removeTrailingWhiteSpace) {
        this.removeTrailingWhiteSpace = removeTrailingWhiteSpace;
    }

    public void setOnClickATagListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnLongClickATagListener(LongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }
}
