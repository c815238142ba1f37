/*
 * Shows staff rows with an avatar, a name, a star bar, a score remark and a check marker. Its own
 * OnStaffClickListener separates two taps: a tap on the avatar calls onImageClick, and a tap on
 * the check text calls onItemClick, both with the bound position. Selection comes from each
 * entry's isCheck flag and is never changed here. The caller updates the flags and calls setList
 * to redraw.
 */
package com.garnolin.lexunuser.ui.fragment_home.home;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class LocalStaffAdapter extends RecyclerView.Adapter<LocalStaffAdapter.ViewHolder> {

    Activity activity;
    List<HomeStaffListBean> list;

    /**
     * Receives both kinds of tap and must be set before any row is touched, as neither handler
     * checks it for null.
     */
    OnStaffClickListener onItemClick;

    public void setOnItemClick(OnStaffClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    public LocalStaffAdapter(Activity activity, List<HomeStaffListBean> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Swaps in the new list and rebinds every row, which is how a changed check flag becomes
     * visible.
     */
    public void setList(List<HomeStaffListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_home_staff, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The score sets how many stars the bar draws, so a score of 3 draws three stars.
        holder.rating.setNumStars(list.get(position).getScore());
        //员工头像
        Glide.with(activity)
                .load("http://media.example" + list.get(position).getThumb())
                .placeholder(R.mipmap.icon)
                .into(holder.staffHead);
        //员工名字
        holder.staffName.setText(list.get(position).getName());
        //是否选中
        if (list.get(position).isCheck()){
            // A checked entry shows the tag and puts the selected icon left of the check text with
            // 4 pixels of padding.
            holder.staffTag.setVisibility(View.VISIBLE);
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.select);
            holder.staffCheck.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.staffCheck .setCompoundDrawablePadding(4);
        }else {
            // An unchecked entry gets the unselected icon with the same padding, and the tag is
            // set to GONE so it takes no space in the row.
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.unselect);
            holder.staffCheck.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.staffCheck .setCompoundDrawablePadding(4);
            holder.staffTag.setVisibility(View.GONE);
        }
        //Item点击事件
        holder.staffHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the avatar goes to onImageClick, kept apart from the selection tap.
                onItemClick.onImageClick(position);
            }
        });
        holder.staffCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the check text goes to onItemClick with the position captured at bind
                // time.
                onItemClick.onItemClick(position);
            }
        });

        // Scores 1 to 5 each pick one fixed remark string for the row.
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
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView staffHead;
        TextView staffName;
        TextView staffTag;
        TextView ratingRemark;
        TextView staffCheck;
        MaterialRatingBar rating;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            staffHead = itemView.findViewById(R.id.staffHead);
            staffName = itemView.findViewById(R.id.staffName);
            staffTag = itemView.findViewById(R.id.staffTag);
            ratingRemark = itemView.findViewById(R.id.ratingRemark);
            staffCheck = itemView.findViewById(R.id.staffCheck);
            rating = itemView.findViewById(R.id.rating);
        }
    }

    /**
     * Two callbacks let the caller tell a tap on the check text (onItemClick) from a tap on the
     * avatar (onImageClick), both keyed by row position.
     */
    public interface OnStaffClickListener{
        void onItemClick(int position);
        void onImageClick(int position);
    }

}
