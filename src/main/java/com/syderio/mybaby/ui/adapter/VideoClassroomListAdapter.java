/*
 * Shows live cameras as rows with a name and a cover picture, and takes the cover from a snapshot
 * on disk when one exists. The adapter lists the image directory once when it is built and keeps
 * that listing in cachedFiles. reloadCachedFiles refreshes the listing, and only rows bound after
 * that see the new files. Each bind first resets the row to a plain colour cover with the record
 * mark shown and the play icon hidden, then overrides that when it finds a snapshot.
 */
package com.syderio.mybaby.ui.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.model.bean.LiveCamera;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.alvelia.app.avlibrary.R;

import java.io.File;
import java.util.List;

public class VideoClassroomListAdapter extends BaseQuickAdapter<LiveCamera, BaseViewHolder> implements LoadMoreModule {

    /**
     * Snapshot of the image directory. File.listFiles gives null when the directory cannot be
     * read, and convert then skips the lookup.
     */
    private File[] cachedFiles;

    public VideoClassroomListAdapter(List<LiveCamera> data) {
        super(R.layout.item_live_camera, data);
        cachedFiles = new File(StorageUtils.getImageDir()).listFiles();
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveCamera item) {
        // These resets run on every bind, so a recycled row does not keep the previous camera's
        // cover or icons.
        holder.setText(R.id.tv_name,item.Name)
                .setImageResource(R.id.iv_cover,R.color.school_activity_new_main_color)
                .setGone(R.id.iv_recode,false)
                .setGone(R.id.iv_play,true);

        if(!StringUtils.isEmpty(item.localPath)){
            File file = new File(item.localPath);
            if(file.exists()){
                //加载缓存图片
                GlideUtils.getInstance().loadImageWithOptions(getContext(),file,2,0, (ImageView) holder.getView(R.id.iv_cover),R.drawable.icon_video_live_watermark);
                //隐藏录制标志，显示播放图标
                holder.setGone(R.id.iv_recode,true);
                holder.setGone(R.id.iv_play,false);
            }
        }

        // Matches a file named after the camera id plus .jpg, so id 42 matches 42.jpg. It is
        // loaded after the localPath image, so its picture is the one that stays in the cover
        // view.
        if(cachedFiles != null && cachedFiles.length > 0){
            for(File fi:cachedFiles){
                if(fi != null && fi.exists()){
                    if(fi.getName().equals(item.CameraId + ".jpg")){
                        //加载缓存图片
                        GlideUtils.getInstance().loadImageWithOptions(getContext(),fi,2,0, (ImageView) holder.getView(R.id.iv_cover),R.drawable.icon_video_live_watermark);
                        //隐藏录制标志，显示播放图标
                        holder.setGone(R.id.iv_recode,true);
                        holder.setGone(R.id.iv_play,false);
                    }
                }
            }

        }
    }

    /**
     * Call this after new snapshots are written. It does not rebind rows, so visible rows change
     * only on their next bind.
     */
    public void reloadCachedFiles(){
        cachedFiles = new File(StorageUtils.getImageDir()).listFiles();
    }

    /** The name the list presenter calls: shows these cameras (none for null). */
    public void setCameraList(List<LiveCamera> cameras) { setList(cameras); }
}
