/*
 * Turns presses and releases on link spans in a TextView into click and long-click calls, and
 * hands other touches to Touch for scrolling. One shared instance keeps a Handler and a flag
 * across events. A press on a link posts a delayed long click. The matching release then either
 * cancels that long click and clicks, or, if the long click already ran, only clears the flag.
 */
package htmltext;

import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableLinkMovement extends LinkMovementMethod {
    public Handler handler;

    // set once a long click has fired so that the following release is not taken as a click
    public boolean suppressClick = false;
    public static ClickableLinkMovement instance;

    /**
     * Creates the shared instance on the first call. The Handler is bound to the calling thread's
     * Looper, so that first call has to come from a thread that has one.
     */
    public static ClickableLinkMovement getInstance() {
        if (instance == null) {
            instance = new ClickableLinkMovement();
            instance.handler = new Handler();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_CANCEL) {
            // Drops a pending long click and ends the press. The event then goes to Touch in the
            // final else branch.
            if (handler != null) handler.removeCallbacksAndMessages(null);
            suppressClick = false;
        }

        // Only press and release are hit-tested; move, cancel and other actions take the final
        // else branch and reach Touch unchanged.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates to layout coordinates: a touch at x = 120 with 20 px left
            // padding and 30 px scrolled gives 120 - 20 + 30 = 130.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            final ClickableLinkSpan[] links = buffer.getSpans(off, off, ClickableLinkSpan.class);
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    if (handler != null) handler.removeCallbacksAndMessages(null);
                    if (!suppressClick) links[0].onClick(widget);
                    suppressClick = false;
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                    // A release within 1000 ms removes this runnable in the release branch and
                    // clicks instead.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            links[0].onLongClick(widget);
                            suppressClick = true;
                        }
                    }, 1000);
                }
                // Consuming the event keeps Touch from also acting on a press or release that hit
                // a link.
                return true;
            }
        } else {
            return Touch.onTouchEvent(widget, buffer, event);
        }
        if (action == MotionEvent.ACTION_UP) {
            // A release outside any link also ends the press, so a pending long click is dropped.
            if (handler != null) handler.removeCallbacksAndMessages(null);
            suppressClick = false;
        }
        Selection.removeSelection(buffer);
        Touch.onTouchEvent(widget, buffer, event);
        return false;
    }
}
