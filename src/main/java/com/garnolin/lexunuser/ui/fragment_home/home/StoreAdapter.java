/*
 * Lists stores by name in a RecyclerView and forwards row taps as positions to an
 * OnItemClickListener. The list is held by reference, so StoreActivity's popup shows exactly the
 * list it passes in; setList swaps the list and redraws every row.
 */
package com.garnolin.lexunuser.ui.fragment_home.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnItemClickListener;

import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.ViewHolder> {
    List<HomeStoreListBean> list;
    Activity activity;
    OnItemClickListener onItemClickListener;

    public void setList(List<HomeStoreListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public StoreAdapter(Activity activity, List<HomeStoreListBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_store_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Only the name is shown; the click hands back the position this row was bound with, which
        // the caller uses to index its own list.
        viewHolder.choose_item.setText(list.get(i).getName());
        viewHolder.choose_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set before any row is tapped, since it is called without a
                // check.
                onItemClickListener.onItemClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView choose_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            choose_item = itemView.findViewById(R.id.choose_item);
        }
    }
}
