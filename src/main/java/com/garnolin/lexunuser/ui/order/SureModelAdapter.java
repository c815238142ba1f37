/*
 * Lists goods model options as checkboxes the user cannot change. A box is checked only when its
 * row id equals enableBean's id and enableBean is marked as checked. setData supplies the rows and
 * setEnableData supplies the highlighted choice, and each call redraws all rows.
 */
package com.garnolin.lexunuser.ui.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;

import java.util.List;

public class SureModelAdapter extends RecyclerView.Adapter<SureModelAdapter.ViewHolder> {
    List<GoodsModelBean> list;
    OnItemClickListener onItemClickListener;
    Activity activity;
    GoodsModelBean enableBean;

    public SureModelAdapter(List<GoodsModelBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void setData(List<GoodsModelBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setEnableData(GoodsModelBean goodsModelBean) {
        this.enableBean = goodsModelBean;
        notifyDataSetChanged();
    }

    @Override
    public SureModelAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_goods_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SureModelAdapter.ViewHolder holder, int position) {

        // Underscores are stripped from the item name, so "Red_L" is shown as "RedL".
        holder.checkBox.setText(list.get(position).getItem_name().replace("_", ""));
        // enableBean must be set through setEnableData before the first bind, because it is
        // dereferenced for every row. If its isCheck is false, every row is unchecked even when
        // the ids match.
        if (list.get(position).getId() == enableBean.getId() && enableBean.isCheck()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // Display only; the user cannot toggle items here
        holder.checkBox.setEnabled(false);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onReduceClick(String name, String code, int num);

        public void onAddClick(String name, String code, int num);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.mCbSub);
        }
    }
}
