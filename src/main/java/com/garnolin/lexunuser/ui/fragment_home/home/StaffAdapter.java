/*
 * Lists staff to pick from, showing an avatar, a name, a star rating, a score remark and a check
 * image. A tap on the check image reaches the listener only when that entry is not already
 * checked. Avatars load either from a full address or from a path joined to the media host prefix,
 * with a default icon as placeholder. setList replaces the data and rebinds every row. Check state
 * comes from each entry and is not changed here.
 */
package com.garnolin.lexunuser.ui.fragment_home.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StaffAdapter extends RecyclerView.Adapter<StaffAdapter.ViewHolder>{

    Activity activity;
    List<HomeStaffListBean> list;

    public void setList(List<HomeStaffListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public StaffAdapter(Activity activity, List<HomeStaffListBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_staff_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getName());
        // A null thumb shows the default avatar, not the one a recycled row last displayed.
        if (list.get(position).getThumb() != null){
            // A thumb that contains "http:" is used as a full address and loaded unchanged; any
            // other value is a path, so "/a.jpg" becomes the media host prefix followed by
            // "/a.jpg".
            if (list.get(position).getThumb().contains("http:")){
                Glide.with(activity)
                        .load(list.get(position).getThumb())
                        .placeholder(R.mipmap.icon)
                        .into(holder.head);
            }else {
                Glide.with(activity)
                        .load("http://media.example" + list.get(position).getThumb())
                        .placeholder(R.mipmap.icon)
                        .into(holder.head);
            }

        } else {
            // Clearing cancels any pending Glide load into this view, so a late result cannot
            // replace the default icon set next.
            Glide.with(activity).clear(holder.head);
            holder.head.setImageResource(R.mipmap.icon);
        }
        // The rating bar shows the score directly, e.g. a score of 4 fills four stars.
        holder.rating.setRating(list.get(position).getScore());
        switch (list.get(position).getScore()){
            case 1:
                holder.ratingRemark.setText("非常差");
                break;
            case 2:
                holder.ratingRemark.setText("不满意");
                break;
            case 3:
                holder.ratingRemark.setText("一般");
                break;
            case 4:
                holder.ratingRemark.setText("很好");
                break;
            case 5:
                holder.ratingRemark.setText("非常好");
                break;
            // Any score outside 1 to 5, such as 0 or 7, gets the same remark as a score of 3.
            default:
                holder.ratingRemark.setText("一般");
                break;
        }

        // A one-element array lets the anonymous listener read the value, since captured locals
        // must be effectively final; it holds the check state at bind time.
        final boolean[] ischeck = {list.get(position).isCheck()};
        if (list.get(position).isCheck()) {
            // Checked entries use the checkbox_select image as background, and unchecked ones use
            // unselect.
            holder.check.setBackground(activity.getDrawable(R.mipmap.checkbox_select));
        } else {
            holder.check.setBackground(activity.getDrawable(R.mipmap.unselect));
        }

        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an entry that was checked at bind time is ignored, so the listener only
                // hears about choosing a new entry.
                if (!ischeck[0]) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list from the constructor or setList must not be null, as its size is read directly.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        CircleImageView head;
        TextView name;
        ImageView check;
        TextView ratingRemark;
        RatingBar rating;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.head);
            name = itemView.findViewById(R.id.name);
            ratingRemark = itemView.findViewById(R.id.ratingRemark);
            rating = itemView.findViewById(R.id.rating);
            check = itemView.findViewById(R.id.check);
        }
    }

}
