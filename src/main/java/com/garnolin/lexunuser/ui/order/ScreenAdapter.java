/*
 * Flattens a list of filter groups into RecyclerView rows and keeps track of which options are
 * ticked. Each group takes one header row followed by one row per option, so a position is
 * resolved by walking the groups in order. getItemCount, getItemViewType and onBindViewHolder all
 * rely on that walk in at. Ticks live in one set shared by all groups and updated by each
 * checkbox's listener; getSelectOptionDao reads them back into new TreeListDao objects without
 * changing the input groups.
 */
package com.garnolin.lexunuser.ui.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.util.screen.TreeListDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The filter groups of the goods list's drawer: each group's name as a full row (type 0), then its
 * options as tickable cells (type 1). getSelectOptionDao gives each group with its ticked options.
 */
public class ScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * groups is held by reference, so changing its contents without notifying the adapter leaves
     * the row counts in at and getItemCount stale.
     */
    private final List<TreeListDao<GroupItemBean, ChildItemBean>> groups;
    /**
     * ChildItemBean overrides neither equals nor hashCode, so membership here is by identity: the
     * same option in two groups, or a re-parsed copy, counts separately.
     */
    private final Set<ChildItemBean> ticked = new HashSet<>();

    public ScreenAdapter(List<TreeListDao<GroupItemBean, ChildItemBean>> groups) {
        this.groups = groups;
    }

    /** The group, or the option, at a row: {group index, option index or -1}. */
    private int[] at(int position) {
        int row = 0;
        // Example: with groups of 2 and 3 options, row 0 is group 0's header, rows 1–2 its
        // options, row 3 group 1's header and rows 4–6 its options, so position 5 returns {1, 1}.
        for (int g = 0; g < groups.size(); g++) {
            // The post-increment compares before stepping, so the header takes the current row and
            // its options start one row later.
            if (row++ == position) {
                return new int[]{g, -1};
            }
            int n = groups.get(g).getGroupDao().getItemBeanList().size();
            if (position < row + n) {
                return new int[]{g, position - row};
            }
            row += n;
        }
        // Reached when position is at or beyond getItemCount().
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a header and type 1 an option, matching the viewType test in
        // onCreateViewHolder.
        return at(position)[1] < 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        int n = 0;
        for (TreeListDao<GroupItemBean, ChildItemBean> group : groups) {
            n += 1 + group.getGroupDao().getItemBeanList().size();
        }
        return n;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Option rows inflate item_tree_child_layout, which needs a CheckBox with id mCbSub for
        // onBindViewHolder; header rows are a bare TextView built in code.
        View view = viewType == 1
                ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tree_child_layout, parent, false)
                : new TextView(parent.getContext());
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = at(position);
        GroupItemBean group = groups.get(at[0]).getGroupDao();
        // A header row only needs the group's name; the cast works because type-0 holders are
        // always created as a TextView.
        if (at[1] < 0) {
            ((TextView) holder.itemView).setText(group.getName());
            return;
        }
        ChildItemBean option = group.getItemBeanList().get(at[1]);
        CheckBox box = holder.itemView.findViewById(R.id.mCbSub);
        // Holders are recycled, so the old listener is cleared first; otherwise setChecked would
        // fire it and add or remove the previously shown option in ticked.
        box.setOnCheckedChangeListener(null);
        box.setText(option.getName());
        box.setChecked(ticked.contains(option));
        // The lambda captures this row's option, so a tick updates the option shown now, not one
        // the holder showed before.
        box.setOnCheckedChangeListener((b, checked) -> {
            if (checked) {
                ticked.add(option);
            } else {
                ticked.remove(option);
            }
        });
    }

    /**
     * Returns one TreeListDao per input group, in input order. A group with no ticked options gets
     * an empty list, and chosen options keep their order within the group, not the order in which
     * they were ticked.
     */
    public List<TreeListDao<GroupItemBean, ChildItemBean>> getSelectOptionDao() {
        List<TreeListDao<GroupItemBean, ChildItemBean>> out = new ArrayList<>();
        for (TreeListDao<GroupItemBean, ChildItemBean> group : groups) {
            List<ChildItemBean> chosen = new ArrayList<>();
            for (ChildItemBean option : group.getGroupDao().getItemBeanList()) {
                if (ticked.contains(option)) {
                    chosen.add(option);
                }
            }
            out.add(new TreeListDao<>(group.getGroupDao(), chosen));
        }
        return out;
    }
}
