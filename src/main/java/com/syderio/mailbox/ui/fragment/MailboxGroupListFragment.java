/*
 * Shows one tab's groups in a RecyclerView, with an empty-state text built from the title
 * argument. The host pushes groups in and receives taps. Groups passed to setGroups are copied
 * into mData, which outlives the view and is handed to a new adapter each time the view is built,
 * so data may arrive before or after onCreateView.
 */
package com.syderio.mailbox.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mailbox.model.MailboxGroup;
import com.syderio.mailbox.ui.adapter.MailboxGroupListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MailboxGroupListFragment extends Fragment {

    private static final String ARG_TITLE = "title";
    /**
     * Final and only cleared and refilled, so the adapter, which holds this same list object, sees
     * every change after notification.
     */
    private final List<MailboxGroup> mData = new ArrayList<>();
    private MailboxGroupListAdapter mAdapter;
    private MailboxGroupListAdapter.OnItemClickListener mListener;
    private TextView mEmpty;

    public static MailboxGroupListFragment newInstance(String title) {
        MailboxGroupListFragment fragment = new MailboxGroupListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mailbox_group_list, container, false);
        RecyclerView rv = root.findViewById(R.id.rv_groups);
        mEmpty = root.findViewById(R.id.tv_empty);
        // The title comes from the newInstance arguments; without them the text is built around an
        // empty title.
        mEmpty.setText("暂无" + (getArguments() != null ? getArguments().getString(ARG_TITLE) : "") + "群");
        mAdapter = new MailboxGroupListAdapter();
        // Wraps mListener rather than passing it directly, so a listener set after the view exists
        // is still used.
        mAdapter.setOnItemClickListener(group -> {
            if (mListener != null) mListener.onItemClick(group);
        });
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(mAdapter);
        mAdapter.setData(mData);
        mEmpty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        return root;
    }

    public void setGroups(List<MailboxGroup> groups) {
        // Copying means later changes to the caller's list do not reach the display; clear plus
        // addAll keeps mData the same object the adapter holds.
        mData.clear();
        if (groups != null) {
            mData.addAll(groups);
        }
        // Before onCreateView the data is only stored. The empty view's visibility is updated here
        // and in onCreateView, so it always matches the stored data.
        if (mAdapter != null) {
            mAdapter.setData(mData);
            if (mEmpty != null) {
                mEmpty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * May be called before or after onCreateView, because the wrapper installed there reads this
     * field on each click.
     */
    public void setOnItemClickListener(MailboxGroupListAdapter.OnItemClickListener listener) {
        mListener = listener;
    }
}
