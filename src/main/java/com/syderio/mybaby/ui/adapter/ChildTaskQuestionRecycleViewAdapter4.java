/*
 * Shows the same read-only survey question rows through BaseQuickAdapter, which hands convert the
 * item for each row rather than its position. The constructor records, per question id, whether
 * the question is required; convert resets the row, sets a disabled checkbox from that record, and
 * then shows the answer area chosen by the question's Type. Drag and load-more behaviour come from
 * the two module interfaces it implements.
 */
package com.syderio.mybaby.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.SurveyQuestion;

import java.util.HashMap;
import java.util.List;

/**
 * 调查任务问题列表
 */
public class ChildTaskQuestionRecycleViewAdapter4  extends BaseQuickAdapter<SurveyQuestion, BaseViewHolder> implements DraggableModule,LoadMoreModule {

    /**
     * Filled only from the list passed to the constructor; rows added later find no entry and use
     * the fallback in convert.
     */
    private final HashMap<String, Boolean> checkedStates = new HashMap();

    public ChildTaskQuestionRecycleViewAdapter4(List<SurveyQuestion> list) {
        super(R.layout.layout_child_task_question_recycle_view_adapter3, list);
        // A null list leaves the map empty, so every row falls back to its own Required value.
        if (list != null) {
            for (int i = 0;i < list.size(); i++) {
                checkedStates.put(list.get(i).QuestionId, list.get(i).Required == 1 ? true : false);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, SurveyQuestion item) {
        if (item == null) {
            return;
        }
        // convert gets no position, so it is looked up from the item; the title then shows that
        // index plus one, for example "3、" for the third row.
        int position = getItemPosition(item);
        holder.getView(R.id.xrecycleview_option).setVisibility(View.GONE);
        holder.getView(R.id.tv_content).setVisibility(View.GONE);
        ((TextView) holder.getView(com.luck.picture.lib.R.id.tv_title)).setText((position + 1) +"、"+ item.Question);
        holder.getView(R.id.image).setBackgroundResource(0);
        holder.getView(R.id.tv_content).setEnabled(false);
        holder.getView(R.id.ll_options).setVisibility(View.GONE);
        ((RadioGroup)holder.getView(R.id.ll_options)).removeAllViews();

        ((CheckBox)holder.getView(R.id.checkbox)).setOnCheckedChangeListener(null);
        // A missing entry falls back to Required == 1, so an item added after construction with
        // Required 1 still shows checked.
        Boolean checked = checkedStates.get(item.QuestionId);
        ((CheckBox)holder.getView(R.id.checkbox)).setChecked(checked != null ? checked : item.Required == 1);
        holder.getView(R.id.checkbox).setEnabled(false);

        switch (item.Type) {
            case 1:
                // getData() passes the adapter's whole list together with this row's index; a new
                // adapter and LayoutManager are made on each bind since a LayoutManager can belong
                // to only one RecyclerView.
                TaskQuestionOptionRecycleAdapter2 adapter = new TaskQuestionOptionRecycleAdapter2(getContext(), getData(), position);

                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                ((RecyclerView)holder.getView(R.id.xrecycleview_option)).setLayoutManager(layoutManager);
                ((RecyclerView)holder.getView(R.id.xrecycleview_option)).setAdapter(adapter);
                holder.getView(R.id.xrecycleview_option).setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.getView(R.id.ll_options).setVisibility(View.VISIBLE);
                if (item.QuestionItems != null) {
                    for (int i = 0; i < item.QuestionItems.size(); i++) {
                        RadioButton radios = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.layout_child_task_question_recycle_view_adapter2_2, null);
                        radios.setId(i);
                        radios.setText(item.QuestionItems.get(i));
                        radios.setChecked(false);
                        if (!StringUtils.isEmpty(item.Answer)) {
                            // Answer is a comma-separated list of option indices matched against
                            // each button's index as text: "1,3" checks the second and fourth
                            // buttons.
                            String[] ansitem = item.Answer.split(",");
                            if (ansitem.length > 0) {
                                for (String s : ansitem) {
                                    if (s.equals(String.valueOf(i)))
                                    {
                                        radios.setChecked(true);
                                    }
                                }
                            }
                        }
                        radios.setEnabled(false);
                        // Each button sits in its own container so the group does not clear
                        // earlier checked buttons when more than one answer is stored.
                        LinearLayout radioHolder = new LinearLayout(getContext());
                        radioHolder.addView(radios);
                        ((RadioGroup)holder.getView(R.id.ll_options)).addView(radioHolder);
                    }
                }
                break;
            case 3:
                holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_content,item.Answer);
                break;
            case 4:
            case 5:
                // setVisible with true makes the answer text visible just like the VISIBLE call
                // for type 3; types 4 to 6 differ only in the background image they set.
                holder.setVisible(R.id.tv_content,true);
                holder.setText(R.id.tv_content,item.Answer);
                holder.getView(R.id.image).setBackgroundResource(R.drawable.child_task_question_recycle_view_adapter2_bg);
                break;
            case 6:
                holder.setVisible(R.id.tv_content,true);
                holder.setText(R.id.tv_content,item.Answer);
                holder.getView(R.id.image).setBackgroundResource(R.drawable.child_task_question_recycle_view_adapter2_bg_2);
                break;
        }
    }
}
