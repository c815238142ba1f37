/*
 * Checks the categories tab of MainActivity: picking a category fills the right list with leaf
 * groups, a leaf opens the goods list with its category extras, and the search box opens the goods
 * list with the trimmed text or refuses empty input.
 */
package com.garnolin.lexunuser.ui.fragment_home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.lexunuser.R;
import com.garnolin.lexunuser.ui.main.MainActivity;
import com.garnolin.lexunuser.ui.main.MainFlow;
import com.garnolin.lexunuser.ui.order.GoodsListActivity;

import org.junit.Test;

/**
 * The categories tab: a category, its leaves and the search.
 */
public class ClassifyTest extends MainFlow {

    @Test
    public void picksACategoryAndALeafAndSearches() {
        MainActivity main = main(1);
        RecyclerView left = main.findViewById(R.id.left_recycle);
        RecyclerView right = main.findViewById(R.id.right_recycle);
        // Two top categories on the left and two groups on the right once both lists have loaded.
        await(() -> rows(left) == 2 && rows(right) == 2);
        tap(child(row(left, 1), R.id.left_text));
        await(() -> "笔记本".equals(text(child(row(right, 0), R.id.right_title))));
        // Taps the first leaf of the first group of the second category.
        tap(row(child(row(right, 0), R.id.right_recycle), 0));
        Intent leaf = next(main, GoodsListActivity.class);
        // The leaf opens the goods list with category "211" and type 2.
        assertEquals("211", leaf.getStringExtra("cate"));
        assertEquals(2, leaf.getIntExtra("type", 0));
        tap(main.findViewById(R.id.class_search));
        // An empty search raises a toast instead of opening the goods list.
        awaitToast("请输入要搜索的内容");
        type(main, R.id.home_edit, " 手机 ");
        tap(main.findViewById(R.id.class_search));
        // Surrounding spaces are trimmed before the text is passed as extra "content".
        assertEquals("手机", next(main, GoodsListActivity.class).getStringExtra("content"));
    }
}
