/*
 * Draws the conversation list from MsgListBean rows. Each row shows the last message's text, the
 * to_staff avatar and name, the update date and an unread badge. A tap on the row container passes
 * the row's position to the listener set with setOnItemClickListener. Rows that have no last
 * message are blanked except for the date.
 */
package com.garnolin.lexunuser.ui.msg;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    Activity activity;
    List<MsgListBean> list;

    public void setList(List<MsgListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * It must be set before any row is tapped, because the click handler calls it without a check.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MessageAdapter(Activity activity, List<MsgListBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View message = LayoutInflater.from(activity).inflate(R.layout.recycle_message, parent, false);
        return new ViewHolder(message);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The handler captures the position at bind time. setList rebinds every row through
        // notifyDataSetChanged, which refreshes the captured positions.
        holder.tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });
        // Rows with no last message get only the click handler and the row's date; the views a
        // recycled row still holds from another conversation are cleared.
        if (list.get(position).getLastMag() == null) {
            holder.content.setText("");
            holder.date.setText(list.get(position).getUpdated_at());
            holder.count.setVisibility(View.GONE);
            holder.name.setText("");
            Glide.with(activity).clear(holder.head);
            return;
        }
        holder.content.setText(list.get(position).getLastMag().getContent());
        holder.date.setText(list.get(position).getUpdated_at());

        // An unread count of 0 hides the badge; a count of 3 shows it with the text "3".
        holder.count.setVisibility(list.get(position).getNotReadNum() == 0 ? View.GONE : View.VISIBLE);

        // Appending "" turns the int into text. setText with a bare int would instead be read as a
        // string resource id.
        holder.count.setText(list.get(position).getNotReadNum() + "");
        // A null thumb starts no load. Otherwise the thumb follows the same "http" rule as the
        // chat avatars: a full address loads as given, and a path is appended to the fixed host
        // prefix.
        if (list.get(position).getLastMag().getTo_staff().getThumb() != null) {
            if (list.get(position).getLastMag().getTo_staff().getThumb().contains("http")) {
                Glide.with(activity)
                        .load(list.get(position).getLastMag().getTo_staff().getThumb())
                        .placeholder(R.mipmap.icon)
                        .into(holder.head);
            } else {
                Glide.with(activity)
                        .load("http://oss.example" + list.get(position).getLastMag().getTo_staff().getThumb())
                        .placeholder(R.mipmap.icon)
                        .into(holder.head);

            }
        }
        holder.name.setText(list.get(position).getLastMag().getTo_staff().getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView head;
        TextView content;
        TextView date;
        TextView name;
        ConstraintLayout tag;
        TextView count;

        public ViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.messageHead);
            content = itemView.findViewById(R.id.messageContent);
            date = itemView.findViewById(R.id.messageDate);
            name = itemView.findViewById(R.id.messageName);
            count = itemView.findViewById(R.id.messageCount);
            tag = itemView.findViewById(R.id.tag);

        }

    }
}
