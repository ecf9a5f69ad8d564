/*
 * Lists the files of the upload client held in UploadToAliService.uploadClient, leaving out
 * deleted and cancelled ones, with a checkbox and a progress bar on each row. refreshData rereads
 * that queue and runs after every change; the selection is kept as UploadFileInfo objects and
 * trimmed to the reread list. Percentages come from updateProgress events and are stored by file
 * path, because the rows are rebuilt from the client on each refresh. The actions change the
 * items' status directly and, when resuming, start the client again.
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

import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.common.UploadStateType;
import com.alibaba.sdk.android.vod.upload.common.VodUploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.MessageEventUploadProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 上传任务列表：相册上传服务（UploadToAliService）队列中的文件及其状态。
 */
public class VODUploadAdapter extends RecyclerView.Adapter<VODUploadAdapter.ViewHolder> {

    private final Context context;
    private final LinearLayout emptyView;
    private final List<UploadFileInfo> files = new ArrayList<>();
    /**
     * Checked items, held by object; retainAll in refreshData keeps only those still in the queue.
     */
    private final Set<UploadFileInfo> selected = new HashSet<>();
    /** 上传进度（百分比），以文件路径为键 */
    private final Map<String, Integer> progressMap = new HashMap<>();

    public VODUploadAdapter(Context context, LinearLayout emptyView) {
        this.context = context;
        this.emptyView = emptyView;
    }

    /**
     * May be null; then the list stays empty and resumeSelected does nothing.
     */
    private static VODUploadClient client() {
        return UploadToAliService.uploadClient;
    }

    /**
     * 重新读取上传队列
     */
    public void refreshData() {
        files.clear();
        VODUploadClient client = client();
        if (client != null && client.listFiles() != null) {
            for (UploadFileInfo info : client.listFiles()) {
                // Deleted and cancelled files are hidden; every other state is shown.
                if (info.getStatus() != UploadStateType.DELETED && info.getStatus() != UploadStateType.CANCELED) {
                    files.add(info);
                }
            }
        }
        selected.retainAll(files);
        notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void setAllChecked(boolean checked) {
        selected.clear();
        if (checked) {
            selected.addAll(files);
        }
        notifyDataSetChanged();
    }

    /**
     * 从列表移除选中的文件（不再显示）
     */
    public void deleteSelected() {
        for (UploadFileInfo info : selected) {
            // Only the item's status changes, and the refreshData that follows leaves it out; the
            // client itself is not called.
            info.setStatus(UploadStateType.DELETED);
        }
        selected.clear();
        refreshData();
    }

    /**
     * 选中的失败文件重新排队，并恢复上传
     */
    public void resumeSelected() {
        VODUploadClient client = client();
        if (client == null) {
            return;
        }
        for (UploadFileInfo info : selected) {
            // Failed and paused files go back to INIT, which statusText shows as waiting; other
            // states are left alone.
            if (info.getStatus() == UploadStateType.FAIlURE || info.getStatus() == UploadStateType.PAUSED) {
                info.setStatus(UploadStateType.INIT);
            }
        }
        // Starting is skipped when the client already reports STARTED.
        if (client.getStatus() != VodUploadStateType.STARTED) {
            client.start();
        }
        refreshData();
    }

    /**
     * 上传服务的进度事件：20050 开始，20051 进度，20052 完成，20053 失败
     */
    public void updateProgress(MessageEventUploadProgress event) {
        UploadFileInfo info = event.getUploadFileInfo();
        // The percent is uploaded*100/total in integer division, so 3,000,000 of 12,000,000 gives
        // 25; a zero total is skipped to avoid dividing by zero. Start and failure events store
        // nothing and only refresh.
        if (info != null && event.getMessageType() == 20051 && event.getTotalSize() > 0) {
            progressMap.put(info.getFilePath(), (int) (event.getUploadedSize() * 100 / event.getTotalSize()));
        } else if (info != null && event.getMessageType() == 20052) {
            progressMap.put(info.getFilePath(), 100);
        }
        refreshData();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_transfer_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UploadFileInfo info = files.get(position);
        String path = info.getFilePath();
        // Shows the last path segment; a null path shows empty text, and progressMap.get(null) is
        // allowed for a HashMap.
        holder.nameText.setText(path == null ? "" : path.substring(path.lastIndexOf('/') + 1));
        holder.statusText.setText(statusText(info.getStatus()));
        Integer progress = progressMap.get(path);
        // A SUCCESS file always shows full, even when no completion event was seen; otherwise the
        // row shows the stored percent, or 0 before any event arrives.
        holder.progressBar.setProgress(info.getStatus() == UploadStateType.SUCCESS ? 100 : progress == null ? 0 : progress);
        // Clearing the listener before setChecked keeps a recycled holder's old listener from
        // changing another item's selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selected.contains(info));
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selected.add(info);
            } else {
                selected.remove(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static String statusText(UploadStateType status) {
        // A null status and every state not listed, such as INIT, read as waiting to upload.
        if (status == null) {
            return "等待上传";
        }
        switch (status) {
            case UPLOADING:
                return "上传中";
            case SUCCESS:
                return "上传成功";
            case FAIlURE:
                return "上传失败";
            case PAUSING:
            case PAUSED:
                return "已暂停";
            default:
                return "等待上传";
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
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
    }
}
