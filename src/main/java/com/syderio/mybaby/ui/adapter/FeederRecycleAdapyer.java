/*
 * Shows a list of Feeder records as RecyclerView rows. Each bind fills name, phone and relation
 * text and loads the head image from the base image URL plus IMAGEPATH. It shows a type marker
 * only when TYPE is 1. Tapping the head opens it in the shared ImageWatcher as a one-image
 * gallery. Tapping a non-empty phone opens the dialer, and tapping a row's delete view hands the
 * adapter position to the presenter. The adapter keeps the caller's list reference, so item count
 * and binding read that list as it currently is.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConfig;
import com.syderio.mybaby.model.data.Feeder;
import com.syderio.mybaby.ui.presenter.FeederPresenter;
import com.syderio.mybaby.util.ImageLoader;
import com.syderio.mybaby.widget.FpShadowLayout;
import com.syderio.mybaby.widget.SwipeItemLayout;
import com.syderio.mybaby.widget.image_watcher.ImageWatcher;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class FeederRecycleAdapyer extends RecyclerView.Adapter {
    List<Feeder> feeders;
    FeederPresenter presenter;
    private Context context;
    /**
     * Set only when position 0 is bound. Until then it is null, and closeSwipe does nothing.
     */
    SwipeItemLayout swipeItem;
    ImageWatcher imageWatcher;
    /**
     * Scratch gallery inputs for showImage, emptied and refilled with a single entry on each head
     * tap.
     */
    List<Uri> imageUris = new ArrayList<>();
    SparseArray<ImageView> imageViews = new SparseArray<>();

    public FeederRecycleAdapyer(Context context, List<Feeder> feeders, FeederPresenter presenter, ImageWatcher imageWatcher){

        this.context = context;
        this.feeders = feeders;
        this.presenter = presenter;
        this.imageWatcher = imageWatcher;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateHolder is the only place holders are created, and it
        // always makes a FeederHolder.
        bindHolder((FeederHolder)holder, position);
    }

    public FeederHolder inflateHolder(ViewGroup parent, int viewType) {
    final LayoutInflater inflater = LayoutInflater.from(context);
    // attachToRoot is false because RecyclerView adds the row view itself. The parent only
    // supplies layout params.
    View view = inflater.inflate(R.layout.item_feeder_recycle, parent, false);
    FeederHolder holder = new FeederHolder(view);
    return holder;
    }
    public void bindHolder(FeederHolder holder, int position){

        holder.nameView.setText(feeders.get(position).PERSONNAME);
        holder.phoneView.setText(feeders.get(position).CELLPHONE);
        holder.relationView.setText(feeders.get(position).RELATION);

        // The tag remembers which image the head view already shows, to avoid reloading it
        if (holder.headView.getTag()!=feeders.get(position).IMAGEPATH) {
            ImageLoader.getInstance().loadImageWithOptions(context, AppConfig.IMAGE_BASE_URL + feeders.get(position).IMAGEPATH, 2,2,
                    holder.headView, R.drawable.ic_svg_default_headicon);
            // Storing the path means a later bind with the same tag value skips the load.
            holder.headView.setTag(feeders.get(position).IMAGEPATH);
        }
        // These views are reset on every bind because holders are reused across rows. Mo and photo
        // stay hidden and status stays invisible, whatever the feeder.
        holder.moView.setVisibility(View.GONE);
        holder.photoView.setVisibility(View.INVISIBLE);
        holder.statusView.setVisibility(View.INVISIBLE);
        holder.statusView.setTextColor(Color.parseColor("#017AFF"));
        // The lambda captures the position passed to this bind, so a tap uses that index into
        // feeders.
        holder.headView.setOnClickListener(v-> showImage(position,holder,v));
        // StringUtils.isEmpty treats null and "" alike, so neither gets a phone listener from this
        // bind.
        if (!StringUtils.isEmpty(feeders.get(position).CELLPHONE)) {
            holder.phoneView.setOnClickListener(v-> dialPhone(position,v));
        }
        if (position==0){
            this.swipeItem = holder.swipeItem;
        }
        // Both branches are needed: a reused holder could otherwise keep the marker from a TYPE 1
        // row.
        if (feeders.get(position).TYPE==1){
            holder.typeView.setVisibility(View.VISIBLE);
        }else{
            holder.typeView.setVisibility(View.GONE);
        }
    }

    /**
     * The lists are cleared first so earlier taps don't pile up. The URI sits at index 0 and the
     * head view at key 0, pairing the image with the view the watcher opens from.
     */
    private void showImage(int position, FeederHolder holder, View v) {
        imageUris.clear();
        imageViews.clear();
        imageUris.add(Uri.parse(AppConfig.IMAGE_BASE_URL + feeders.get(position).IMAGEPATH));
        imageViews.append(0,holder.headView);
        imageWatcher.show(holder.headView, imageViews, imageUris);
    }

    private void dialPhone(int position, View v) {
        dialNumber(feeders.get(position).CELLPHONE);
    }

    public void closeSwipe(){
        if (swipeItem!=null)
            swipeItem.close();
    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in but places no call; for "123" the
     * data is "tel:123".
     */
    public void dialNumber(String number){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        ActivityUtils.startActivity(intent);
    }
    @Override
    public int getItemCount() {
        return feeders.size();
}
    /**
     * The scratch collections are replaced with new empty ones rather than cleared, so anything
     * still holding the old ones keeps their contents.
     */
    public void reset() {
        imageUris = new ArrayList<>();
        imageViews = new SparseArray<>();
    }

    /**
     * Caches the row's views once per holder so binding does no lookups. The holder listens for
     * clicks only on the delete view.
     */
    class FeederHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView relationView;
        TextView nameView;
        TextView phoneView;
        TextView statusView;
        TextView deleteView;
        RoundedImageView headView;
        ImageView photoView;
        SwipeItemLayout swipeItem;
        RelativeLayout contentLayout;
        FpShadowLayout shadowLayout;
        ImageView moView;
        TextView typeView;
        TextView nameLabel;
        TextView relationLabel;
        TextView phoneLabel;
        FeederHolder(View itemView) {
            super(itemView);
            relationView = (TextView)itemView.findViewById(R.id.tv_relation);
            nameView = (TextView)itemView.findViewById(R.id.tv_name);
            phoneView = (TextView)itemView.findViewById(R.id.tv_phone);
            statusView = (TextView)itemView.findViewById(R.id.tv_status);
            deleteView = (TextView)itemView.findViewById(R.id.delete);
            headView = (RoundedImageView)itemView.findViewById(R.id.iv_head);
            photoView = (ImageView) itemView.findViewById(R.id.imageView);
            swipeItem = (SwipeItemLayout) itemView.findViewById(R.id.swipe_item);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            shadowLayout = (FpShadowLayout) itemView.findViewById(R.id.fp_shadow);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            moView =  itemView.findViewById(R.id.iv_mo);
            nameLabel = itemView.findViewById(R.id.tv_name_name);
            relationLabel = itemView.findViewById(R.id.tv_relation_name);
            phoneLabel = itemView.findViewById(R.id.tv_phone_name);
            deleteView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // This is the holder's current adapter position, which can differ from the one it was
            // bound with after items move. It is -1 while the holder has no adapter position.
            int position = getAdapterPosition();
            if (v.getId() == R.id.delete){
                presenter.deleteFeeder(position);
            }
        }
    }
}
