/*
 * Shows one review per row: the reviewer's avatar and name, the review text, its creation time and
 * a star rating. The list is held by reference. GoodsEvaluateActivity fills that same list and
 * then calls setList, which redraws every row.
 */
package com.garnolin.lexunuser.ui.goods;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GoodsEvaluateAdapter extends RecyclerView.Adapter<GoodsEvaluateAdapter.ViewHolder> {
    Activity activity;
    List<GoodsEvaluateBean.ListBean> list;

    public GoodsEvaluateAdapter(Activity activity, List<GoodsEvaluateBean.ListBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setList(List<GoodsEvaluateBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout
                .recycle_goods_evaluate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The avatar and name are set only when member is present. Each one is also skipped when
        // its own value is null, and the row then shows the default avatar and no name, not those
        // of the review it showed before.
        Glide.with(activity).load(R.mipmap.icon).into(holder.head);
        holder.name.setText("");
        if (list.get(position).getMember() != null) {
            if (list.get(position).getMember().getThumb() != null) {
                // A thumb containing "http" anywhere is loaded as a full URL. Any other value is
                // treated as a path and prefixed with the image host, so "/a.png" loads from the
                // host plus "/a.png".
                if (list.get(position).getMember().getThumb().contains("http")) {
                    Glide.with(activity).load(list.get(position).getMember().getThumb()).into(holder.head);
                } else {
                    Glide.with(activity).load("http://images.example" + list.get(position).getMember().getThumb()).into(holder.head);

                }
            }
            if (list.get(position).getMember().getName() != null) {
                holder.name.setText(list.get(position).getMember().getName());

            }
        }


        // These three are set on every bind, so recycled rows never carry over old text or stars;
        // the time string is shown as received.
        holder.content.setText(list.get(position).getRemark());
        holder.time.setText(list.get(position).getCreated_at());
        holder.rating.setRating(list.get(position).getStar_order());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Row views looked up once per inflated recycle_goods_evaluate row; head is a CircleImageView,
     * so the avatar is drawn round.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView content, name, time;
        RatingBar rating;
        CircleImageView head;

        public ViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.content);
            name = view.findViewById(R.id.name);
            rating = view.findViewById(R.id.rating);
            time = view.findViewById(R.id.time);
            head = view.findViewById(R.id.head);
        }
    }

}
