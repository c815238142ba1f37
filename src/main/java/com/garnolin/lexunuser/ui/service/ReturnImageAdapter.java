/*
 * Shows a read-only strip of return images. Each stored path is loaded from a fixed image host
 * into a row whose delete icon is hidden on every bind. The path list is set at construction, and
 * setData replaces it and redraws all rows.
 */
package com.garnolin.lexunuser.ui.service;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;

import java.util.List;

public class ReturnImageAdapter extends RecyclerView.Adapter<ReturnImageAdapter.ViewHolder> {
    List<String> list;
    Activity activity;

    public ReturnImageAdapter(List<String> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }


    public void setData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ReturnImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_image, parent, false);
        return new ReturnImageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReturnImageAdapter.ViewHolder holder, int position) {
        // Each entry is a path appended to the host prefix, not a full address.
        Glide.with(activity)
                .load("http://images.example" + list.get(position))
                .into(holder.image);
        // The row layout has a delete icon. Hiding it on every bind keeps a recycled row from ever
        // showing it in this list.
        holder.delete.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            delete = (ImageView) itemView.findViewById(R.id.image_delete);
        }
    }
}
