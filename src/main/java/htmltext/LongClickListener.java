/*
 * Receives the href of a link that was held down for one second.
 */
package htmltext;

public interface LongClickListener {
    void onLinkLongClick(String url);
}
