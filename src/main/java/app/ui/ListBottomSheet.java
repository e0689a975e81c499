/*
 * Bottom sheet that shows a titled list of text-and-icon rows and reports taps on them. The
 * constructor inflates the layout, looks up the views and installs the ItemAdapter, so setTitle,
 * setItems and setOnItemClickListener can be chained right after construction. A single tap on a
 * row dismisses the sheet before the caller's listener runs, and each row view also reports clicks
 * to ViewClickTracker.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.u51.android.u51usersdk.R;
import com.u51.android.widget.BaseRecyclerAdapter;
import com.u51.android.widget.GestureRecyclerListener;
import com.u51.android.widget.GestureRecyclerListener.ItemTapListener;

import java.util.List;

import app.json.DrawableUtil;
import app.tracking2.ViewClickTracker;

/**
 * 底部菜单
 */
public class ListBottomSheet extends BottomSheetDialog {

    public View titleLayout;
    public TextView titleView;
    public RecyclerView recyclerView;
    public ItemAdapter adapter;

    public ListBottomSheet(@NonNull Context context) {
        super(context);
        this.init();
    }


    /**
     * Order matters: the views exist only after setContentView, and the adapter setup needs
     * recyclerView to have been found.
     */
    public void init() {
        this.setContentView(R.layout.u51_user_dialog_bind_change);
        this.findViews();
        this.setupRecyclerView();
    }

    public final void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.Bottom_Sheet_List_RecyclerView);
        titleView = (TextView) findViewById(R.id.Bottom_Sheet_List_Title);
        titleLayout = findViewById(R.id.LinearLayout_Bottom_Sheet_Title);
    }


    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = new ItemAdapter(this.getContext());
        recyclerView.setAdapter(this.adapter);
    }


    /**
     * 设置底部栏的标题
     */
    @Override
    public void setTitle(CharSequence charSequence) {
        // Overrides the dialog title so the text lands in the sheet's own title view.
        titleView.setText(charSequence);
    }


    /**
     * 设置底部的项目
     */
    public ListBottomSheet setItems(final List<ListItem> items) {
        adapter.setItems(items);
        return this;
    }


    /**
     * 设置底部项目的点击事件监听
     */
    public ListBottomSheet setOnItemClickListener(final ItemTapListener listener) {
        // Each call adds another touch listener rather than replacing the old one, so calling this
        // twice delivers every tap to both listeners.
        recyclerView.addOnItemTouchListener(new GestureRecyclerListener(getContext(), new ItemTapListener() {
            @Override
            public void onSingleTap(View view, int position) {
                // 选择项目后执行关闭对框
                ListBottomSheet.this.dismiss();

                // A null listener is allowed; the tap still dismisses the sheet.
                if (listener != null) {
                    listener.onSingleTap(view, position);
                }
            }

            @Override
            public void onLongPress(View view, int position) {
                if (listener != null) {
                    listener.onLongPress(view, position);
                }
            }
        }));

        return this;
    }


    @Override
    public void show() {
        try {
            // Showing an already visible sheet does nothing, and any exception from show is caught
            // and dropped, so callers get no error back.
            if (this.isShowing()) {
                return;
            }

            super.show();
        } catch (Exception ee) {

        }
    }

    @Override
    public void dismiss() {

        try {
            // Makes dismiss repeatable, for example after a single tap has already closed the
            // sheet.
            if (!this.isShowing()) {
                return;
            }

            super.dismiss();
        } catch (Exception ee) {

        }
    }

    // Bottom菜单项目
    public static class ListItem {
        /**
         * Row label and drawable resource id; the no-arg constructor leaves them null and 0.
         */
        public String text;
        public int icon;

        public ListItem(String text, int icon) {
            this.text = text;
            this.icon = icon;
        }

        public ListItem() {

        }


        public int getIcon() {
            return icon;
        }


        public String getText() {
            return text;
        }



    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final ImageView iconView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            // The ripple background and click listener only give visual feedback and tracking;
            // selection handling comes from the touch listener added in setOnItemClickListener.
            itemView.setClickable(true);
            itemView.setBackgroundDrawable(DrawableUtil.createRippleDrawable(Color.WHITE, 0x1f000000, 5));
            // 记录点击埋点
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickTracker.getInstance().onViewClick(v);
                }
            });
            iconView = (ImageView) itemView.findViewById(R.id.ImageView_Icon);
            titleView = (TextView) itemView.findViewById(R.id.TextView_Title);
        }
    }


    /**
     * Adapter whose overridden hooks supply the row layout, wrap each row view in an
     * ItemViewHolder and bind a ListItem to it.
     */
    public static class ItemAdapter extends BaseRecyclerAdapter<ListItem, ItemViewHolder> {

        public ItemAdapter(Context context) {
            super(context);
        }


        @Override
        public int getLayoutId() {
            return R.layout.u51_user_dialog_bind_change_item;
        }


        @Override
        public ItemViewHolder createViewHolder(View view, int viewType) {
            return new ItemViewHolder(view);
        }


        @Override
        public void bindItem(ItemViewHolder holder, int position, ListItem item) {
            holder.titleView.setText(item.getText());
            holder.iconView.setImageResource(item.getIcon());
            holder.iconView.setVisibility(View.VISIBLE);
            // Only the second row (position 1) is red; the else branch resets the colour so a
            // recycled holder that once showed row 1 does not stay red.
            if (position == 1) {
                holder.titleView.setTextColor(getContext().getResources().getColor(R.color.u51_user_red));
            }else {
                holder.titleView.setTextColor(getContext().getResources().getColor(R.color.u51_user_text_sub_color));
            }
        }

    }


}
