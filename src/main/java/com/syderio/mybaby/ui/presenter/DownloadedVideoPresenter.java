/*
 * Manages the list of finished downloaded videos kept in a local database. It loads records with
 * status "已完成", deletes records whose files are gone, and binds a fresh
 * ShortVideoDownloadedRecycleAdapyer to the view's video list. A single delete removes the row and
 * file and patches the adapter in place, while a batch delete re-queries the list and rebuilds the
 * adapter. finishedList and adapter are shared by every method, and adapter stays null until
 * refreshList runs, so select, edit and delete calls assume loadData came first.
 */
package com.syderio.mybaby.ui.presenter;

import com.syderio.mybaby.contract.RecyclerHolder;
import com.syderio.mybaby.download.download_task.DownloadTaskManager;
import com.syderio.mybaby.download.greendao.DBManager;
import com.syderio.mybaby.download.greendao.VideoDownloadModel;
import com.syderio.mybaby.ui.adapter.ShortVideoDownloadedRecycleAdapyer;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadedVideoPresenter extends BasePresenter<RecyclerHolder> {

    List<VideoDownloadModel> finishedList = new ArrayList<>();
    List<VideoDownloadModel> unfinishedList;
    ShortVideoDownloadedRecycleAdapyer adapter;

    public DownloadedVideoPresenter(BaseActivity activity) {
        super(activity);
    }

    //删除
    public void deleteItem(int position) {
        // position indexes finishedList, which must be the same list the adapter shows. The id and
        // path are read before the entry is removed from the list.
        DBManager.getInstance().deleteById(finishedList.get(position).getId());
        DownloadTaskManager.getInstance().deleteFile(finishedList.get(position).getPath());
        finishedList.remove(position);
        adapter.notifyItemRemoved(position);
        // Rebinds the rows after the removed one so their positions stay correct. For example,
        // with 5 items, removing position 1 leaves 4, and the range (1, 3) rebinds indices 1 to 3.
        adapter.notifyItemRangeChanged(position, finishedList.size() - position);
        getView().getVideoList().notifyData();
    }

    //删除已选中的文件
    public void deleteSelected() {
        List<VideoDownloadModel> selectedList = adapter.getSelectedVideos();
        //如果存在选中的需要删除的数据
        if (selectedList != null && selectedList.size() > 0) {
            for (int i = 0; i < selectedList.size(); i++) {
                DBManager.getInstance().deleteById(selectedList.get(i).getId());
                DownloadTaskManager.getInstance().deleteFile(selectedList.get(i).getPath());
            }
            // The rebuilt adapter starts from the re-queried list, so the selection state held by
            // the old adapter is dropped.
            finishedList = DBManager.getInstance().queryVideoList("已完成");
            adapter = new ShortVideoDownloadedRecycleAdapyer(activity, finishedList, this);
            getView().getVideoList().setAdapter(adapter);
        } else {
            activity.showToast("请选择要删除的视频");
        }
    }

    public void loadData(boolean reload) {
        // refreshList queries the finished list again after its cleanup, so this first result only
        // feeds the missing-file check.
        finishedList = DBManager.getInstance().queryVideoList("已完成");
        unfinishedList = DBManager.getInstance().queryVideoList("未完成");
        refreshList();
    }

    //全选
    public void setSelectAll(boolean value) {
        adapter.setAllChecked(value);
        adapter.notifyDataSetChanged();
        getView().getVideoList().notifyData();
    }

    //设置编辑模式
    public void setEditMode(boolean editMode) {
        adapter.setEditMode(editMode);
        getView().getVideoList().notifyData();
    }

    public void refreshList() {
        if (finishedList == null) {
            finishedList = new ArrayList<>();
        }
        // 移除本地文件已不存在的记录
        for (VideoDownloadModel finish : finishedList) {
            File file = new File(finish.getPath());
            if (!file.isFile()) {
                DBManager.getInstance().deleteById(finish.getId());
            }
        }
        finishedList = DBManager.getInstance().queryVideoList("已完成");
        if (finishedList == null) {
            finishedList = new ArrayList<>();
        }
        if (adapter != null) {
            adapter = new ShortVideoDownloadedRecycleAdapyer(activity, finishedList, this);
            getView().getVideoList().setAdapter(adapter);
        } else {
            adapter = new ShortVideoDownloadedRecycleAdapyer(activity, finishedList, this);
            getView().getVideoList().setAdapter(adapter);
        }
    }
}
