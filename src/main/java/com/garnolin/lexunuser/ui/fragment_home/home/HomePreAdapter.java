/*
 * Shows presale entries as rows with an image, a title line, a goods name and a submit button. The
 * list and activity come from the constructor, and setList replaces the list and rebinds all rows.
 * A tap on the button or on the row body calls the same listener with the row's bound position, so
 * the listener cannot tell which was tapped.
 */
package com.garnolin.lexunuser.ui.fragment_home.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnItemClickListener;

import java.util.List;

public class HomePreAdapter extends RecyclerView.Adapter<HomePreAdapter.ViewHolder> {

    List<HomeBean.PresaleListBean> list;
    Activity activity;

    public HomePreAdapter(List<HomeBean.PresaleListBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    /**
     * Stores the new list and triggers a full rebind of every visible row.
     */
    public void setList(List<HomeBean.PresaleListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    OnItemClickListener onItemClickListener;

    /**
     * Has to be set before taps arrive, since both click handlers call it unchecked.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_home_pre, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The image comes from the entry's nested goods base object, so getGoods_base must return
        // a value for every entry; its thumb path is joined to the media host prefix.
        Glide.with(activity).load("http://media.example" + list.get(position).getGoods_base().getThumb()).into(holder.preImage);
        // The entry's title goes into the preLight view, while the goods name goes into preName.
        holder.preLight.setText(list.get(position).getTitle());
        holder.preName.setText(list.get(position).getGoods_name());

        holder.preSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button reports the same position as the row body below.
                onItemClickListener.onItemClick(position);
            }
        });
        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list from the constructor or setList.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView preImage;
        TextView preName;
        TextView preLight;
        Button preSubmit;
        RelativeLayout relative;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            preImage = itemView.findViewById(R.id.preImage);
            preName = itemView.findViewById(R.id.preName);
            preLight = itemView.findViewById(R.id.preLight);
            preSubmit = itemView.findViewById(R.id.preSubmit);
            relative = itemView.findViewById(R.id.relative);
        }
    }

}
