/*
 * Renders a survey question list in which each row's Type picks its editor: a nested option list
 * (1), a radio group (2), free text (3), a date picker (4), an area picker (5), or a tap that
 * requests location permission (6). The radio, date and area handlers write answers straight into
 * each SurveyQuestion's Answer field, while free text is only reported through
 * AnswerChangeListener. The required checkbox is read-only and comes from requiredFlags, which the
 * constructor builds once. applyTypeSixAnswer lets the host push a value into every type-6
 * question.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.model.bean.SurveyQuestion;
import com.syderio.mybaby.ui.activity.SurveyTaskQuestionRecycleViewMainActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.widget.AddressPickerDialog;
import com.luck.picture.lib.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 作业题目
 */

public class ChildTaskQuestionRecycleViewAdapter2 extends RecyclerView.Adapter<ChildTaskQuestionRecycleViewAdapter2.QuestionViewHolder> {
    private Context context;
    List<SurveyQuestion> questions;

    /**
     * Holds the picker from the most recent showDatePicker call; each call builds a new one.
     */
    public TimePickerView timePicker;
    private LinearLayoutManager layoutManager;
    /**
     * Maps QuestionId to whether the question is required; only the constructor fills it.
     */
    private HashMap<String, Boolean> requiredFlags = new HashMap<>();
    private AnswerChangeListener answerListener;
    private AddressPickerDialog addressPicker;


    /**
     * Every question present now gets a flag, and a repeated QuestionId keeps the flag of its last
     * occurrence. Questions added to the list later have no entry for bind to unbox, so the list
     * must be complete here.
     */
    public ChildTaskQuestionRecycleViewAdapter2(Context context, List<SurveyQuestion> questionIds) {
        this.context = context;
        this.questions = questionIds;
        for (int i = 0; i < questionIds.size(); i++) {
            if (questionIds.get(i).Required == 1) {
                requiredFlags.put(questionIds.get(i).QuestionId, true);
            } else {
                requiredFlags.put(questionIds.get(i).QuestionId, false);
            }
        }
    }

    @Override
    public ChildTaskQuestionRecycleViewAdapter2.QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_child_task_question_recycle_view_adapter2, parent, false);
        return new ChildTaskQuestionRecycleViewAdapter2.QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChildTaskQuestionRecycleViewAdapter2.QuestionViewHolder holders, final int parentPosition) {

        final ChildTaskQuestionRecycleViewAdapter2.QuestionViewHolder holder = holders;

        // Every editor is hidden and reset first, because a holder rebound after notifyItemChanged
        // still carries its previous state.
        holder.optionList.setVisibility(View.GONE);
        holder.contentView.setVisibility(View.GONE);
        holder.titleView.setText((parentPosition + 1) + "、" + questions.get(parentPosition).Question);
        holder.imageView.setBackgroundResource(0);
        holder.contentView.setEnabled(false);
        holder.optionGroup.setVisibility(View.GONE);
        // The listener is cleared before removeAllViews and re-attached only after the new buttons
        // are added, so neither step writes an Answer.
        holder.optionGroup.setOnCheckedChangeListener(null);
        holder.optionGroup.removeAllViews();

        // Cleared before setChecked so restoring the required flag cannot fire an old listener;
        // the box is display-only.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(requiredFlags.get(questions.get(parentPosition).QuestionId));
        holder.checkBox.setEnabled(false);

        switch (questions.get(parentPosition).Type) {
            //选择
            case 1:
                // The option adapter gets the whole list plus this position; the layoutManager
                // field is replaced on each such bind.
                TaskQuestionOptionRecycleAdapter adapter = new TaskQuestionOptionRecycleAdapter(context, questions, parentPosition);
                layoutManager = new LinearLayoutManager(context);

                holder.optionList.setLayoutManager(layoutManager);
                holder.optionList.setAdapter(adapter);

                holder.optionList.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.optionGroup.setVisibility(View.VISIBLE);

                if (questions.get(parentPosition).QuestionItems != null) {

                    for (int i = 0; i < questions.get(parentPosition).QuestionItems.size(); i++) {
                        // Each button's id is its option index, which is what appendAnswer stores
                        // as the Answer.
                        RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.layout_child_task_question_recycle_view_adapter2_2, null);
                        radioButton.setId(i);
                        radioButton.setText(questions.get(parentPosition).QuestionItems.get(i));
                        radioButton.setChecked(false);

                        if (!StringUtils.isEmpty(questions.get(parentPosition).Answer)) {
                            // Answer is read as comma-separated indexes, so an Answer of "2"
                            // checks the button with id 2.
                            String[] splits = questions.get(parentPosition).Answer.split(",");
                            if (splits.length > 0) {
                                for (String split : splits) {
                                    if (split.equals(String.valueOf(i))) {
                                        radioButton.setChecked(true);
                                    }
                                }
                            }
                        }
                        holder.optionGroup.addView(radioButton);
                    }
                }

                holder.optionGroup.setOnCheckedChangeListener((group, checkedId) -> appendAnswer(parentPosition, group, checkedId));
                break;
            case 3:
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setHint("请输入内容");
                holder.contentView.setEnabled(true);
                // The text is set before the watcher can be attached, so restoring the stored
                // answer is not reported.
                holder.contentView.setText(questions.get(parentPosition).Answer);

                // 文字变更监听
                TextWatcher watcher = new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    public void afterTextChanged(Editable s) {
                        // The watcher is attached only while the field has focus and checks focus
                        // again, so programmatic setText calls never reach answerListener. It does
                        // not write Answer itself, and answerListener must be set through
                        // setAnswerListener before the user types.
                        if (holder.contentView.hasFocus()) {
                            answerListener.onAnswerChanged(parentPosition, holder.contentView.getText().toString());
                        }
                    }
                };
                // 监听器的响应
                holder.contentView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            holder.contentView.addTextChangedListener(watcher);
                        } else {
                            holder.contentView.removeTextChangedListener(watcher);
                        }
                    }
                });

                break;
            case 4:
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setHint("请选择时间");
                holder.contentView.setEnabled(true);
                // Not focusable, so a tap goes to the click listener and opens the picker instead
                // of the keyboard.
                holder.contentView.setFocusable(false);
                holder.contentView.setFocusableInTouchMode(false);
                holder.contentView.setText(questions.get(parentPosition).Answer);

                holder.imageView.setBackgroundResource(R.drawable.child_task_question_recycle_view_adapter2_bg);

                holder.contentView.setOnClickListener(v -> onDateLabelClick(holder, parentPosition, v));
                // A view keeps only its last click listener, so this one is in effect; both
                // handlers open the same date picker.
                holder.contentView.setOnClickListener(v -> onDateFieldClick(holder, parentPosition, v));
                break;

            case 5:
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setHint("请选择地区");
                holder.contentView.setEnabled(true);
                holder.contentView.setFocusable(false);
                holder.contentView.setFocusableInTouchMode(false);
                holder.contentView.setText(questions.get(parentPosition).Answer);

                holder.imageView.setBackgroundResource(R.drawable.child_task_question_recycle_view_adapter2_bg);

                holder.contentView.setOnClickListener(v -> onAreaClick(holder, parentPosition, v));
                // As with the date field, only this second listener stays attached; both handlers
                // open the address picker.
                holder.contentView.setOnClickListener(v -> onAreaFieldClick(holder, parentPosition, v));
                break;

            case 6:
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText(questions.get(parentPosition).Answer);
                holder.contentView.setEnabled(true);
                holder.contentView.setFocusable(false);
                holder.contentView.setFocusableInTouchMode(false);

                holder.imageView.setBackgroundResource(R.drawable.child_task_question_recycle_view_adapter2_bg_2);

                // Tapping asks the host for location permission, so context must be a
                // SurveyTaskQuestionRecycleViewMainActivity. This row's Answer is filled by
                // applyTypeSixAnswer, not by the click.
                holder.contentView.setOnClickListener(v -> onRefreshClick(v));
                holder.contentView.setOnClickListener(v -> onReloadClick(v));
                break;
        }
    }

    /**
     * Stores checkedId as Answer, replacing any earlier choice. For example, an empty Answer with
     * id 1 becomes "1", and "1" with id 3 becomes "3".
     */
    private void appendAnswer(int parentPosition, RadioGroup group, int checkedId) {
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isEmpty(questions.get(parentPosition).Answer)) {
            builder.append(checkedId);
        } else {
            builder.append(checkedId);
        }
        // Bind reads this value back by splitting on commas, so a single index maps back to one
        // checked button.
        questions.get(parentPosition).Answer = builder.toString();
    }

    private void onDateLabelClick(ChildTaskQuestionRecycleViewAdapter2.QuestionViewHolder holder,int parentPosition,View view) {
        showDatePicker(holder.contentView, parentPosition);
    }

    private void onDateFieldClick(ChildTaskQuestionRecycleViewAdapter2.QuestionViewHolder holder,int parentPosition,View view) {
        showDatePicker(holder.contentView, parentPosition);
    }

    private void onAreaClick(ChildTaskQuestionRecycleViewAdapter2.QuestionViewHolder holder,int parentPosition,View view) {
        showAddressPicker(holder.contentView, parentPosition);
    }

    private void onAreaFieldClick(ChildTaskQuestionRecycleViewAdapter2.QuestionViewHolder holder,int parentPosition,View view) {
        showAddressPicker(holder.contentView, parentPosition);
    }

    private void onRefreshClick(View view) {
        ((SurveyTaskQuestionRecycleViewMainActivity) context).requestLocationPermission();
    }

    private void onReloadClick(View view) {
        ((SurveyTaskQuestionRecycleViewMainActivity) context).requestLocationPermission();
    }


    /**
     * Shows and stores the date as year-month-day hours:minutes:seconds on a 24-hour clock. This
     * is the text that showDatePicker hands to CommonUtils.parseDateToCalendar when the field is
     * reopened.
     */
    private void onDateSelected(EditText contentView, int position, Date date, View v) {
        contentView.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        questions.get(position).Answer = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    }

    public void showAddressPicker(EditText text, int questionIndex) {
        // A new dialog is built on every call; context must be a BaseActivity for both the dialog
        // and the failure toast.
        addressPicker = new AddressPickerDialog((BaseActivity) context);
        addressPicker.setHideProvince(false);
        addressPicker.setHideCounty(false);
        addressPicker.setCallback(new AddressPickerDialog.AddressPickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Without a county the answer is the province and city names joined with no
                // separator; otherwise it joins all three names.
                if (county == null) {
                    text.setText(province.getAreaName() + city.getAreaName());
                    questions.get(questionIndex).Answer = province.getAreaName() + city.getAreaName();
                } else {
                    text.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                    questions.get(questionIndex).Answer = province.getAreaName() + city.getAreaName() + county.getAreaName();
                }
            }

            @Override
            public void onAddressInitFailed() {
                ((BaseActivity) context).showToast("数据初始化失败");
            }
        });
        addressPicker.execute("广东", "广州", "天河");
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * 适配器中的元素，用于实例化进行UI绘制的一些空间
     */
    class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        EditText contentView;
        AppCompatImageView imageView;
        RadioGroup optionGroup;
        AppCompatCheckBox checkBox;

        RecyclerView optionList;

        QuestionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            // The ids come from two different R classes, and both must resolve in the inflated
            // layout.
            checkBox = itemView.findViewById(com.syderio.mailbox.R.id.checkbox);
            optionList = itemView.findViewById(R.id.recyclerView);
            contentView = itemView.findViewById(com.syderio.mailbox.R.id.tv_content);
            imageView = itemView.findViewById(com.syderio.mailbox.R.id.image);
            optionGroup = itemView.findViewById(R.id.radioGroup);
        }
    }

    /**
     * Receives free-text answers by list position; the adapter itself does not store them.
     */
    public interface AnswerChangeListener {
        void onAnswerChanged(int parentPosition, String answer);
    }

    /**
     * 设置填空题输入时的监听
     */
    public void setAnswerListener(AnswerChangeListener listener) {
        answerListener = listener;
    }

    /**
     * questionId is used as an index into questions, not as a QuestionId. The selectable range
     * runs from now to one year ahead with all six fields shown. A non-empty field preselects its
     * parsed date; otherwise the picker starts at the current time.
     */
    public void showDatePicker(EditText text, int questionId) {

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);// 日历
        //时间选择器
        timePicker = new TimePickerBuilder(context, (date, v) -> //选中事件回调
                onDateSelected(text, questionId, date, v))
                .isDialog(true)//是否显示为对话框样式
                .isCyclic(false)//是否循环滚动
                .setRangDate(Calendar.getInstance(), endDate)//起始终止年月日设定
                .setType(new boolean[]{true, true, true, true, true, true})//显示年月日时分秒
                .build();
        if (!StringUtils.isEmpty(text.getText().toString())) {
            timePicker.setDate(CommonUtils.parseDateToCalendar(text.getText().toString()));
        } else {
            timePicker.setDate(Calendar.getInstance());// 当前时间
        }
        timePicker.show();
    }

    /**
     * Sets the same answer on every type-6 question and rebinds each one so its field shows the
     * value; if there are no type-6 questions, nothing changes.
     */
    public void applyTypeSixAnswer(String answer) {
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).Type == 6) {
                questions.get(i).Answer = answer;
                notifyItemChanged(i);
            }
        }
    }
}
