/*
 * Implements an Html.TagHandler that styles code, center and strike tags and renamed font and
 * anchor tags, and turns anchors into clickable link spans. Each opening tag drops a zero-length
 * marker object at the end of the output. The matching closing tag finds the latest such marker,
 * removes it, and lays real style spans from the marker's position to the current end. Before each
 * tag is handled, its attributes are copied from the XML reader into a shared map by reflection,
 * and openLink and openFont read them from there. HTML must go through replaceFontTags first,
 * because only the renamed font and anchor tags are matched here.
 */
package htmltext;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.u51.android.weexlib.ui.view.htmltextview.DinTypefaceSpan;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

import app.tracking2.ViewClickTracker;

public class HtmlTagHandler implements Html.TagHandler {
    /**
     * Filled by readAttributes and read by openLink and openFont. Only href, face, size and color
     * are removed after use, so any other attribute keeps its last value across tags.
     */
    public final Map<String, String> attributes = new HashMap<>();

    public ClickListener clickListener;
    public LongClickListener longClickListener;
    public Context context;

    public final TextPaint textPaint;

    public HtmlTagHandler(Context context, TextPaint textPaint) {
        this.context = context;
        this.textPaint = textPaint;
    }

    /**
     * Marker classes hold a tag's parsed attribute between its opening and closing tag; they draw
     * nothing and are removed on close.
     */
    public static class LinkSpan {
        public String href;

        public LinkSpan(String href) {
            this.href = href;
        }
    }

    public static class FaceSpan {
        public String face;

        public FaceSpan(String face) {
            this.face = face;
        }
    }

    public static class SizeSpan {
        public int size;

        public SizeSpan(int size) {
            this.size = size;
        }
    }


    public static class ColorSpan {
        public Integer color;

        public ColorSpan(Integer color) {
            this.color = color;
        }
    }


    public static class CodeTag {
    }


    public static class CenterTag {
    }

    public static class StrikeTag {
    }

    // Returns the most recently opened marker of the given type
    public static <T> T findSpan(Editable output, Class<T> type) {
        // Walks the spans from last to first and returns the first one flagged SPAN_MARK_MARK,
        // passing over spans with any other flag; returns null when none match.
        @SuppressWarnings("unchecked") T[] found = output.getSpans(0, output.length(), type);
        if (found.length == 0) {
            return null;
        }
        for (int i = found.length; i > 0; i--) {
            if (output.getSpanFlags(found[i - 1]) == Spanned.SPAN_MARK_MARK) {
                return found[i - 1];
            }
        }
        return null;
    }

    /**
     * Removes the marker and, when text was added since it was set, lays each span over that text
     * with exclusive bounds, so text added later at either edge does not take the style. An empty
     * range removes the marker only.
     */
    public static void applySpans(Spannable output, Object marker, Object... spans) {
        final int start = output.getSpanStart(marker);
        output.removeSpan(marker);
        final int end = output.length();
        if (start != end) {
            for (Object span : spans) {
                output.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }


    public final void closeSpan(Editable output, Class type, boolean needAppend, Object... spanJar) {
        final Object span = findSpan(output, type);
        int start = output.getSpanStart(span);
        int end = output.length();
        output.removeSpan(span);
        if (start != end) {
            // For center a line break is added so the centered text ends its own paragraph, and
            // end grows by one to cover it: start 4 and length 9 give the range 4 to 10.
            if (needAppend) {
                output.append("\n");
                end++;
            }
            for (Object s : spanJar) {
                output.setSpan(s, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public final void closeLink(Editable editable) {
        final LinkSpan link = findSpan(editable, LinkSpan.class);
        // An anchor without an href gets no link span.
        if (link == null || link.href == null) {
            return;
        }
        // The listeners are read when the span is clicked, not when it is built, so listeners set
        // after parsing still apply.
        applySpans(editable, link, new ClickableLinkSpan() {

            @Override
            public void onLongClick(@NonNull View view) {
                if (longClickListener != null) {
                    longClickListener.onLinkLongClick(link.href);
                }
            }

            @Override
            public void onClick(@NonNull View view) {
                if (clickListener != null) {
                    clickListener.onLinkClick(link.href);
                }
                ViewClickTracker.getInstance().onViewClick(view);
            }
        });
    }

    public final void closeFont(Editable editable) {
        final SizeSpan size = findSpan(editable, SizeSpan.class);
        // -1 is the size openFont leaves when none was parsed, and in that case the marker is
        // dropped with no span. The true argument makes the size dip, so 14 means 14 dp.
        if (size != null && size.size != -1) {
            applySpans(editable, size, new AbsoluteSizeSpan(size.size, true));
        } else if (size != null) {
            editable.removeSpan(size);
        }
        final FaceSpan faceSpan = findSpan(editable, FaceSpan.class);
        if (faceSpan != null && !TextUtils.isEmpty(faceSpan.face)) {
            // The face is matched without regard to case, so both din and DIN get DinTypefaceSpan;
            // any other name goes to TypefaceSpan as a font family.
            if ("din".equalsIgnoreCase(faceSpan.face)) {
                applySpans(editable, faceSpan, new DinTypefaceSpan(context));
            } else {
                applySpans(editable, faceSpan, new TypefaceSpan(faceSpan.face));
            }
        } else if (faceSpan != null) {
            editable.removeSpan(faceSpan);
        }
        final ColorSpan color = findSpan(editable, ColorSpan.class);
        if (color != null && color.color != null) {
            applySpans(editable, color, new ForegroundColorSpan(color.color));
        } else if (color != null) {
            editable.removeSpan(color);
        }
    }

    // Renames font and anchor tags so that they are passed to this handler
    public String replaceFontTags(@Nullable String html) {
        if (html == null) {
            return null;
        }
        // The replacement is literal and case-sensitive, so only lowercase font and a tags are
        // renamed.
        return html.replace("<font", "<U51FONT").replace("</font>", "</U51FONT>").replace("<a", "<U51A").replace("</a>", "</U51A>");
    }

    // Copies the attributes of the element being parsed into the attribute map
    public final void readAttributes(XMLReader xmlReader) {
        try {
            // Reaches into the reader's private fields: the element being built, its attribute
            // set, and that set's flat string array and count. Each attribute takes five slots in
            // the array, with slot 1 read as the name and slot 4 as the value, so attribute 2 is
            // at data[11] and data[14]. Any exception stops the copy and is swallowed.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);

            for (int i = 0; i < len; i++) {
                attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Runs before dispatch on every tag, closing tags too. Tag names are compared without
        // regard to case, and unknown tags are ignored.
        readAttributes(xmlReader);
        if (opening) {
            StringBuilder sb = new StringBuilder();
            sb.append("opening, output: ");
            sb.append(output.toString());
            if (tag.equalsIgnoreCase("code")) {
                insertSpan(output, new CodeTag());
            } else if (tag.equalsIgnoreCase("center")) {
                insertSpan(output, new CenterTag());
            } else if (tag.equalsIgnoreCase("s") || tag.equalsIgnoreCase("strike")) {
                insertSpan(output, new StrikeTag());
            } else if (tag.equalsIgnoreCase("U51FONT")) {
                openFont(output);
            } else if (tag.equalsIgnoreCase("U51A")) {
                openLink(output);
            }
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("closing, output: ");
            sb.append(output.toString());
            if (tag.equalsIgnoreCase("code")) {
                closeSpan(output, CodeTag.class, false, new TypefaceSpan("monospace"));
            } else if (tag.equalsIgnoreCase("center")) {
                closeSpan(output, CenterTag.class, true, new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER));
            } else if (tag.equalsIgnoreCase("s") || tag.equalsIgnoreCase("strike")) {
                closeSpan(output, StrikeTag.class, false, new StrikethroughSpan());
            } else if (tag.equalsIgnoreCase("U51FONT")) {
                closeFont(output);
            } else if (tag.equalsIgnoreCase("U51A")) {
                closeLink(output);
            }
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(LongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public final void insertSpan(Editable output, Object mark) {
        final int len = output.length();
        // A zero-length SPAN_MARK_MARK span stays at this offset while later text is appended
        // after it, so when the tag closes its start still marks where the tag opened.
        output.setSpan(mark, len, len, Spanned.SPAN_MARK_MARK);
    }

    public final void openLink(Editable editable) {
        String href = attributes.get("href");
        insertSpan(editable, new LinkSpan(href));
        // Removing href keeps a later anchor without an href from reusing this value.
        attributes.remove("href");
    }

    public final void openFont(Editable editable) {
        String face = "";
        int size = -1;
        // null marks "unset"; every parsed color, white (-1) too, is kept.
        Integer color = null;
        try {
            // The face is null when the attribute is absent, and closeFont treats that like an
            // empty face.
            face = attributes.get("face");
            String sizeStr = attributes.get("size");
            if (!TextUtils.isEmpty(sizeStr)) {
                // Only the text before the first px is parsed, so 14px and 14 both give 14, while
                // 1.5em throws.
                size = Integer.parseInt(sizeStr.split("px")[0]);
            }
            // an unparsable size leaves the color unset as well
            try {
                String colorStr = attributes.get("color");
                if (!TextUtils.isEmpty(colorStr)) {
                    color = Color.parseColor(colorStr);
                }
            } catch (Exception ignore) {
            }
        } catch (Exception ignore) {
        }
        // All three are always inserted, so closeFont finds this font's own markers even when an
        // attribute is missing, and an outer font's markers stay for its own close.
        insertSpan(editable, new ColorSpan(color));
        insertSpan(editable, new FaceSpan(face));
        insertSpan(editable, new SizeSpan(size));
        attributes.remove("face");
        attributes.remove("size");
        attributes.remove("color");
    }
}
