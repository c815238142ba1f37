/*
 * Fills a grid of brand cells, each with a round image and a name, from a list of GoodsBrandBean.
 * The cell at index 9, when present, is drawn as a "more" entry with a bundled icon instead of its
 * brand. A tap on that cell calls onMore, and a tap on any other cell calls onClick with its
 * position. The list reference is shared with the caller and replaced through setList.
 */
package com.garnolin.lexunuser.ui.old_phone;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.bean.SearchInfoBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OldMainBrandAdapter extends RecyclerView.Adapter<OldMainBrandAdapter.ViewHolder> {

    Activity activity;
    /**
     * The same object the caller passed in; the item count follows its size, so a tenth brand, if
     * present, is hidden behind the "more" cell.
     */
    List<SearchInfoBean.GoodsBrandBean> list;
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public OldMainBrandAdapter(Activity activity, List<SearchInfoBean.GoodsBrandBean> list) {

        this.activity = activity;
        this.list = list;
    }

    public void setList(List<SearchInfoBean.GoodsBrandBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.recycle_old_main_brand, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // 第 10 项显示为“更多”入口
        if (position == 9) {
            // Index 9 is the tenth cell: with 12 brands, cells 0 to 8 show brands, cell 9 shows
            // the "more" icon and cells 10 and 11 show brands again.
            Glide.with(activity).load(R.mipmap.old_more_icon).into(holder.image);
            holder.name.setText("更多");
        } else {
            // The thumb value is appended to a fixed host prefix, so it must be a path that
            // continues that prefix.
            Glide.with(activity).load("http://oss.example" + list.get(position).getThumb()).into(holder.image);
            holder.name.setText(list.get(position).getName());
        }

        // The click is set on the LinearLayout tag1, and position is the index given to this bind.
        holder.tag1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 9) {
                    // setOnClickListener must be called before any cell is tapped, since this
                    // listener is called directly.
                    onClickListener.onMore();
                } else {
                    onClickListener.onClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView image;
        TextView name;
        LinearLayout tag1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            tag1 = itemView.findViewById(R.id.tag1);

        }
    }

    /**
     * onMore serves the index-9 cell and onClick serves every other index.
     */
    public interface OnClickListener {

        void onMore();

        void onClick(int position);

    }




}
