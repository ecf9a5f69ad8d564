/*
 * Shows the options of one multiple-choice question, the one at questionIndex, as checkboxes. That
 * question's Answer string is the state shared between bind and tap: onBindViewHolder reads it to
 * restore each box, and each toggle calls updateAnswer to rewrite it. Answer is changed in place
 * on the SurveyQuestion held in the caller's list, so code holding the same list sees the choices
 * without any copy being made.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.SurveyQuestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TaskQuestionOptionRecycleAdapter extends RecyclerView.Adapter<TaskQuestionOptionRecycleAdapter.OptionViewHolder> {

    private Context context;

    private List<SurveyQuestion> questions;

    private int questionIndex;

    public TaskQuestionOptionRecycleAdapter(Context context, List<SurveyQuestion> questions, int questionIndex) {
        this.context = context;
        this.questions = questions;
        this.questionIndex = questionIndex;
    }

    // Answer holds the indexes of the checked options, separated by commas
    private void updateAnswer(int itemIndex, CompoundButton buttonView, boolean isChecked) {
        // Checking appends the option index in tap order, not sorted; for example, with Answer
        // empty, checking 2 gives "2", and then checking 0 gives "2,0".
        if (isChecked) {
            if (StringUtils.isEmpty(questions.get(questionIndex).Answer)) {
                questions.get(questionIndex).Answer = String.valueOf(itemIndex);
            } else {
                questions.get(questionIndex).Answer += "," + itemIndex;
            }
        } else {
            // Unchecking rebuilds Answer from every entry that is not equal to itemIndex; "2,0,3"
            // with 0 unchecked becomes "2,3", and unchecking the last one leaves "". When Answer
            // is already empty, nothing changes.
            if (!StringUtils.isEmpty(questions.get(questionIndex).Answer)) {
                String[] answers = questions.get(questionIndex).Answer.split(",");
                List<String> answerList = new ArrayList<>();
                Collections.addAll(answerList, answers);
                StringBuilder newAnswerBuilder = new StringBuilder();

                if (answerList.size() > 0) {
                    for (int i = 0; i < answerList.size(); i++) {
                        // The comparison is on strings, so an entry matches only when it is
                        // written exactly as String.valueOf(itemIndex).
                        if (!answerList.get(i).equals(String.valueOf(itemIndex))) {
                            if (newAnswerBuilder.length() == 0) {
                                newAnswerBuilder.append(answerList.get(i));
                            } else {
                                newAnswerBuilder.append(",").append(answerList.get(i));
                            }
                        }
                    }
                }
                // The rebuilt string replaces Answer, with commas only between the entries that
                // remain.
                questions.get(questionIndex).Answer = newAnswerBuilder.toString();
            }
        }
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {

        holder.optionText.setText(questions.get(questionIndex).QuestionItems.get(position));

        // An option is checked when its position appears among the comma-separated indexes in
        // Answer. The previous listener is removed and the box cleared before the state is set.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The box is cleared first so that a reused holder does not keep the check from an earlier
        // position whose index is absent from Answer.
        holder.checkBox.setChecked(false);
        if (!StringUtils.isEmpty(questions.get(questionIndex).Answer)) {
            String[] answers = questions.get(questionIndex).Answer.split(",");
            if (answers.length > 0) {
                for (String answer : answers) {
                    if (answer.equals(String.valueOf(position))) {
                        holder.checkBox.setChecked(true);
                    }
                }
            }
        }
        // The listener is attached only after the state is restored, so the setChecked calls above
        // never write back into Answer.
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateAnswer(position, buttonView, isChecked);
        });
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_task_question_option, parent, false);

        return new OptionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count is the size of that question's QuestionItems, so questionIndex must be in
        // range and the list non-null.
        return questions.get(questionIndex).QuestionItems.size();
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;

        TextView optionText;


        OptionViewHolder(View view) {
            super(view);

            checkBox = view.findViewById(R.id.checkbox);
            optionText = view.findViewById(R.id.tv_option_name);
        }
    }
}
