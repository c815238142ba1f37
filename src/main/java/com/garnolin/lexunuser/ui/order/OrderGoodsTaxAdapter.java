/*
 * Lists order goods in a RecyclerView, one row per goods entry. Each row shows a thumbnail, title,
 * order number, price and quantity, plus a nested vertical list of that entry's virtual items. The
 * list can be swapped through setList, which redraws every row, and a null list shows no rows.
 */
package com.garnolin.lexunuser.ui.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.SpacesItemDecoration;

import java.util.List;

public class OrderGoodsTaxAdapter extends RecyclerView.Adapter<OrderGoodsTaxAdapter.ViewHolder> {

    List<OrderDetailBean.OrderGoodsBean> list;
    Activity activity;

    public OrderGoodsTaxAdapter(List<OrderDetailBean.OrderGoodsBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    /**
     * Replaces the list reference and refreshes all rows; passing null empties the view.
     */
    public void setList(List<OrderDetailBean.OrderGoodsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while
        // parent still supplies the layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_goods_tax, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.price.setText("¥"+list.get(position).getPrice());
        holder.name.setText(list.get(position).getGoods_base().getTitle());
        holder.light.setText("订单编号:"+list.get(position).getOrder_sn());
        holder.number.setText("x"+list.get(position).getNum());
        // A fresh VirtualItemAdapter and layout manager are set on every bind, so a recycled row
        // never keeps the virtual items of the goods it showed before.
        VirtualItemAdapter virtualItemAdapter = new VirtualItemAdapter();
        holder.virtualRecycle.setAdapter(virtualItemAdapter);
        virtualItemAdapter.setNewInstance(list.get(position).getOrder_goods_virtual());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity,RecyclerView.VERTICAL,false);
        holder.virtualRecycle.setLayoutManager(linearLayoutManager);
        // Rows are recycled, so the spacing decoration is added only on the first bind. Without
        // the count check, each rebind would stack one more decoration and widen the gaps.
        if (holder.virtualRecycle.getItemDecorationCount()==0){
            holder.virtualRecycle.addItemDecoration(new SpacesItemDecoration(10));
        }
        // The thumbnail path from the bean is appended to a fixed base address before Glide loads
        // it into the row image.
        Glide.with(activity).load("http://images.example"+list.get(position).getGoods_thumb()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    /**
     * Looks up the row views once, when the holder is created, so binding does no id searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView light;
        TextView price;
        TextView number;
        RecyclerView virtualRecycle;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.order_image);
            name = itemView.findViewById(R.id.order_name);
            light = itemView.findViewById(R.id.order_light);
            price = itemView.findViewById(R.id.order_price);
            number = itemView.findViewById(R.id.order_number);
            virtualRecycle = itemView.findViewById(R.id.virtualRecycle);
        }
    }
}
