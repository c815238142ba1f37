/*
 * Adapter for the goods lines of one order. Each row shows price, title, item name, quantity and a
 * rounded thumbnail, plus a nested vertical list of virtual items when the line has any. A tap on
 * a row passes its position to the listener from `setOnItemClickListener`, which must be set
 * before rows can be tapped.
 */
package com.garnolin.lexunuser.ui.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.GlideRoundTransform;
import com.garnolin.lexunuser.util.OnItemClickListener;
import com.garnolin.lexunuser.util.SpacesItemDecoration;

import java.util.List;

public class OrderChildAdapter extends RecyclerView.Adapter<OrderChildAdapter.ViewHolder>{
    /**
     * Held by reference, so `getItemCount` always reads the caller's current list size.
     */
    List<OrderBean.ListBean.OrderGoodsBean> list;
    Activity activity;
    public OrderChildAdapter(List<OrderBean.ListBean.OrderGoodsBean>list, Activity activity){
        this.list=list;
        this.activity=activity;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing `parent` with `false` gives the row its parent's layout params without attaching
        // it; `RecyclerView` attaches it itself.
        View view= LayoutInflater.from(activity).inflate(R.layout.recycle_goods,parent,false);
        return new ViewHolder(view);
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // E.g. price 12.5 shows as "¥12.5".
        holder.price.setText("¥"+list.get(position).getPrice());
        holder.name.setText(list.get(position).getGoods_base().getTitle());
        // All underscores are removed, e.g. "red_L" shows as "redL".
        holder.light.setText(list.get(position).getItem_name().replace("_",""));
        holder.number.setText("x"+list.get(position).getNum());

        holder.goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the position captured when this row was bound.
                onItemClickListener.onItemClick(position);
            }
        });

        // The thumbnail path is appended to a fixed host prefix and rounded with radius 20.
        Glide.with(activity).load("http://images.example"+list.get(position).getGoods_thumb())
                .transform(new GlideRoundTransform(activity,20)).into(holder.image);

        // A null or empty virtual list empties virtualRecycle, which a recycled row may still
        // fill with another line's virtual items.
        if (list.get(position).getOrder_goods_virtual()!=null && !list.get(position).getOrder_goods_virtual().isEmpty()){
            // Each bind creates a fresh adapter for this line's virtual items.
            VirtualItemAdapter adapter =new VirtualItemAdapter();
            holder.virtualRecycle.setAdapter(adapter);
            adapter.setNewInstance(list.get(position).getOrder_goods_virtual());
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false);
            holder.virtualRecycle.setLayoutManager(layoutManager);
            // Holders are recycled, so without this check every rebind would stack one more
            // spacing decoration.
            if (holder.virtualRecycle.getItemDecorationCount()==0) {
                holder.virtualRecycle.addItemDecoration(new SpacesItemDecoration(10));
            }
        }else {
            holder.virtualRecycle.setAdapter(null);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks each view up once by id, so binding does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView price;
        TextView name;
        TextView light;
        TextView number;
        RecyclerView virtualRecycle;
        RelativeLayout goods;
        public ViewHolder(View view){
            super(view);
            image=view.findViewById(R.id.order_image);
            name=view.findViewById(R.id.order_name);
            light=view.findViewById(R.id.order_light);
            price=view.findViewById(R.id.order_price);
            number=view.findViewById(R.id.order_number);
            virtualRecycle=view.findViewById(R.id.virtualRecycle);
            goods=view.findViewById(R.id.goods);

        }
    }
}
