/*
 * Shows the download tasks kept in OkGo's download records in a RecyclerView, filtered to
 * finished, unfinished or all. loadTasks turns the records into tasks with OkDownload.restore and
 * gives each task a RowListener, whose callbacks redraw only the row with the matching tag. Rows
 * are keyed by the progress tag: the checked rows live in selectedTags, which selectAll,
 * deleteSelected and restartSelected read and which survives rebinding. Call unregisterListeners
 * when the screen goes away so the tasks stop calling back into this adapter.
 */
package com.syderio.mybaby.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.syderio.mybaby.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 下载任务列表：OkDownload 保存的任务及其状态，可多选删除、重新下载。
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {

    /** 全部任务 */
    public static final int TYPE_ALL = 0;
    /** 已完成 */
    public static final int TYPE_FINISH = 1;
    /** 未完成 */
    public static final int TYPE_LOADING = 2;

    /**
     * Every RowListener shares this tag, so unregisterListeners can take them off each task by one
     * key.
     */
    private static final String LISTENER_TAG = "DownloadAdapter";

    private final Context context;
    private final LinearLayout emptyView;
    private final List<DownloadTask> tasks = new ArrayList<>();
    /**
     * Progress tags of the checked rows; tags rather than positions, so the selection holds across
     * rebinds and reloads.
     */
    private final Set<String> selectedTags = new HashSet<>();
    private int type = TYPE_ALL;

    public DownloadAdapter(Context context, LinearLayout emptyView) {
        this.context = context;
        this.emptyView = emptyView;
    }

    /**
     * 从下载记录恢复任务并刷新列表
     */
    public void loadTasks(int type) {
        this.type = type;
        // Unregistering has to come before clear because it walks the current tasks; once the list
        // is cleared, the old tasks can no longer be reached.
        unregisterListeners();
        tasks.clear();
        List<Progress> records;
        // Any type other than TYPE_FINISH or TYPE_LOADING loads every record.
        if (type == TYPE_FINISH) {
            records = DownloadManager.getInstance().getFinished();
        } else if (type == TYPE_LOADING) {
            records = DownloadManager.getInstance().getDownloading();
        } else {
            records = DownloadManager.getInstance().getAll();
        }
        tasks.addAll(OkDownload.restore(records));
        for (DownloadTask task : tasks) {
            task.register(new RowListener());
        }
        // Drops the checks of tasks that are not in the new list, for example after a filter
        // switch or a delete, so later actions cannot touch hidden tasks.
        selectedTags.retainAll(currentTags());
        notifyDataSetChanged();
        updateEmptyView();
    }

    private Set<String> currentTags() {
        Set<String> tags = new HashSet<>();
        for (DownloadTask task : tasks) {
            tags.add(task.progress.tag);
        }
        return tags;
    }

    public void unregisterListeners() {
        for (DownloadTask task : tasks) {
            task.unRegister(LISTENER_TAG);
        }
    }

    /**
     * Replaces the selection: true checks every listed task and false clears all checks.
     */
    public void selectAll(boolean selected) {
        selectedTags.clear();
        if (selected) {
            selectedTags.addAll(currentTags());
        }
        notifyDataSetChanged();
    }

    /**
     * 删除选中的任务及其文件
     */
    public void deleteSelected() {
        // remove(true) also deletes the downloaded file; the loop runs over a copy of the list,
        // and loadTasks then rereads the records so the removed tasks disappear.
        for (DownloadTask task : new ArrayList<>(tasks)) {
            if (selectedTags.contains(task.progress.tag)) {
                task.remove(true);
            }
        }
        selectedTags.clear();
        loadTasks(type);
    }

    /**
     * 重新下载选中的任务
     */
    public void restartSelected() {
        for (DownloadTask task : tasks) {
            if (selectedTags.contains(task.progress.tag)) {
                // restart starts the download again; the rows then update through their
                // RowListeners as progress comes in.
                task.restart();
            }
        }
        notifyDataSetChanged();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_transfer_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Progress progress = tasks.get(position).progress;
        holder.bind(progress);
        // The listener is cleared first because the holder may be recycled from another row;
        // otherwise setChecked would fire the old listener and change that row's tag in the
        // selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedTags.contains(progress.tag));
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectedTags.add(progress.tag);
            } else {
                selectedTags.remove(progress.tag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    static String statusText(Progress progress) {
        switch (progress.status) {
            case Progress.WAITING:
                return "等待中";
            case Progress.LOADING:
                return "下载中";
            case Progress.PAUSE:
                return "已暂停";
            case Progress.ERROR:
                return "下载失败";
            case Progress.FINISH:
                return "下载完成";
            default:
                return "未开始";
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView nameText;
        final TextView statusText;
        final ProgressBar progressBar;

        ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_transfer_select);
            nameText = itemView.findViewById(R.id.tv_transfer_name);
            statusText = itemView.findViewById(R.id.tv_transfer_status);
            progressBar = itemView.findViewById(R.id.pb_transfer_progress);
        }

        void bind(Progress progress) {
            String name = progress.fileName;
            if (name == null && progress.url != null) {
                // Without a file name, the last segment of the url is shown, so a/b/clip.mp4 gives
                // clip.mp4; a url with no slash is shown whole because lastIndexOf gives -1.
                name = progress.url.substring(progress.url.lastIndexOf('/') + 1);
            }
            nameText.setText(name);
            statusText.setText(statusText(progress));
            // fraction runs from 0 to 1 and is scaled to a percent with truncation, so 0.375
            // becomes 37.
            progressBar.setProgress((int) (progress.fraction * 100));
        }
    }

    /**
     * 任务状态变化时刷新对应行
     */
    private class RowListener extends DownloadListener {
        RowListener() {
            super(LISTENER_TAG);
        }

        /**
         * Finds the row by tag and redraws only that row; a tag not in the list, such as a task
         * under another filter, is ignored.
         */
        private void refresh(Progress progress) {
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).progress.tag.equals(progress.tag)) {
                    notifyItemChanged(i);
                    return;
                }
            }
        }

        @Override
        public void onStart(Progress progress) {
            refresh(progress);
        }

        @Override
        public void onProgress(Progress progress) {
            refresh(progress);
        }

        @Override
        public void onError(Progress progress) {
            refresh(progress);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            refresh(progress);
        }

        /**
         * Nothing to redraw here, because deleteSelected rebuilds the list with loadTasks after
         * removing.
         */
        @Override
        public void onRemove(Progress progress) {
        }
    }
}
