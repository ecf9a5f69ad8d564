/*
 * Shows the options of the question at questionIndex as checkboxes, for display only. Each box is
 * checked when its position appears among the comma-separated indexes in the question's Answer,
 * the same format the editable option adapter writes. No listener is attached, and every box is
 * disabled, so Answer is only read, never changed.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.SurveyQuestion;

import java.util.List;

public class TaskQuestionOptionRecycleAdapter2 extends RecyclerView.Adapter<TaskQuestionOptionRecycleAdapter2.ReadOnlyOptionViewHolder> {

    private Context context;

    private List<SurveyQuestion> questions;

    private int questionIndex;

    public TaskQuestionOptionRecycleAdapter2(Context context, List<SurveyQuestion> questions, int questionIndex) {
        this.context = context;
        this.questions = questions;
        this.questionIndex = questionIndex;
    }

    @Override
    public void onBindViewHolder(ReadOnlyOptionViewHolder holder, int position) {

        holder.optionText.setText(questions.get(questionIndex).QuestionItems.get(position));
        // The box is cleared before matching because holders are reused; a box checked for an
        // earlier position would otherwise stay checked.
        holder.checkBox.setChecked(false);

        if (!StringUtils.isEmpty(questions.get(questionIndex).Answer)) {
            String[] answers = questions.get(questionIndex).Answer.split(",");
            if (answers.length > 0) {
                for (String answer : answers) {
                    // Matching compares strings, so for example Answer "2,0" checks the rows at
                    // positions 0 and 2 and leaves the rest unchecked.
                    if (answer.equals(String.valueOf(position))) {
                        holder.checkBox.setChecked(true);
                    }
                }
            }
        }

        // Disabling the box stops the user from toggling it, so the shown state always matches
        // Answer.
        holder.checkBox.setEnabled(false);

    }

    @Override
    public ReadOnlyOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_task_question_option, parent, false);

        return new ReadOnlyOptionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count is the size of that question's QuestionItems, which requires questionIndex to
        // be in range.
        return questions.get(questionIndex).QuestionItems.size();
    }

    class ReadOnlyOptionViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;

        TextView optionText;

        ReadOnlyOptionViewHolder(View view) {
            super(view);

            checkBox = view.findViewById(R.id.checkbox);
            optionText = view.findViewById(R.id.tv_option_name);
        }
    }
}
