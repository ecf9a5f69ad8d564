/*
 * A drawer popup whose layout comes from getImplLayoutId and whose content is wired in onCreate.
 * onCreate fills a vertical RecyclerView with the strings "0" to "49", one row each, using the
 * platform's simple one-line item layout. The popup's button dismisses the drawer.
 */
package com.syderio.mybaby.ui.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.lxj.xpopup.core.DrawerPopupView;

import java.util.ArrayList;

public class ListDrawerPopupView extends DrawerPopupView {
    RecyclerView recyclerView;
    final ArrayList<String> items = new ArrayList<>();
    public ListDrawerPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_list_drawer;
    }

    @Override
    protected void onCreate() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each pass appends one string, so after this loop items holds "0" through "49".
        for (int i = 0; i < 50; i++) {
            items.add(""+i);
        }

        // bind writes each string into text1, the single TextView of
        // android.R.layout.simple_list_item_1.
        EasyAdapter easyAdapter = new EasyAdapter<String>(items, android.R.layout.simple_list_item_1) {
            @Override
            protected void bind(@NonNull ViewHolder holder, @NonNull String item, int position) {
                holder.setText(android.R.id.text1, item);
            }
        };
        recyclerView.setAdapter(easyAdapter);
        findViewById(R.id.btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
