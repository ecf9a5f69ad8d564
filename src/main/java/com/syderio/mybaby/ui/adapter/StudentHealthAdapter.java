/*
 * Binds records of temperature, hand, mouth and trauma checks into list rows through
 * BaseQuickAdapter, with load-more support from LoadMoreModule. convert fills each field and
 * colors every status through getText by its numeric state, with names from getStateName. It also
 * hides the photo views via hasImages and sets an attendance marker and label from Type.
 */
package com.syderio.mybaby.ui.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.StedentHealthBean;
import com.syderio.mybaby.util.TimeFormatUtils;

import java.util.List;

public class StudentHealthAdapter extends BaseQuickAdapter<StedentHealthBean, BaseViewHolder> implements LoadMoreModule {

    public StudentHealthAdapter(List<StedentHealthBean> list) {
        super(R.layout.item_child_health,list);
    }


    @Override
    protected void convert(BaseViewHolder helper, StedentHealthBean item) {

        // Trauma depends on the image, not a state. With no TraumaImg it shows fixed text colored
        // as state 1; with an image it shows the state-2 name colored as state 2. Both photo views
        // are hidden when the record has none of the three images.
        helper.setText(R.id.tv_time_child, TimeFormatUtils.formatDateWithTime(item.RecordTime))
                .setText(R.id.tv_temperature_child, getTemperatureText(item))
                .setText(R.id.tv_hand_child, getText(getStateName(item.HandState),item.HandState))
                .setText(R.id.tv_mouth_child, getText(getStateName(item.MouthState),item.MouthState))
                .setText(R.id.tv_abnormal_child, getText(TextUtils.isEmpty(item.TraumaImg)?"无" : getStateName(2),TextUtils.isEmpty(item.TraumaImg)?1:2))
                .setText(R.id.tv_desc_child,!TextUtils.isEmpty(item.Others) ? item.Others : "无")
                .setGone(R.id.ll_imgs_child, !hasImages(item))
                .setGone(R.id.iv_child_health, !hasImages(item));
        ((ImageView) helper.getView(R.id.iv_round)).setSelected(helper.getLayoutPosition()==0);
        ImageView markerImg = helper.getView(R.id.iv_state_child_am);
        // Types 1, 0 and 2 each set the marker's selected and enabled flags plus the label text
        // and color. Any other Type changes none of them, so a recycled row keeps its previous
        // values.
        switch (item.Type){
            case 1:
                markerImg.setSelected(true);
                markerImg.setEnabled(true);
                helper.setTextColorRes(R.id.tv_state_child_am,R.color.color_dark_green);
                helper.setText(R.id.tv_state_child_am,R.string.attendance_state_child_attendanced);
                break;
            case 0:
                markerImg.setSelected(false);
                markerImg.setEnabled(true);
                helper.setTextColorRes(R.id.tv_state_child_am,R.color.color_red);
                helper.setText(R.id.tv_state_child_am,R.string.attendance_state_child_pick_up);
                break;
            case 2:
                markerImg.setSelected(false);
                markerImg.setEnabled(false);
                helper.setTextColorRes(R.id.tv_state_child_am,R.color.color_gray);
                helper.setText(R.id.tv_state_child_am,R.string.attendance_state_child_leave);
                break;
            default:
                break;

        }
    }

    /**
     * Example: Temperature 36.5 with state 1 gives "36.5°C（" + state-1 name + "）". State 0 gives
     * the state-0 name plus a suffix and no number. Other states give the name alone, a single
     * space beyond 3. getText then colors the whole string by state.
     */
    private CharSequence getTemperatureText(StedentHealthBean item) {
        int state = item.TemperatureState;
        String text = "";
        if(state >=1 && state <=2){
            text = item.Temperature+"°C（" + getStateName(item.TemperatureState) + "）";
        }else if(state ==0 ){
            text = getStateName(item.TemperatureState) + "项目";
        }else{
            text =getStateName(state);
        }
        return getText(text,state);
    }

    // state: 0未检查，1正常，2异常，3未测出
    private CharSequence getText(String temperatureStateName, int state) {
        // The span covers the full string. States 1 and 2 get their own colors; every other value,
        // including negatives, falls to dark gray.
        SpannableString spa = new SpannableString(temperatureStateName);
        int colorId = 0;
        switch (state){
            case 1:
                colorId = R.color.color_normal;
                break;
            case 2:
                colorId = R.color.color_orange;
                break;
            case 0:
            case 3:
            default:
                colorId = R.color.color_dark_gray;
                break;
        }
        spa.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(colorId))
                , 0, temperatureStateName.length(), 0);
        return spa;

    }

    /**
     * Unknown states map to a single space rather than an empty string, so the returned text is
     * never empty.
     */
    private String getStateName(int state) {
        //0未检查  1正常 2异常 3,未测出
        String stateStr = " ";
        switch (state){
            case 0:
                stateStr = "未检查";
                break;
            case 1:
                stateStr = "正常";
                break;
            case 2:
                stateStr = "异常";
                break;
            case 3:
                stateStr = "未测出";
                break;
        }
        return stateStr;
    }

    /**
     * True when any of the mouth, hand or trauma image paths is non-empty; a null record counts as
     * having none.
     */
    private boolean hasImages(StedentHealthBean item){
        if(item==null){
            return false;
        }
        return !TextUtils.isEmpty(item.MouthImg) || !TextUtils.isEmpty(item.HandImg) || !TextUtils.isEmpty(item.TraumaImg);
    }

}
