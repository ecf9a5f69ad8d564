/*
 * A filter screen that gathers search criteria (keyword, month, content type, publisher, sort
 * order and album topic) and hands them back to whichever activity started it, through setResult
 * and finish. The album topics are fetched from ApiManager while the view is set up, and the topic
 * row only gets a click listener after that fetch succeeds. The type buttons share the type field
 * and the publisher buttons share publishId. In both groups a tap on the selected button clears
 * the filter back to its -1 value. onSearchClick reads all the fields at that moment and packs
 * them into the result Intent.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.AlbumTopicBean;
import com.syderio.mybaby.model.bean.CustomKeyValue;
import com.syderio.mybaby.model.response.getTemplateTopicResponse;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.SchoolActivitySearchPresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.PictureUtil;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.SingleChoiceDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import me.leefeng.promptlibrary.PromptButton;

public class SchoolActivitySearchMainActivity extends BaseActivity {
    private EditText searchEdit;
    private EditText monthEdit;
    private TextView resetText;
    private TextView searchText;
    private TextView orderText;
    private TextView topicText;
    private LinearLayout topicLayout;
    /**
     * These form two groups: two publisher buttons and six type buttons. Within a group only one
     * button is highlighted, because every handler calls that group's reset method before it
     * restyles its own button.
     */
    private XUIAlphaButton publishClassButton,myCreatedButton,allTypeButton,recordTypeButton,albumTypeButton,videoTypeButton,fileTypeButton,otherTypeButton;
    private TimePickerView monthPicker;
    /**
     * The value -1 means no type filter. The type buttons set it to 0, 1, 2, 3, 4 and 7.
     */
    private int type = -1;
    /**
     * Kept as a String and compared with equals. The value "-1" means no publisher filter, "1" is
     * set by the my-created button, and the stored defaultClassID is set by the class-publish
     * button.
     */
    private String publishId = "-1";
    /**
     * The value 0 sorts by creation time and is the default. The value 1 sorts by last edit time.
     * Only the order dialog's two handlers change it.
     */
    private int timeType = 0;
    private SingleChoiceDialog<CustomKeyValue> topicDialog;
    /**
     * Null until the user picks an entry in topicDialog. It is sent as the topicId extra exactly
     * as it is.
     */
    private String topicId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_search_main;
    }

    @Override
    public void initView() {
        setTitle("搜索");
        searchEdit = findViewById(R.id.et_search);
        monthEdit = findViewById(R.id.et_filter_timer);
        orderText = findViewById(R.id.tv_orderby);
        topicLayout = findViewById(R.id.ll_filter_topic);
        topicText = findViewById(R.id.tv_filter_topic);
        searchText = findViewById(R.id.tv_search_pop);
        resetText = findViewById(R.id.tv_reset);

        publishClassButton = findViewById(R.id.buttonFilterFabu);
        myCreatedButton = findViewById(R.id.buttonFilterMyCreated);
        allTypeButton = findViewById(R.id.buttonFilterAll);
        recordTypeButton = findViewById(R.id.buttonFilterRecord);
        albumTypeButton = findViewById(R.id.buttonFilterAlbum);
        videoTypeButton = findViewById(R.id.buttonFilterVideo);
        fileTypeButton = findViewById(R.id.buttonFilterFile);
        otherTypeButton = findViewById(R.id.buttonFilterOther);

        // Listeners are wired before the topics request starts. Until onTopicsLoaded succeeds, the
        // topic row has no listener, so taps on it do nothing.
        initPageListeners();
        loadTopics();
    }

    private void initPageListeners(){
        monthEdit.setOnClickListener(view->{onMonthClick(view);});
        publishClassButton.setOnClickListener(view->{onClassPublishClick(view);});
        myCreatedButton.setOnClickListener(view->{onMyCreatedClick(view);});
        allTypeButton.setOnClickListener(view->{onAllTypeClick(view);});
        recordTypeButton.setOnClickListener(view->{onRecordTypeClick(view);});
        albumTypeButton.setOnClickListener(view->{onAlbumTypeClick(view);});
        videoTypeButton.setOnClickListener(view->{onVideoTypeClick(view);});
        fileTypeButton.setOnClickListener(view->{onFileTypeClick(view);});
        otherTypeButton.setOnClickListener(view->{onOtherTypeClick(view);});
        searchText.setOnClickListener(view->{onSearchClick(view);});
        resetText.setOnClickListener(view->{onResetClick(view);});
        orderText.setOnClickListener(view->{onOrderClick(view);});
    }

    private void loadTopics() {
        // The same defaultClassID preference is read for this request, for the class-publish
        // filter and for the classId result extra.
        String classId = SPUtils.getInstance().getString("defaultClassID");
        // The request runs on the io scheduler and both callbacks are delivered on the main
        // thread, so they can touch views directly.
        ApiManager.getInstance().getTemplateTopic(classId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> onTopicsLoaded(response), error -> onLoadTopicsError(error));
    }

    private void onTopicsLoaded(getTemplateTopicResponse response) {
        int code = response.code;
        // hideLoading runs whether or not the code signals success.
        hideLoading();
        if(code == 0){
            initTopicDialog(response.data);
            topicLayout.setOnClickListener(view->{onTopicLayoutClick(view);});
        }else{
            int failCode = response.code;
            String failMessage = response.msg;
            // If the server sends a failure code with no message, a generic text is used instead.
            // The code and the text are then formatted together and passed to the presenter.
            if(failMessage == null)
                failMessage = ResourceUtils.getString(R.string.tip_failed_to_get_data_error);
            presenter.handleErrorCode(code, ErrorMessages.formatErrorMessage(failCode,failMessage));
        }
    }

    /**
     * Error path for a failed request stream. Unlike a non-zero response code, it does not go
     * through the presenter; it only shows a generic toast.
     */
    public void onLoadTopicsError(Throwable throwable) {
        // bugly会将这个throwable上报
        CrashReport.postCatchedException(throwable);
        hideLoading();
        showToast(ResourceUtils.getString(R.string.tip_failed_to_get_data_error));
    }

    /**
     * Each topic's value becomes the item Key and its label becomes the Name shown in the dialog.
     * An empty list produces a dialog with no entries, and every call replaces the previous
     * dialog.
     */
    public void initTopicDialog(ArrayList<AlbumTopicBean> topics) {
        ArrayList<CustomKeyValue> items = new ArrayList<>();
        for (AlbumTopicBean topic : topics) {
            CustomKeyValue item=new CustomKeyValue();
            item.Key= topic.value;
            item.Name=topic.label;
            items.add(item);
        }
        topicDialog=new SingleChoiceDialog<CustomKeyValue>(SchoolActivitySearchMainActivity.this,items,"请选择相册主题") {
            @Override
            public void onItemSelected(int i, CustomKeyValue item) {
                // The chosen Key is stored for the result Intent, and the Name is displayed in the
                // filter row.
                topicId=item.Key;
                topicText.setText(item.Name);
            }
        };
    }

    private void onTopicLayoutClick(View view) {
        // The soft keyboard is hidden before the dialog opens. The null check covers the case
        // where topics never loaded, and isShowing stops a second show call while the dialog is
        // open.
        KeyboardUtils.hideSoftInput(this);
        if(topicDialog!=null){
            if(!topicDialog.isShowing()){
                topicDialog.show();
            }
        }
    }

    /**
     * Returns all six type buttons to the unselected stroke background and grey text. The type
     * handlers then highlight at most one of them.
     */
    public void resetTypeButtons(){
        allTypeButton.setBackgroundResource(R.drawable.round_corner_button_stroke);
        recordTypeButton.setBackgroundResource(R.drawable.round_corner_button_stroke);
        albumTypeButton.setBackgroundResource(R.drawable.round_corner_button_stroke);
        videoTypeButton.setBackgroundResource(R.drawable.round_corner_button_stroke);
        fileTypeButton.setBackgroundResource(R.drawable.round_corner_button_stroke);
        otherTypeButton.setBackgroundResource(R.drawable.round_corner_button_stroke);
        allTypeButton.setTextColor(Color.parseColor("#666666"));
        recordTypeButton.setTextColor(Color.parseColor("#666666"));
        albumTypeButton.setTextColor(Color.parseColor("#666666"));
        videoTypeButton.setTextColor(Color.parseColor("#666666"));
        fileTypeButton.setTextColor(Color.parseColor("#666666"));
        otherTypeButton.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * Same reset for the two publisher buttons, which share the publishId field.
     */
    public void resetPublishButtons(){
        publishClassButton.setBackgroundResource(R.drawable.round_corner_button_stroke);
        myCreatedButton.setBackgroundResource(R.drawable.round_corner_button_stroke);
        publishClassButton.setTextColor(Color.parseColor("#666666"));
        myCreatedButton.setTextColor(Color.parseColor("#666666"));
    }

    @Override
    protected SchoolActivitySearchPresenter createPresenter() {
        return new SchoolActivitySearchPresenter(this);
    }

    private void onMonthClick(View view){
        showMonthPicker();
    }

    private void onClassPublishClick(View view){
        // Toggle example: publishId is "-1", so a tap stores the class id and highlights this
        // button; a second tap sees an equal id and sets it back to "-1". Selecting this button
        // also un-highlights my-created, because both buttons write the same field.
        if(!(publishId.equals(SPUtils.getInstance().getString("defaultClassID")))){
            publishId=SPUtils.getInstance().getString("defaultClassID");
            resetPublishButtons();
            publishClassButton.setBackgroundResource(R.drawable.roundcorner);
            publishClassButton.setTextColor(Color.parseColor("#ffffff"));
        }else{
            publishId="-1";
            resetPublishButtons();
        }
    }

    /**
     * Clears the type, publisher, keyword and month, and restyles both button groups. timeType,
     * topicId and the topic label are left as they are.
     */
    private void onResetClick(View view){
        type=-1;
        publishId="-1";
        searchEdit.setText("");
        monthEdit.setText("");
        resetTypeButtons();
        resetPublishButtons();
        // promptDialog is the same shared dialog that onOrderClick uses for the sort choice.
        promptDialog.dismiss();
    }

    private void onOrderByEditTime(PromptButton button){
        // Stores the edit-time ordering, updates the label and closes the sort dialog.
        timeType=1;
        orderText.setText("按最后编辑时间");
        promptDialog.dismiss();
    }

    private void onOrderByCreateTime(PromptButton button){
        timeType=0;
        orderText.setText("按创建时间");
        promptDialog.dismiss();
    }

    private void onOrderClick(View view){
        // The first button selects edit time (timeType 1) and the second selects creation time
        // (timeType 0).
        PictureUtil.getInstance().showTwoOptionDialog(promptDialog, "按最后编辑时间", "按创建时间", button -> onOrderByEditTime(button), button -> onOrderByCreateTime(button));
    }

    private void onMyCreatedClick(View view){
        // Works like the class-publish toggle, but uses the fixed value "1".
        if(!(publishId.equals("1"))){
            publishId="1";
            resetPublishButtons();
            myCreatedButton.setBackgroundResource(R.drawable.roundcorner);
            myCreatedButton.setTextColor(Color.parseColor("#ffffff"));
        }else{
            publishId="-1";
            resetPublishButtons();
        }
    }

    /**
     * Pattern shared by all type buttons. Example: type is -1; tapping All sets 0 and highlights
     * it; tapping Record then sets 1, resets all six and highlights Record; tapping Record again
     * sees 1, sets -1 and leaves none highlighted.
     */
    private void onAllTypeClick(View view){
        if(type!=0){
            type=0;
            resetTypeButtons();
            allTypeButton.setBackgroundResource(R.drawable.roundcorner);
            allTypeButton.setTextColor(Color.parseColor("#ffffff"));
        }else{
            type=-1;
            resetTypeButtons();
        }
    }

    private void onRecordTypeClick(View view){
        if(type!=1){
            type=1;
            resetTypeButtons();
            recordTypeButton.setBackgroundResource(R.drawable.roundcorner);
            recordTypeButton.setTextColor(Color.parseColor("#ffffff"));
        }else{
            type=-1;
            resetTypeButtons();
        }
    }

    private void onAlbumTypeClick(View view){
        if(type!=2){
            type=2;
            resetTypeButtons();
            albumTypeButton.setBackgroundResource(R.drawable.roundcorner);
            albumTypeButton.setTextColor(Color.parseColor("#ffffff"));
        }else{
            type=-1;
            resetTypeButtons();
        }
    }

    private void onVideoTypeClick(View view){
        if(type!=3){
            type=3;
            resetTypeButtons();
            videoTypeButton.setBackgroundResource(R.drawable.roundcorner);
            videoTypeButton.setTextColor(Color.parseColor("#ffffff"));
        }else{
            type=-1;
            resetTypeButtons();
        }
    }

    private void onFileTypeClick(View view){
        if(type!=4){
            type=4;
            resetTypeButtons();
            fileTypeButton.setBackgroundResource(R.drawable.roundcorner);
            fileTypeButton.setTextColor(Color.parseColor("#ffffff"));
        }else{
            type=-1;
            resetTypeButtons();
        }
    }

    private void onOtherTypeClick(View view){
        // This button writes 7, not 5. Changing it changes the type value the result screen
        // receives.
        if(type!=7){
            type=7;
            resetTypeButtons();
            otherTypeButton.setBackgroundResource(R.drawable.roundcorner);
            otherTypeButton.setTextColor(Color.parseColor("#ffffff"));
        }else{
            type=-1;
            resetTypeButtons();
        }
    }

    private void onSearchClick(View view){
        // Closes the shared prompt dialog in case it is still open before this screen finishes.
        promptDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("type", type); // 这个是类型
        // The class id is read again from preferences here, separately from the publisher filter
        // in publishId.
        intent.putExtra("classId", SPUtils.getInstance().getString("defaultClassID"));
        intent.putExtra("publishId",publishId); //这个是是不是我发布的
        intent.putExtra("content",searchEdit.getText().toString());  //这个是内容
        // Either empty or a year-month string written by the month picker.
        intent.putExtra("date",monthEdit.getText().toString()); //这个是月份
        intent.putExtra("timeType",timeType); //这个是创建时间还是修改时间
        // Null if no topic was picked.
        intent.putExtra("topicId",topicId); //这个是相册主题
        // RESULT_OK together with a non-null Intent is the only case the result screen acts on.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showMonthPicker() {
        // The picker is built once on first use and then reused. setType enables only the year and
        // month columns, and the chosen date is written to monthEdit in yyyy-MM form.
        if (monthPicker == null) {
            monthPicker = new TimePickerBuilder(this, (date, view) -> {
                monthEdit.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM")));
            }).setTimeSelectChangeListener(date -> { }).setTitleText("月份选择").isDialog(true).isCyclic(false).setType(true,true,false,false,false,false).build();
        }
        monthPicker.show();
    }
}
