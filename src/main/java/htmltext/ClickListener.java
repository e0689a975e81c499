/*
 * Receives the href of a tapped link that HtmlTagHandler turned into a clickable span.
 */
package htmltext;

public interface ClickListener {
    void onLinkClick(String url);
}
