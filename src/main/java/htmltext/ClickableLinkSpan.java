package htmltext;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A link span that also takes a long click (see ClickableLinkMovement).
 */
public abstract class ClickableLinkSpan extends ClickableSpan {

    public abstract void onLongClick(@NonNull View view);
}
