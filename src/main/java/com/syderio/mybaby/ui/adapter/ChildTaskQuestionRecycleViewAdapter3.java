/*
 * Shows a read-only list of survey questions with their stored answers, one row per question. The
 * constructor records, per question id, whether the question is required, and onBindViewHolder
 * reads that record to set a disabled checkbox. It then picks the answer display from the
 * question's Type: a nested option list, a group of disabled buttons, or the answer as text with
 * an optional background image. Each bind first hides and clears those areas, so only the display
 * for the current Type ends up visible.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.model.bean.SurveyQuestion;
import com.luck.picture.lib.R;

import java.util.HashMap;
import java.util.List;

public class ChildTaskQuestionRecycleViewAdapter3  extends RecyclerView.Adapter<ChildTaskQuestionRecycleViewAdapter3.QuestionViewHolder>{
    /**
     * Shared by all binds: a new instance is assigned each time a type 1 row is bound, because one
     * LayoutManager can be attached to only one RecyclerView at a time.
     */
    private LinearLayoutManager layoutManager;
    private Context context;
    List<SurveyQuestion> questions;
    private HashMap<String, Boolean> checkedStates;

    public ChildTaskQuestionRecycleViewAdapter3(Context context, List<SurveyQuestion> questions){
        this.context = context;
        this.questions = questions;
        checkedStates = new HashMap<>();
        for (int i = 0; i < questions.size(); i++) {
            // A question counts as checked only when Required is exactly 1; any other value, such
            // as 0 or 2, maps to false.
            checkedStates.put(questions.get(i).QuestionId, questions.get(i).Required==1? true : false  );
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder created for one
        // position is only ever reused for that same position.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {
        // The resets below undo whatever an earlier bind left on this holder, so a rebound row
        // starts with every answer area hidden and no buttons in the group.
        holder.optionList.setVisibility(View.GONE);
        holder.content.setVisibility(View.GONE);
        holder.title.setText((position +1) +"、"+ questions.get(position).Question);
        holder.image.setBackgroundResource(0);
        holder.content.setEnabled(false);
        holder.optionGroup.setVisibility(View.GONE);
        holder.optionGroup.removeAllViews();
        // Clearing the listener before setChecked keeps any listener on the view from reacting to
        // the restored state; the checkbox is then disabled so it only displays the required flag.
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setChecked(checkedStates.get(questions.get(position).QuestionId));
        holder.checkbox.setEnabled(false);


        switch (questions.get(position).Type) {
            case 1:
                TaskQuestionOptionRecycleAdapter2 adapter = new TaskQuestionOptionRecycleAdapter2(context, questions, position);
                layoutManager = new LinearLayoutManager(context);
                holder.optionList.setLayoutManager(layoutManager);
                holder.optionList.setAdapter(adapter);
                holder.optionList.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.optionGroup.setVisibility(View.VISIBLE);
                if (questions.get(position).QuestionItems != null) {
                    for (int i = 0; i < questions.get(position).QuestionItems.size(); i++) {
                        RadioButton radios = (RadioButton) LayoutInflater.from(context).inflate(R.layout.layout_child_task_question_recycle_view_adapter2_2, null);
                        // The button id is the option index, the same index form the Answer string
                        // uses.
                        radios.setId(i);
                        radios.setText(questions.get(position).QuestionItems.get(i));
                        radios.setChecked(false);
                        if (!StringUtils.isEmpty(questions.get(position).Answer)) {
                            // Answer holds comma-separated option indices: with Answer "0,2" and
                            // three options, buttons 0 and 2 are checked and button 1 stays
                            // unchecked. Entries are compared as exact strings, so " 2" with a
                            // space matches nothing.
                            String[] ansitem = questions.get(position).Answer.split(",");
                            if (ansitem.length > 0) {
                                for (String item: ansitem) {
                                    if (item.equals(String.valueOf(i))) {
                                        radios.setChecked(true);
                                    }
                                }
                            }
                        }
                        radios.setEnabled(false);
                        // Each button sits in its own container so the group does not clear
                        // earlier checked buttons when more than one answer is stored.
                        LinearLayout radioHolder = new LinearLayout(context);
                        radioHolder.addView(radios);
                        holder.optionGroup.addView(radioHolder);

                    }
                }
                break;
            case 3:
                // Types 3 to 6 show the stored Answer as text; 4 and 5 also set one background
                // image and 6 another. A Type outside 1 to 6 leaves only the title and checkbox
                // showing.
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(questions.get(position).Answer);
                break;
            case 4:
            case 5:
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(questions.get(position).Answer);
                holder.image.setBackgroundResource(R.drawable.child_task_question_recycle_view_adapter2_bg);
                break;
            case 6:
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(questions.get(position).Answer);
                holder.image.setBackgroundResource(R.drawable.child_task_question_recycle_view_adapter2_bg_2);
                break;
        }
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_child_task_question_recycle_view_adapter3, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {

        TextView title, content;
        RecyclerView optionList;
        RadioGroup optionGroup;
        AppCompatCheckBox checkbox;
        AppCompatImageView image;
        LinearLayout layout;

        QuestionViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_title);
            optionList = itemView.findViewById(com.syderio.mailbox.R.id.xrecycleview_option);
            content = itemView.findViewById(com.syderio.mailbox.R.id.tv_content);
            image = itemView.findViewById(com.syderio.mailbox.R.id.image);
            layout = itemView.findViewById(com.syderio.mailbox.R.id.ll_file);
            optionGroup = itemView.findViewById(com.syderio.mailbox.R.id.ll_options);
            checkbox = itemView.findViewById(com.syderio.mailbox.R.id.checkbox);
        }
    }
}
