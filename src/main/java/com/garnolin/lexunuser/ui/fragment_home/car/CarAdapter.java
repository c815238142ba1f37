/*
 * Shows shopping-cart rows in a RecyclerView and reports each action on a row to the one
 * OnItemClickListener passed to the constructor. onBindViewHolder fills a row from the CarBean at
 * its position and loads the thumbnail with Glide. It also attaches plus, minus, check and delete
 * listeners that call back with that position. Quantity changes appear in the row's count button
 * before the listener is told. Each row also shows a nested vertical list of the item's virtual
 * entries, built anew on every bind.
 */
package com.garnolin.lexunuser.ui.fragment_home.car;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.ui.order.VirtualItemAdapter;
import com.garnolin.lexunuser.util.SpacesItemDecoration;

import java.util.List;

public class CarAdapter extends RecyclerView.Adapter<CarAdapter.ViewHolder> {
    /**
     * The adapter keeps the list reference it is given. getItemCount and every bind read it
     * directly, so it must not be null.
     */
    List<CarBean> list;
    Activity activity;
    OnItemClickListener onItemClickListener;

    public CarAdapter(Activity activity, List<CarBean> list, OnItemClickListener onItemClickListener) {
        this.activity = activity;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    public void  setData(List<CarBean> list){
        this.list=list;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(activity).inflate(R.layout.recycle_car,parent,false);
        return new ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,int position) {
        // The check image comes from the bean's flag on every bind, so a recycled view never keeps
        // another row's state.
        if (list.get(position).isCheck()){
            holder.checkBox.setImageResource(R.mipmap.checkbox_select);
        }else {
            holder.checkBox.setImageResource(R.mipmap.unselect);
        }

        holder.name.setText(list.get(position).getGoods().getTitle());
        // The image address is a fixed host prefix followed by the goods' thumb path.
        Glide.with(activity).load("http://cdn.shop.example"+list.get(position).getGoods().getThumb()).into(holder.icon);
        holder.num.setText(""+list.get(position).getNum());
        // Underscores are removed for display; for example "red_L" shows as "redL".
        holder.type.setText(list.get(position).getItem_name().replace("_",""));
        holder.price.setText(list.get(position).getPrice().toString());
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The count is read back from the button text, so it starts from what the row
                // shows, including earlier taps. For example, text "3" becomes 4, is shown, and is
                // passed as onAddClick(position, 4).
                int num=Integer.parseInt(holder.num.getText().toString());



                    num++;
                    holder.num.setText(""+num);
                onItemClickListener.onAddClick(position,num);


            }
        });
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                int num=Integer.parseInt(holder.num.getText().toString());

                // The count never drops below 1. At "3" it becomes 2. At "1" it stays 1, and
                // onCloseClick is still called with 1.
                if (num>1){
                    num--;
                }

                holder.num.setText(""+num);
                onItemClickListener.onCloseClick(position,num);


            }
        });

        // A one-element array lets the anonymous listener keep the row's check state. Each tap
        // flips it, so taps before the row is rebound go on toggling.
        final boolean[] checked = {list.get(position).isCheck()};
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checked[0]){

                        holder.checkBox.setImageResource(R.mipmap.unselect);

                     onItemClickListener.onClick(false,position);


                }else {

                        holder.checkBox.setImageResource(R.mipmap.checkbox_select);
                     onItemClickListener.onClick(true,position);

                }
                // Flipped after the callback, so the next tap on this bound row reports the
                // opposite state.
                checked[0] = !checked[0];



            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the bean's id along with the position so the listener can identify the
                // cart entry.
                onItemClickListener.onDeleteClick(position,list.get(position).getId());
            }
        });


        // A fresh nested adapter and layout manager are made on every bind, replacing whatever a
        // recycled holder had before.
        VirtualItemAdapter itemAdapter=new VirtualItemAdapter();

        holder.virtualRecycle.setAdapter(itemAdapter);
        itemAdapter.setNewInstance(list.get(position).getMember_carts_virtual());

        LinearLayoutManager layoutManager=new LinearLayoutManager(activity,RecyclerView.VERTICAL,false);
        holder.virtualRecycle.setLayoutManager(layoutManager);
        // The guard stops a recycled holder from stacking one more spacing decoration each time it
        // is bound.
        if (holder.virtualRecycle.getItemDecorationCount() == 0) {
            holder.virtualRecycle.addItemDecoration(new SpacesItemDecoration(10));

        }




    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views, looked up once per inflated recycle_car layout and reused across
     * binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView checkBox,icon;
        TextView name,type,price;
        Button num,add,close;
        TextView delete;
        RecyclerView virtualRecycle;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox=itemView.findViewById(R.id.goods_check);
            name=itemView.findViewById(R.id.car_name);
            type=itemView.findViewById(R.id.car_type);
            icon=itemView.findViewById(R.id.car_icon);
            add=itemView.findViewById(R.id.item_chlid_add);
            close=itemView.findViewById(R.id.item_chlid_close);
            num=itemView.findViewById(R.id.item_chlid_num);
            delete=itemView.findViewById(R.id.car_delete);
            price=itemView.findViewById(R.id.car_price);
            virtualRecycle =itemView.findViewById(R.id.virtualRecycle);


        }
    }

    /**
     * Every row action goes through this interface. Positions index the list held by the adapter.
     */
    public interface OnItemClickListener {
        void onAllClick(boolean isAll);
        void onClick(boolean checked, int position);
        void onDeleteClick(int position, int id);
        void onAddClick(int position,int num);
        void onCloseClick(int position,int num);
    }
}
