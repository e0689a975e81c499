// Stand-in for the app's fork of AndroidPicker's single picker (not served): a column of items;
// submit gives the listener the chosen index and item.
package picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.qqtheme.framework.popup.ConfirmPopup;

import java.util.List;

public class ListPicker extends ConfirmPopup {
    private final List<String> items;
    private int selectedIndex;
    private OnItemPickListener listener;
    private LinearLayout center;

    public interface OnItemPickListener {
        void onItemPicked(int index, String item);
    }

    public ListPicker(Activity activity, List<String> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnItemPickListener(OnItemPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        if (center == null) {
            center = new LinearLayout(activity);
        }
        center.removeAllViews();
        center.addView(column(items, selectedIndex, new OnChoose() {
            @Override
            public void choose(int index) {
                selectedIndex = index;
                makeCenterView();
            }
        }));
        return center;
    }

    @Override
    protected void onSubmit() {
        if (listener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
            listener.onItemPicked(selectedIndex, items.get(selectedIndex));
        }
    }
}
