/*
 * Turns a small HTML dialect built on font tags into Android spannable text. parseHtml uses jsoup
 * to take the plain text and turns each font element into a FontInfo, placed by searching that
 * text; createCharSequence then lays size, color, typeface, click and extension spans over those
 * ranges. HtmlInfo and HtmlFont build such markup the other way, which is how createDin makes a
 * DIN-face tag and feeds it back through parseFontHtml. Typefaces, link clicks and extra
 * attributes are handed to providers; the static ones are shared process-wide and are used when a
 * call passes none.
 */
package com.u51.android.coreutil.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;


import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.safety.Cleaner;
import org.jsoup.safety.Safelist;
import org.jsoup.select.Elements;

import app.tracking2.ViewClickTracker;

/**
 * font标签工具类
 */
public class FontUtils {

    /**
     * Process-wide fallback for typeface lookup and link clicks, used whenever a call passes no
     * FontProvider or that provider returns no typeface.
     */
    private static FontProvider mFontProvider;
    /**
     * Process-wide fallback for extension attributes, consulted only when a call passes no
     * ExtendParamProvider.
     */
    private static ExtendParamProvider mParamProvider;

    /**
     * With both providers null, every lookup falls through to the static providers.
     */
    public static CharSequence createCharSequence(MultipleInfo info) {
        return createCharSequence(info, null, null);
    }


    public static CharSequence createCharSequence(MultipleInfo info, ExtendParamProvider paramProvider) {
        return createCharSequence(info, paramProvider, null);
    }

    /**
     * Each placed run covers item.index up to index plus the run's text length, clamped to the
     * full text; for example, a 3-character text and a run at index 2 with text "xyz" give the
     * range 2 to 3, not 2 to 5.
     */
    public static CharSequence createCharSequence(MultipleInfo info, ExtendParamProvider extendParamProvider, FontProvider updateFontProvider) {
        if (info == null) {
            return null;
        }

        final SpannableStringBuilder builder = new SpannableStringBuilder(info.text);
        if (info.fontList != null) {

            final int max = info.text.length();
            for (final FontInfo item : info.fontList) {
                // A negative index marks a run parseHtml could not place; setSpan would reject a
                // negative start, so the run gets no spans at all.
                if (item.index < 0) {
                    continue;
                }
                int endIndex = item.index + item.text.length();
                if (endIndex > max) {
                    endIndex = max;
                }

                // Size stays -1 when the attribute was missing or not a number; zero still counts.
                // The true flag makes the value density-independent pixels.
                if (item.size >= 0) {
                    builder.setSpan(new AbsoluteSizeSpan(item.size, true), item.index, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // A per-call provider replaces the static one entirely rather than adding to it; a
                // provider returns null to ignore an attribute.
                if (item.extendParams != null && !item.extendParams.isEmpty()) {
                    if (extendParamProvider != null) {
                        for (Attribute at: item.extendParams) {
                            CharacterStyle characterStyle = extendParamProvider.getSpannableString(at.getKey(), at.getValue(), item);
                            if (characterStyle != null) {
                                builder.setSpan(characterStyle, item.index, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        }
                    } else if (mParamProvider != null) {
                        for (Attribute at: item.extendParams) {
                            CharacterStyle characterStyle = mParamProvider.getSpannableString(at.getKey(), at.getValue(), item);
                            if (characterStyle != null) {
                                builder.setSpan(characterStyle, item.index, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }

                // Color.parseColor throws on strings it cannot read; the exception is caught so
                // only this color span is lost and the rest of the run still gets styled.
                if (!TextUtils.isEmpty(item.color)) {
                    try {
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor(item.color)), item.index, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Faces are lowercased before lookup, so a tag written with face "DIN" reaches the
                // providers as "din".
                final String face = item.face.toLowerCase();
                if (!TextUtils.isEmpty(face) && !"#face".equals(face)) {
                    Typeface typeface = null;
                    if (updateFontProvider != null) {
                        typeface = updateFontProvider.getTypeface(face);
                    }
                    if (typeface == null && mFontProvider != null) {
                        typeface = mFontProvider.getTypeface(face);
                    }
                    if (typeface != null) {
                        builder.setSpan(new CustomTypefaceSpan(typeface), item.index, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }

                // A link run gets a ClickableSpan whose click goes to the per-call provider, else
                // the static one, and is always reported to the click tracker.
                final String link = item.link;
                if (!TextUtils.isEmpty(link)) {
                    ClickableSpan clickableSpan = new ClickableSpan() {

                        @Override
                        public void onClick(@NonNull View widget) {
                            if (!TextUtils.isEmpty(item.text)) {
                                if (updateFontProvider != null) {
                                    updateFontProvider.onClick(item.text, link);
                                } else if (mFontProvider != null) {
                                    mFontProvider.onClick(item.text, link);
                                }
                            }
                            ViewClickTracker.getInstance().onViewClick(widget);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // The super call sets the paint to the link color, so the run's own
                            // color is applied again afterwards to win over it.
                            super.updateDrawState(ds);
                            if (!TextUtils.isEmpty(item.color)) {
                                try {
                                    ds.setColor(Color.parseColor(item.color));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            ds.setUnderlineText(false);
                        }
                    };
                    // Unlike the other spans, this one does not grow when text is inserted at its
                    // start.
                    builder.setSpan(clickableSpan, item.index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return builder;
    }

    /**
     * For "123" this builds <font face="DIN" >123</font> and parses it, so the result depends on a
     * provider returning a typeface for "din".
     */
    public static CharSequence createDin(final String text) {
        return FontUtils.parseFontHtml(FontUtils.createHtml()
                .setValue(text)
                .setDINFace().append().getHtml());
    }

    public static HtmlInfo createHtml() {
        return new HtmlInfo();
    }

    public static CharSequence parseFontHtml(String text) {
        return parseFontHtml(text, false);
    }

    public static CharSequence parseFontHtml(String html, boolean isParseNested) {
        MultipleInfo info = parseHtml(html, isParseNested);
        // parseHtml returns null only for null or empty input, in which case the input itself is
        // returned.
        return info != null ? createCharSequence(info) : html;
    }

    public static MultipleInfo parseHtml(String html) {
        return parseHtml(html, false);
    }

    public static MultipleInfo parseHtml(String html, boolean isParseNested) {
        return parseHtml(html, isParseNested, null);
    }

    /**
     * Plain text and font positions are computed in one pass; the optional listener may rewrite
     * the text, and all positions are then searched in the rewritten text.
     */
    public static MultipleInfo parseHtml(String html, boolean isParseNested, HtmlParseListener listener) {
        if (TextUtils.isEmpty(html)) {
            return null;
        }

        // Only these three exact spellings of the break tag are turned into newline characters
        // before jsoup sees the markup.
        html = html.replace("<br/>", "\n")
                .replace("<br>", "\n")
                .replace("</br>", "\n");

        MultipleInfo info = new MultipleInfo();

        Document document = Jsoup.parse(html);
        document.outputSettings().prettyPrint(false).escapeMode(Entities.EscapeMode.extended);
        String textWithoutFont;
        // In nested mode the text comes from a copy cleaned with Safelist.basic, which drops tags
        // it does not allow, such as font, and keeps their text; font elements are still read from
        // the uncleaned document.
        if (isParseNested) {
            Document oldDocument = Jsoup.parseBodyFragment(html);
            oldDocument.outputSettings().prettyPrint(false).escapeMode(Entities.EscapeMode.extended);

            Document newDocument = new Cleaner(Safelist.basic()).clean(oldDocument);
            newDocument.outputSettings().prettyPrint(false).escapeMode(Entities.EscapeMode.extended);

            textWithoutFont = newDocument.body().text();
        } else {
            textWithoutFont = document.text();
        }

        if (listener != null) {
            textWithoutFont = listener.checkParse(textWithoutFont);
        }

        info.text = textWithoutFont;

        // getElementsByTag returns nested font elements too, in document order, and each becomes
        // its own FontInfo.
        Elements elements = document.getElementsByTag("font");
        if (elements != null && elements.size() > 0) {
            List<FontInfo> list = new ArrayList<>();
            // startIndex is the sum of the text lengths of the runs handled so far, not the end of
            // the last match; for "xxabcd" with runs "ab" then "cd", the first is found at 2,
            // startIndex becomes 2, and the second search finds 4.
            int startIndex = 0;
            for (int i = 0; i < elements.size(); i++) {
                FontInfo fontInfo = FontInfo.elementParse(elements.get(i));
                if (fontInfo != null) {
                    String text = fontInfo.text;
                    int indexOf = textWithoutFont.indexOf(text, startIndex);
                    // If the full text is not found, shorter prefixes are tried, longest first. The
                    // first prefix found is used; if none is found, index stays -1 and the run is
                    // skipped.
                    if (indexOf == -1) {
                        int reCount = text.length();
                        for (int n = 0; n < reCount; n++) {
                            String innerText = text.substring(0, text.length() - n);
                            int innerIndex = textWithoutFont.indexOf(innerText, startIndex);
                            if (innerIndex >= 0) {
                                indexOf = innerIndex;
                                break;
                            }
                        }
                    }

                    fontInfo.index = indexOf;

                    // The offset advances by the run's length even when the run was not found or
                    // only a prefix matched.
                    startIndex += text.length();
                    list.add(fontInfo);
                }
            }

            info.fontList = list;
        }

        return info;
    }

    public static void setFontText(TextView textView, String text) {
        setFontText(textView, text, false);
    }

    public static void setFontText(TextView textView, String html, boolean isParseNested) {
        if (textView == null) {
            return;
        }
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(FontUtils.parseFontHtml(html, isParseNested));
    }

    /**
     * 设置字体provider
     */
    public static void setFontProvider(FontProvider fontProvider) {
        mFontProvider = fontProvider;
    }

    public static void setExtendParamProvider(ExtendParamProvider paramProvider) {
        mParamProvider = paramProvider;
    }

    public interface FontProvider {
        void onClick(String name, String link);

        Typeface getTypeface(String fontName);
    }

    /**
     * 扩展参数provider
     */
    public interface ExtendParamProvider {
        CharacterStyle getSpannableString(String tag, String url, FontInfo info);
    }

    public interface HtmlParseListener {
        /**
         * 对解析出来的新文本在解析font标签
         */
        String checkParse(String text);
    }

    /**
     * Holds one font element as ready-made attribute fragments; each setter stores a string of the
     * form key="value" with a trailing space, and getHtml joins them in a fixed order: size,
     * color, face, link, then extension attributes in insertion order.
     */
    public static class HtmlFont {

        private String size;
        private String color;
        private String face;

        private String link;
        private List<String> extendParams = new ArrayList<>();

        private final String HTML_FORMAT = "<font #params>#value</font>";

        private String itemHtml;

        public HtmlFont(String value) {
            // The value is put in at construction, leaving only the #params placeholder for
            // getHtml to fill.
            itemHtml = HTML_FORMAT.replace("#value", TextUtils.isEmpty(value) ? "" : value);
        }

        /**
         * The four reserved keys are ignored here because they have their own setters. An
         * identical key and value pair is moved to the end, but the same key with a new value is
         * added as a second entry, since whole fragments are compared.
         */
        public HtmlFont appendExtendTag(String key, String value) {
            if ("size".equals(key) || "color".equals(key) || "face".equals(key) || "link".equals(key)) {
                return this;
            }

            String param = createParams(key, value);
            if (extendParams.contains(param)) {
                extendParams.remove(param);
            }

            extendParams.add(param);
            return this;
        }

        public String getHtml() {
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(size)) {
                builder.append(size);
            }

            if (!TextUtils.isEmpty(color)) {
                builder.append(color);
            }

            if (!TextUtils.isEmpty(face)) {
                builder.append(face);
            }

            if (!TextUtils.isEmpty(link)) {
                builder.append(link);
            }

            for (String param: extendParams) {
                builder.append(param);
            }

            // For example, text "Hi" with setSize(14) and setColor("#FF0000") gives <font
            // size="14" color="#FF0000" >Hi</font>.
            return itemHtml.replace("#params", builder);
        }

        public HtmlFont setColor(String text) {
            this.color = createParams("color", text);
            return this;
        }

        public HtmlFont setFace(String text) {
            this.face = createParams("face", text);
            return this;
        }

        public HtmlFont setFaceDin() {
            return setFace("DIN");
        }

        public HtmlFont setLink(String link) {
            this.link = createParams("link", link);
            return this;
        }

        public HtmlFont setSize(int size) {
            this.size = createParams("size", String.valueOf(size));
            return this;
        }

        /**
         * An empty value yields the bare tag name followed by a space.
         */
        private String createParams(String tag, String value) {
            if (TextUtils.isEmpty(tag)) {
                return "";
            }
            if (TextUtils.isEmpty(value)) {
                return tag + " ";
            }

            return tag + "=\"" + value + "\" ";
        }
    }

    /**
     * Builds markup one font at a time: setValue starts a new current font, the setters change it,
     * and append() adds its HTML to the result and clears it. Setters called before setValue do
     * nothing.
     */
    public static class HtmlInfo {
        private String html = "";

        private HtmlFont curFont;

        private HtmlInfo() {
        }

        public HtmlInfo append() {
            append(curFont);
            curFont = null;
            return this;
        }

        public HtmlInfo append(HtmlFont font) {
            // A null font adds nothing, so a second append() with no setValue in between leaves
            // the markup unchanged.
            html += (font == null ? "" : font.getHtml());
            return this;
        }

        /**
         * After clear, html is empty, and a later append starts the markup afresh.
         */
        public void clear() {
            html = "";
            curFont = null;
        }

        public String getHtml() {
            return html;
        }

        public HtmlInfo setColor(String color) {
            if (curFont == null) {
                return this;
            }
            curFont.setColor(color);
            return this;
        }

        public HtmlInfo setDINFace() {
            curFont.setFaceDin();
            return this;
        }

        public HtmlInfo setExtendParams(String key, String value) {
            if (curFont == null) {
                return this;
            }
            curFont.appendExtendTag(key, value);
            return this;
        }

        public HtmlInfo setFace(String face) {
            if (curFont == null) {
                return this;
            }
            curFont.setFace(face);
            return this;
        }

        public HtmlInfo setLink(String link) {
            if (curFont == null) {
                return this;
            }

            curFont.setLink(link);
            return this;
        }

        public HtmlInfo setSize(int size) {
            if (curFont == null) {
                return this;
            }

            curFont.setSize(size);
            return this;
        }

        public HtmlInfo setValue(String value) {
            curFont = new HtmlFont(value);
            return this;
        }
    }

    /**
     * 多段文本信息类
     */
    public static class MultipleInfo {
        public String text;
        public List<FontInfo> fontList;
    }

    /**
     * One font run. Size -1 means no size was given, and index is filled in by parseHtml, not by
     * elementParse.
     */
    public static class FontInfo {
        public String color; // 颜色信息
        public String face; // 字体信息

        private int size = -1;
        public String link; // 点击链接

        public String text; // 内容

        private int index; // 在全部文本内容中的下标

        public List<Attribute> extendParams;

        /**
         * jsoup's attr returns an empty string for a missing attribute, so the four known fields
         * are never null; text() includes the text of nested elements.
         */
        private static FontInfo elementParse(Element element) {
            if (element == null) {
                return null;
            }

            String color = element.attr("color");
            String face = element.attr("face");
            String size = element.attr("size");
            String link = element.attr("link");
            String text = element.text();

            List<Attribute> paramList = new ArrayList<>();

            // Every attribute except the four reserved ones is kept, in element order, for the
            // extension provider to interpret.
            for (final Attribute attr: element.attributes()) {
                String key = attr.getKey();
                if (key.equals("color") || key.equals("face") || key.equals("size") || key.equals("link")) {
                    continue;
                }

                paramList.add(attr);
            }

            FontInfo info = new FontInfo();
            info.color = color;
            info.face = face;
            info.link = link;
            info.extendParams = paramList;

            // A size that is not an integer is logged and left at -1, so no size span is made for
            // it.
            if (!TextUtils.isEmpty(size)) {
                try {
                    info.size = Integer.parseInt(size);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            info.text = text;
            return info;
        }
    }

    /**
     * 自定义字体，替换字体的TypefaceSpan
     */
    public static class CustomTypefaceSpan extends TypefaceSpan {

        /**
         * Passing the typeface directly means the family name given to the TypefaceSpan
         * constructor plays no part, because both overrides below skip the superclass.
         */
        private final Typeface newType;

        /**
         * The bits in fake are styles the paint's current typeface has but the new one lacks, and
         * they are imitated. With a current BOLD_ITALIC (3) and a new BOLD (1), fake is 3 & ~1 =
         * 2, so only the italic skew is added.
         */
        private void applyCustomTypeFace(Paint paint, Typeface tf) {
            Typeface old = paint.getTypeface(); // 返回字体可以null
            int oldStyle = old == null ? 0 : old.getStyle();
            int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(tf);
        }


        /**
         * Draw and measure use the same typeface, so measured widths match what is drawn.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            applyCustomTypeFace(ds, newType);
        }

        @Override
        public void updateMeasureState(@NonNull TextPaint paint) {
            applyCustomTypeFace(paint, newType);
        }

        private CustomTypefaceSpan(final Typeface newType) {
            super("");
            this.newType = newType;
        }
    }
}
