/*
 * Shows a grid of exactly ten photo cells from a list of AlbumMadePersonalPhoto. The constructor
 * copies at most the first ten entries and pads the rest with empty objects, so getCount always
 * returns ten. getView binds each cell through a view holder and picks the load path and
 * placeholder from the photo's ImgPath. A tap on a cell reaches OnPhotoClickListener only when
 * that cell has a path.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.model.bean.AlbumMadePersonalPhoto;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.widget.MyRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class AlbumPhotoGridAdapter extends BaseAdapter {
	private Context context;
	private List<AlbumMadePersonalPhoto> photos = new ArrayList<>();
	private OnPhotoClickListener listener;
	public AlbumPhotoGridAdapter(Context context, List<AlbumMadePersonalPhoto> list){
		this.context = context;
		// Example: 3 items are copied and 7 empty ones added; 15 items keep only the first 10; a
		// null list yields 10 empty entries.
		if(list != null){
			if(list.size() < 10){
				this.photos.addAll(list);
			}else{
				for(int i=0; i<10; ++i)
					this.photos.add(list.get(i));
			}
    	}
		if(this.photos != null && this.photos.size() < 10){
			int limit = 10 - this.photos.size();
			for(int i=0; i<limit; ++i)
				this.photos.add(new AlbumMadePersonalPhoto());
		}
	}
	public void setOnPhotoClickListener(OnPhotoClickListener listener){
    	this.listener = listener;
	}
	private class PhotoViewHolder{
		private MyRoundImageView thumb;
	}
	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public AlbumMadePersonalPhoto getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		View view = convertView;
		// A new cell inflates layout_item_photo and keeps its holder as the view tag; a recycled
		// cell reads the holder back from that tag.
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.layout_item_photo, null);
			holder = new PhotoViewHolder();
    	 	holder.thumb = view.findViewById(R.id.thumb);
			view.setTag(holder);
    	}else{
    		holder = (PhotoViewHolder)view.getTag();
    	}
    	// A path containing either URL prefix goes through GlideUtils.buildImageUrl and gets the
    	// album default placeholder. Any other path is loaded as is with a color resource as
    	// placeholder, and that includes the empty path of a padding entry.
    	if(!StringUtils.isEmpty(photos.get(position).ImgPath)
				&& (photos.get(position).ImgPath.contains(AppConstants.webBaseUrl) || photos.get(position).ImgPath.contains("https://cdn.example/")))
			GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(photos.get(position).ImgPath, 0), 2, 5, holder.thumb, R.drawable.album_thumb_default);
		else
			GlideUtils.getInstance().loadImageWithOptions(context, photos.get(position).ImgPath, 2, 5, holder.thumb, R.color.album_photo_grid_res);
    	holder.thumb.setOnClickListener(v -> {
    		onImageClick(position, v);
		});
		return view;
	}
	/**
	 * 处理图片点击事件
	 * */
	private void onImageClick(int position, View view){
    	// Padding entries have no ImgPath, so taps on them are ignored.
    	if(listener != null && !StringUtils.isEmpty(photos.get(position).ImgPath))
			listener.onPhotoClick(position);
	}
	public interface OnPhotoClickListener{
		void onPhotoClick(int position);
	}
}
