/*
 * Lists live cameras with a name and a cover picture, and starts playback of the camera the user
 * taps. Covers come from each camera's localPath and from a listing of the image directory read
 * once in the constructor. A file there named after the camera id also switches the row from thumb
 * to play icon. Both a tap and playFirst post a MessageEvent with a position, hand the camera to
 * the hosting VideoLessonMainActivity and ask the presenter to load its auth info, so the context
 * passed in must be that activity. Taps are ignored until setClickable(true) is called.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.model.bean.LiveCamera;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.ui.activity.VideoLessonMainActivity;
import com.syderio.mybaby.ui.presenter.VideoLessonMainPresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.alvelia.app.avlibrary.R;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoLessonMainRecycleViewAdapter extends RecyclerView.Adapter<VideoLessonMainRecycleViewAdapter.CameraHolder>{
    private Context context;
    private ArrayList<LiveCamera> cameras;
    /**
     * Position of the camera started last. It starts at 0 and is sent in the event before it is
     * replaced.
     */
    private int selectedPosition;
    /**
     * Listing of cacheDir taken once in the constructor. It is null when the directory cannot be
     * listed, and files added later are not seen.
     */
    private File[] cachedFiles;
    private File cacheDir;
    /**
     * Starts false, so no tap starts playback before the owner turns it on.
     */
    private boolean clickable;
    private VideoLessonMainPresenter presenter;

    public VideoLessonMainRecycleViewAdapter(Context context, ArrayList<LiveCamera> cameras,VideoLessonMainPresenter presenter) {
        this.cacheDir = new File(StorageUtils.getImageDir());
        this.clickable = false;

        this.context = context;
        this.cameras = cameras;
        cachedFiles = cacheDir.listFiles();
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(@NonNull CameraHolder holder, int position) {
        LiveCamera camera = cameras.get(position);

        // These views are reset here so a recycled holder does not keep another camera's cover,
        // thumb visibility or play icon when this camera has no snapshot.
        holder.coverView.setImageDrawable(null);
        holder.thumbView.setVisibility(View.VISIBLE);
        holder.playIcon.setVisibility(View.GONE);
        // A localPath file only sets the cover. The thumb and the play icon change only when
        // cachedFiles has a match, checked below.
        if(!StringUtils.isEmpty(camera.localPath)){
            File file = new File(camera.localPath);
            if(file.exists()){
                //加载缓存图片
                GlideUtils.getInstance().loadImageWithOptions(context,file,2,0,holder.coverView,R.drawable.icon_video_live_watermark);
            }
        }

        // Matches by name, the camera id plus .jpg. A match is loaded after the localPath image,
        // so it is the cover that ends up shown.
        if(cachedFiles != null && cachedFiles.length > 0){
            for(File fi:cachedFiles){
                if(fi != null && fi.exists()){
                    if(fi.getName().equals(camera.CameraId + ".jpg")){
                        //隐藏缩略图
                        holder.thumbView.setVisibility(View.GONE);
                        //显示播放图标
                        holder.playIcon.setVisibility(View.VISIBLE);
                        //加载缓存图片
                        GlideUtils.getInstance().loadImageWithOptions(context,fi,2,0,holder.coverView,R.drawable.icon_video_live_watermark);
                    }
                }
            }
        }

        holder.nameView.setText(camera.Name);
        // The lambda keeps the position from bind time, and onCameraClicked stores that value as
        // selectedPosition.
        holder.container.setOnClickListener(view -> onCameraClicked(camera, position, view));
    }

    private void onCameraClicked(LiveCamera camera,int position,View view){
        // Taps are ignored while clickable is false, and so are cameras whose Status is not 1.
        if(!clickable || camera.Status != 1) return;

        //发送事件，携带上一次选中的位置
        MessageEvent event = new MessageEvent(20020);
        // The event carries the previous position, read before selectedPosition is overwritten.
        // Swapping these steps would send the new position instead.
        event.setMessageCount(selectedPosition);
        EventBus.getDefault().post(event);
        //记录当前选中位置
        selectedPosition = position;
        //设置当前播放相机
        ((VideoLessonMainActivity)context).setCamera(camera);

        //加载认证信息
        presenter.loadAuth(camera.LiveUrl, camera.Name, camera.CameraId);
    }

    @Override
    public CameraHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's context.
        return new CameraHolder(LayoutInflater.from(context).inflate(R.layout.item_video_lesson_main_recycle_camera, parent,false));
    }

    @Override
    public int getItemCount() {
        return cameras.size();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Looks up the row's views once per holder, so binding does not repeat the lookups.
     */
    static class CameraHolder extends RecyclerView.ViewHolder {

        ImageView thumbView;
        ImageView coverView;
        RelativeLayout container;
        TextView nameView;
        AppCompatImageView playIcon;

        public CameraHolder(@NonNull View itemView) {
            super(itemView);

            thumbView = itemView.findViewById(R.id.iv_thumb);
            coverView = itemView.findViewById(R.id.camera_player_preview_surfaceview);
            container = itemView.findViewById(R.id.rl_container);
            nameView = itemView.findViewById(R.id.tv_class_name);
            playIcon = itemView.findViewById(R.id.iv_play);
        }
    }

    /**
     * Starts the first camera without checking clickable or its Status. A null or empty list does
     * nothing.
     */
    public void playFirst(){
        if(cameras == null || cameras.size() == 0) return;
        selectedPosition = 0;
        LiveCamera camera = cameras.get(selectedPosition);

        //发送事件，携带当前选中的位置
        MessageEvent event = new MessageEvent(20020);
        // Unlike a tap, this sends the new position, which is 0.
        event.setMessageCount(selectedPosition);
        EventBus.getDefault().post(event);
        //设置当前播放相机
        ((VideoLessonMainActivity)context).setCamera(camera);
        //加载认证信息
        presenter.loadAuth(camera.LiveUrl, camera.Name, camera.CameraId);
    }
}
