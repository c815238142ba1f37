/*
 * Renders AddressBean rows from a list that the caller owns and changes, so the caller must notify
 * the adapter after every change. Each bind installs new click lambdas that pass the row's
 * position to the listener without a null check. For that reason setOnItem must be called before
 * the first row is bound, or a tap throws a NullPointerException.
 */
package com.garnolin.lexunuser.ui.address;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.AddressEncodeUtil;

import java.util.List;

/**
 * One row per address: consignee, phone, region names with the detail, a mark on the default,
 * and an edit button. Row and edit taps go to the listener given to setOnItem.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {
    /**
     * Serves both as the inflater's context and as the context AddressEncodeUtil uses to look up
     * region names.
     */
    private final Activity activity;
    private final List<AddressBean> list;
    private OnItemClickListener onItemClickListener;

    public AddressAdapter(Activity activity, List<AddressBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing attachToRoot as false lets RecyclerView attach the row itself while the row
        // still takes the parent's layout params.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.recycle_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AddressBean bean = list.get(position);
        holder.name.setText(bean.getName());
        holder.phone.setText(bean.getPhone());
        // Each int region id becomes text through string concatenation before the lookup, so
        // province 3, city 12 and area 40 are passed as "3", "12" and "40". The street detail is
        // then appended straight after the returned text, with no separator.
        holder.detail.setText(AddressEncodeUtil.getDetail(activity, bean.getProvince_id() + "",
                bean.getCity_id() + "", bean.getArea_id() + "") + bean.getAddress());
        // Only is_default 1 shows the mark. GONE removes it from layout, so other rows keep no
        // empty space for it.
        holder.isDefault.setVisibility(bean.getIs_default() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(position));
        holder.edit.setOnClickListener(v -> onItemClickListener.onEditClick(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItem(OnItemClickListener onItem) {
        this.onItemClickListener = onItem;
    }

    /**
     * onItemClick fires for a tap anywhere on the row and onEditClick only for the edit button.
     * Both receive the position the row had when it was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onEditClick(int position);
    }

    /**
     * Looks up the row's views once per inflated row, so rebinding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView phone;
        TextView detail;
        TextView isDefault;
        Button edit;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.address_item_name);
            phone = view.findViewById(R.id.address_item_phone);
            detail = view.findViewById(R.id.address_item_detail);
            isDefault = view.findViewById(R.id.address_item_default);
            edit = view.findViewById(R.id.address_item_edit);
        }
    }
}
