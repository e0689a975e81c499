package htmltext;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.u51.android.weexlib.ui.view.htmltextview.HtmlTextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rich text as WXRichText shows it: a tapped link gives its href, a font colour colours its text. */
@RunWith(RobolectricTestRunner.class)
public class HtmlTagHandlerTest {

    @Test
    public void linksAndFontColoursBecomeSpans() {
        HtmlTextView view = new HtmlTextView(RuntimeEnvironment.getApplication());
        List<String> tapped = new ArrayList<>();
        view.setOnClickATagListener(tapped::add);
        view.setHtml("<html>Pay <a href=\"https://pay.example/bill\">now</a> or <font color=\"#FF0000\">late</font></html>",
                new HtmlImageGetter(view, null, true));

        Spanned text = (Spanned) view.getText();
        ClickableLinkSpan link = text.getSpans(0, text.length(), ClickableLinkSpan.class)[0];
        assertEquals("now", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(view);
        assertEquals(List.of("https://pay.example/bill"), tapped);
        ForegroundColorSpan colour = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, colour.getForegroundColor());
        assertEquals("late", text.subSequence(text.getSpanStart(colour), text.getSpanEnd(colour)).toString());
    }

    @Test
    public void anInnerFontWithoutColourOrSizeLeavesTheOuterOnesWhole() {
        HtmlTextView view = new HtmlTextView(RuntimeEnvironment.getApplication());
        view.setHtml("<html><font color=\"#FFFFFF\" size=\"20\">a<font face=\"serif\">b</font>c</font></html>",
                new HtmlImageGetter(view, null, true));

        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan colour = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.WHITE, colour.getForegroundColor());
        assertEquals("abc", text.subSequence(text.getSpanStart(colour), text.getSpanEnd(colour)).toString());
        AbsoluteSizeSpan size = text.getSpans(0, text.length(), AbsoluteSizeSpan.class)[0];
        assertEquals("abc", text.subSequence(text.getSpanStart(size), text.getSpanEnd(size)).toString());
    }
}
