/*
 * Shows short messages by adding a view to the top activity's content frame, without going through
 * the system toast service. show() puts the toast in a static queue shared by all instances and,
 * if no cycle is running, posts showNextTask to the main-thread handler. showNextToast peeks at
 * the queue head and posts its show step. After the toast's duration it also posts its hide step
 * and then another showNextTask. Hiding polls the head off the queue, so each cycle moves on to
 * the next toast until the queue is empty.
 */
package app.json;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.enniu.common.R;
import com.u51.android.coreutil.util.Utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

// 不依赖系统Toast，直接添加到当前Activity内容区域的Toast实现，按队列依次显示.
public class CustomToast implements IToast {
    /**
     * Application context from the constructor, used for resources in setGravity and for the top
     * margin when the keyboard is open.
     */
    public Context appContext;

    /**
     * View to display, inflated from toast_layout in the constructor unless replaced by setView.
     */
    public View toastView;

    /**
     * Placement used when no soft keyboard is showing, filled by the constructor and setGravity.
     */
    public FrameLayout.LayoutParams layoutParams;

    /**
     * Rebuilt on each show while the keyboard is open, copying size and side and bottom margins
     * but pinned to the top.
     */
    public FrameLayout.LayoutParams windowParams;

    /**
     * Non-null from addToActivity until removeFromParent, meaning this toast is the queue head and
     * has not yet been polled.
     */
    public View view;

    /**
     * Milliseconds, used as the delay for both the hide step and the next showNextToast.
     */
    public long duration;

    /**
     * Bound to the main looper, so toast views are always changed on the UI thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * FIFO of pending toasts whose head is the one being shown; only removeFromParent takes
     * entries out.
     */
    public static BlockingQueue<CustomToast> queue = new LinkedBlockingDeque<>();
    /**
     * Goes from 0 to 1 when show() starts a cycle and back to 0 when showNextToast finds the queue
     * empty.
     */
    public static AtomicInteger activeCount = new AtomicInteger(0);

    public final static Runnable showNextTask = new Runnable() {
        @Override
        public void run() {
            showNextToast();
        }
    };

    public static void showNextToast() {
        CustomToast toast = queue.peek();
        if (toast == null) {
            // An empty queue ends the cycle, so the next show() can start a new one.
            activeCount.decrementAndGet();
        } else {
            handler.post(toast.showRunnable);
            // The hide step and the next step share one delay and are posted in that order, so the
            // head is polled before the next peek.
            handler.postDelayed(toast.hideRunnable, toast.duration);
            handler.postDelayed(showNextTask, toast.duration);
        }
    }

    public final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            addToActivity();
        }
    };

    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            removeFromParent();
        }
    };

    public CustomToast(Context context) {
        appContext = context.getApplicationContext();
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;

        layoutParams.gravity = Gravity.CENTER;

        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so its placement comes only from the params passed to addView
        // later.
        toastView = inflate.inflate(R.layout.toast_layout, null);
    }

    /**
     * Gives 0 for a null context; for example, 48 dp at density 2.0 gives 96 px, and the cast
     * truncates any fraction.
     */
    public static int dpToPx(Context context, int dp) {
        if (context == null) {
            return 0;
        }

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }

    public static CustomToast makeText(Context context, CharSequence s, int duration) {
        CustomToast toast = new CustomToast(context);
        toast.setText(s);
        toast.setDuration(duration);

        // Default position is centred 48 dp above the bottom edge, applied as a bottom margin by
        // setGravity.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, dpToPx(context, 48));
        return toast;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setGravity(int gravity, int xOffset, int yOffset) {
        // Turns relative START and END gravity into LEFT or RIGHT for the current layout
        // direction.
        gravity = Gravity.getAbsoluteGravity(gravity, appContext.getResources().getConfiguration().getLayoutDirection());
        layoutParams.gravity = gravity;
        layoutParams.leftMargin = xOffset;
        // yOffset becomes a bottom margin, so it lifts the toast up from the bottom edge.
        layoutParams.bottomMargin = yOffset;
    }

    @Override
    public void setText(CharSequence s) {
        // Null or empty text leaves any earlier text in place.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        if (toastView != null) {
            TextView textView = (TextView) toastView.findViewById(R.id.toast_text);
            if (textView != null) {
                textView.setText(s);
            }
        }
    }

    @Override
    public void setDuration(long duration) {
        if (duration < 0) {
            this.duration = 0;
        }

        // 0 和 1 分别对应短时和长时显示
        if (duration == 0) {
            this.duration = 2000;
        } else if (duration == 1) {
            this.duration = 3500;
        } else {
            // Any other value counts as milliseconds, so 5000 stays 5000.
            this.duration = duration;
        }
    }

    @Override
    public void setView(View view) {
        // Takes effect at the next addToActivity; text set on the old view does not carry over.
        toastView = view;
    }

    /**
     * 将当前view从其父容器中移除
     */
    public final void removeFromParent() {
        //view不为null说明显示过
        if (view != null) {
            if (view.getParent() != null) {
                try {
                    ((ViewGroup) view.getParent()).removeView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Drops the queue head, which is this toast while it shows, so the next showNextToast
            // moves on.
            queue.poll();
            view = null;
        }
    }

    public final void addToActivity() {
        view = toastView;
        if (view != null) {
            // If no activity is found, nothing is shown, but the hide step still polls this toast
            // off the queue on time.
            Activity activity = Utils.getTopActiivty();
            if (activity != null) {
                FrameLayout rootView = (FrameLayout) activity.findViewById(android.R.id.content);
                if (rootView != null) {
                    // A view can have only one parent, so any earlier attachment is removed before
                    // adding.
                    if (view.getParent() != null) {
                        try {
                            ((ViewGroup) view.getParent()).removeView(view);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        //有输入法时，设置显示在最顶部
                        if (KeyboardUtil.isSoftKeyboardShowing(activity)) {
                            windowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            windowParams.height = layoutParams.height;
                            windowParams.width = layoutParams.width;
                            windowParams.leftMargin = layoutParams.leftMargin;
                            windowParams.bottomMargin = layoutParams.bottomMargin;
                            windowParams.rightMargin = layoutParams.rightMargin;
                            windowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                            // 48 dp from the top keeps the toast clear of the keyboard at the
                            // bottom.
                            windowParams.topMargin = dpToPx(appContext, 48);
                            rootView.addView(view, windowParams);
                        } else {
                            rootView.addView(view, layoutParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void show() {
        // A toast that is already pending is not queued twice.
        if (!queue.contains(this)) {
            queue.offer(this);
        }
        // The check and the increment are one atomic step, so only one caller starts a showing cycle.
        if (activeCount.compareAndSet(0, 1)) {
            handler.post(showNextTask);
        }
    }
}
