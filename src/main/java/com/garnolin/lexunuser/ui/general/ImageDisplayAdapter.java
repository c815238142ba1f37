/*
 * Shows a list of local image paths, loading each one into its tile with Glide. It tells the
 * placeholder from real photos by file name alone. Taps on the add tile and on delete marks go to
 * OnItemClickListener with the holder's current position. The adapter never edits the list itself:
 * the caller adds or removes paths and passes the new list through setData.
 */
package com.garnolin.lexunuser.ui.general;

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

/**
 * A grid of picked photos, by local path. The placeholder path (a file named defaultImage.png)
 * is the "add" tile; every other photo has a delete mark.
 */
public class ImageDisplayAdapter extends RecyclerView.Adapter<ImageDisplayAdapter.ViewHolder> {
    /**
     * Matched as the last path segment, so "/x/defaultImage.png" is the add tile. Neither
     * "mydefaultImage.png" nor a bare "defaultImage.png" with no slash matches.
     */
    private static final String PLACEHOLDER = "defaultImage.png";

    private List<String> paths;
    private final Activity activity;
    private final OnItemClickListener listener;

    public ImageDisplayAdapter(List<String> paths, Activity activity, OnItemClickListener listener) {
        this.paths = paths;
        this.activity = activity;
        this.listener = listener;
    }

    public void setData(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.recycle_image_display, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String path = paths.get(position);
        boolean add = path.endsWith("/" + PLACEHOLDER);
        Glide.with(activity).load(path).into(holder.photo);
        holder.delete.setVisibility(add ? View.GONE : View.VISIBLE);
        // Only the add tile reacts to a tap on the photo. Setting null clears a listener left over
        // from when this recycled view held the add tile.
        holder.photo.setOnClickListener(add ? v -> listener.onAddClick(holder.getAdapterPosition()) : null);
        // The delete listener is set on every row, but the add tile hides the mark, so it cannot
        // be tapped there.
        holder.delete.setOnClickListener(v -> listener.onDeleteClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // paths must not be null, since there is no guard here.
        return paths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final ImageView delete;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    /**
     * Both callbacks take getAdapterPosition at tap time. During a pending layout change that
     * position can be RecyclerView.NO_POSITION (-1).
     */
    public interface OnItemClickListener {
        void onDeleteClick(int position);

        void onAddClick(int position);
    }
}
