/*
 * Shows the entries of one category group as tappable cells, each with a Glide-loaded picture and
 * a title. Each bind reads the ChildrenBean at its position and hooks the row's click area to the
 * OnChildItemClick given to setOnChildClick. That callback receives both the position and the
 * bean.
 */
package com.garnolin.lexunuser.ui.fragment_home.classify;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;

import java.util.List;

public class ClassRightChilAdapter extends RecyclerView.Adapter<ClassRightChilAdapter.ViewHolder> {
        Activity activity;
        List<ClassBean.ChildrenBeanX.ChildrenBean> list;
        /**
         * Set only through setOnChildClick. The constructor leaves it null, so it must be set
         * before any cell is tapped.
         */
        OnChildItemClick onChildItemClick;

public ClassRightChilAdapter(Activity activity, List<ClassBean.ChildrenBeanX.ChildrenBean> list) {
        this.activity = activity;
        this.list = list;
        }

public void setData(List<ClassBean.ChildrenBeanX.ChildrenBean> list){
        this.list=list;
        notifyDataSetChanged();
        }

@NonNull
@Override
public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(activity).inflate(R.layout.recycle_right_child,parent,false);
        return new ViewHolder(view);
        }

@Override
public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    // The picture address is the fixed host prefix plus the thumb path of the entry's model.
    Glide.with(activity).load("http://cdn.shop.example"+list.get(position).getModel().getThumb()).into(holder.image);
    holder.title.setText(list.get(position).getTitle());
    holder.item.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is read at tap time and gets the bean itself, so callers need not index
            // the list again.
            onChildItemClick.onChildClick(position,list.get(position));
        }
    });
        }

@Override
public int getItemCount() {
        return list.size();
        }

class ViewHolder extends RecyclerView.ViewHolder{
    ImageView image;
    TextView title;
    RelativeLayout item;

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
        image=itemView.findViewById(R.id.image);
        title=itemView.findViewById(R.id.title);
        // Taps are taken on the whole item_click layout rather than on the image or title alone.
        item=itemView.findViewById(R.id.item_click);

    }
}

public void setOnChildClick(OnChildItemClick onChildItemClick){
        this.onChildItemClick=onChildItemClick;
}

    public interface OnChildItemClick {
        void onChildClick(int position, ClassBean.ChildrenBeanX.ChildrenBean childrenBean);
    }
}
