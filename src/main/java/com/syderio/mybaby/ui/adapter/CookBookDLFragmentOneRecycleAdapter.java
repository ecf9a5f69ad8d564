/*
 * Binds one row per meal, showing the meal name, a background that cycles through four drawables,
 * a vertical list of the meal's foods and a four-column grid of its images. Each bind creates new
 * nested adapters and layout managers for that row's inner RecyclerViews. It feeds them the row's
 * Foods and localMediaArrayList, using empty lists when either is null. Tapping an image opens a
 * preview of that meal's images, starting at the tapped one.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.CookBookBean;
import com.syderio.mybaby.ui.presenter.CookBookPresenter;
import com.syderio.mybaby.widget.FullyGridLayoutManager;
import com.syderio.mybaby.widget.GridSpacingItemNotBothDecoration;
import com.syderio.picselector_util.PictureSelectorUtils;

import java.util.ArrayList;
import java.util.List;

public class CookBookDLFragmentOneRecycleAdapter extends RecyclerView.Adapter<CookBookDLFragmentOneRecycleAdapter.Holder> {
    private Context context;
    /**
     * Read by position in every bind and in onImageClick; it must not be null, since getItemCount
     * takes its size.
     */
    List<CookBookBean> mealItems;
    /**
     * Replaced in every bind, so this field holds only the grid manager of the most recently bound
     * row.
     */
    FullyGridLayoutManager imageGridLayoutManager;
    /**
     * Also replaced in every bind with the food list's manager.
     */
    RecyclerView.LayoutManager layoutManager;
    CookBookPresenter actionListener;

    public CookBookDLFragmentOneRecycleAdapter(Context context, List<CookBookBean> mealItems, CookBookPresenter cookBookPresenter) {
        this.context = context;
        this.mealItems = mealItems;
        this.actionListener = cookBookPresenter;
    }


    /**
     * listindex selects the meal row and position selects the image within it. The preview opens
     * on that image of the row's localMediaArrayList.
     */
    private void onImageClick(int listindex, int position, View v) {
        PictureSelectorUtils.openPreview(context, position, mealItems.get(listindex).localMediaArrayList, false);
    }



    public class Holder extends RecyclerView.ViewHolder {
        RecyclerView imageList;
        TextView mealTypeText;
        RecyclerView foodList;
        RelativeLayout mealLayout;
        RecyclerView extraList;

        Holder(View v) {
            super(v);
            mealTypeText = v.findViewById(R.id.tv_meal);
            mealLayout = v.findViewById(R.id.rl_container);
            imageList = v.findViewById(R.id.recycler);
            extraList = v.findViewById(R.id.rv_extrameat);
            foodList = v.findViewById(R.id.rv_food);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // 设置数据
        holder.mealTypeText.setText(mealItems.get(position).MealTypeName != null ? mealItems.get(position).MealTypeName : "");
        // Each nested list gets its own new manager, because a LayoutManager serves only one
        // RecyclerView at a time.
        layoutManager = new LinearLayoutManager(context);
        holder.foodList.setLayoutManager(layoutManager);

        // A null Foods list is replaced by an empty one, so the nested adapter always gets a list.
        CookBookDetailRecycleAdapter mealRecycleAdapter = new CookBookDetailRecycleAdapter(context, (mealItems.get(position).Foods == null) ? new ArrayList<>() : mealItems.get(position).Foods);
        holder.foodList.setAdapter(mealRecycleAdapter);

        // (position + 5) % 4 gives 1, 2, 3, 0 for positions 0 to 3: every fourth row takes the
        // fourth background.
        switch ((position + 5) % 4) {
            case 1:
                holder.mealLayout.setBackgroundResource(R.drawable.cook_background_one);
                break;
            case 2:
                holder.mealLayout.setBackgroundResource(R.drawable.cook_background_two);
                break;
            case 3:
                holder.mealLayout.setBackgroundResource(R.drawable.cook_background_three);
                break;
            case 0:
                holder.mealLayout.setBackgroundResource(R.drawable.cook_background_four);
                break;
        }

        SelectGridImageAdapter selectGridImageAdapter = new SelectGridImageAdapter(context);
        // Lays the images out in four columns, scrolling vertically and not reversed.
        imageGridLayoutManager = new FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        holder.imageList.setLayoutManager(imageGridLayoutManager);
        holder.imageList.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 0, true, false));

        // The image grid is display-only here, so the delete button is turned off.
        selectGridImageAdapter.setShowDeleteButton(false);
        // The lambda captures the row position, so onImageClick receives both the row and the
        // index of the tapped image.
        selectGridImageAdapter.setOnItemClickListener((imagePosition, v) -> onImageClick(position, imagePosition, v));
        // The limit equals the number of images present, or 0 when the list is null.
        selectGridImageAdapter.setMaxSelectNum((mealItems.get(position).localMediaArrayList != null) ?
                mealItems.get(position).localMediaArrayList.size() : 0);

        selectGridImageAdapter.setData((mealItems.get(position).localMediaArrayList != null) ?
                mealItems.get(position).localMediaArrayList : new ArrayList<>());

        holder.imageList.setAdapter(selectGridImageAdapter);

    }

    @Override
    public CookBookDLFragmentOneRecycleAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.cook_book_dialog_one_item_layout, parent, false);
        return new Holder(v);
    }

    @Override
    public int getItemCount() {
        return mealItems.size();
    }

}
