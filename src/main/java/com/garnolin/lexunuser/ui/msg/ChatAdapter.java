/*
 * Draws the ChatBean rows of the chat screen. Every row uses one layout with three sections, and
 * the bean's localType decides which one shows: 2 is the other party's text and avatar, 1 is the
 * user's text with the avatar stored under "head", and 3 is the tips line alone. Avatar strings
 * containing "http" load as given; any other string is appended to a fixed host prefix, so
 * "/a/b.png" loads from that host.
 */
package com.garnolin.lexunuser.ui.msg;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    List<ChatBean> list;
    /**
     * These match the localType values that ChatActivity copies from each message's server type.
     */
    private static final int RIGHT_LAYOUT = 1;
    private static final int LEFT_LAYOUT = 2;
    private static final int MIDDLE_LAYOUT = 3;
    Activity activity;

    public ChatAdapter(List<ChatBean> list, Activity activity) {
        // Keeps the caller's list reference, so changes made by the caller to that list show up on
        // the next redraw.
        this.list = list;
        this.activity = activity;
    }

    public void setList(List<ChatBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is inflated from the same layout, and getItemViewType is not overridden. A
        // recycled holder can therefore move between types, which is why each branch sets the
        // visibility of all three sections.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_chat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatBean bean = list.get(position);
        if (bean.getLocalType() == LEFT_LAYOUT) {
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);
            holder.tipsTag.setVisibility(View.GONE);
            holder.leftMsg.setText(list.get(position).getContent());
            if (list.get(position).getLeft().contains("http")) {
                Glide.with(activity)
                        .load(list.get(position).getLeft())
                        .placeholder(R.mipmap.icon)
                        .into(holder.leftHead);
            } else {
                Glide.with(activity)
                        .load("http://oss.example" + list.get(position).getLeft())
                        .placeholder(R.mipmap.icon)
                        .into(holder.leftHead);

            }
        } else if (bean.getLocalType() == RIGHT_LAYOUT) {
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.leftLayout.setVisibility(View.GONE);
            holder.tipsTag.setVisibility(View.GONE);
            holder.rightMsg.setText(list.get(position).getContent());
            // Read from preferences on every bind. When it is empty, no image load is started for
            // the right-hand avatar.
            String head = SharedPreferenceUtil.getContent(activity, "head", "").toString();
            if (head != null && !head.equals("")) {
                if (head.contains("http")) {
                    Glide.with(activity)
                            .load(head)
                            .placeholder(R.mipmap.icon)
                            .into(holder.rightHead);
                } else {
                    Glide.with(activity)
                            .load("http://oss.example" + head)
                            .placeholder(R.mipmap.icon)
                            .into(holder.rightHead);

                }
            }
        } else if (bean.getLocalType() == MIDDLE_LAYOUT) {
            // Type 3 shows only tipsTag, and its text is not set here. A localType outside 1 to 3
            // leaves the row's views as they are.
            holder.rightLayout.setVisibility(View.GONE);
            holder.leftLayout.setVisibility(View.GONE);
            holder.tipsTag.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binds reuse them without searching again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout leftLayout;
        RelativeLayout rightLayout;
        TextView leftMsg;
        TextView rightMsg;
        CircleImageView rightHead;
        CircleImageView leftHead;
        TextView tipsTag;

        public ViewHolder(View itemView) {
            super(itemView);
            leftLayout = itemView.findViewById(R.id.left_layout);
            rightLayout = itemView.findViewById(R.id.right_layout);
            leftMsg = itemView.findViewById(R.id.left_msg);
            rightMsg = itemView.findViewById(R.id.right_msg);
            tipsTag = itemView.findViewById(R.id.tipsTag);
            rightHead = itemView.findViewById(R.id.rightHead);
            leftHead = itemView.findViewById(R.id.leftHead);
        }
    }
}
