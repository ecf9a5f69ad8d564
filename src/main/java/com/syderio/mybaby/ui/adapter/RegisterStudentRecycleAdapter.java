/*
 * Lists the students a parent can bind to, one row each with avatar, name, class, birthday, a
 * radio button and a relation label, and keeps one selection across all rows. The radio listener
 * records the chosen row in selectedPosition and unchecks the button it tracked before, while
 * binding re-checks whichever row matches selectedPosition. Tapping a row's relation label opens a
 * bottom popup whose save button writes the picked relation into that row's StudentInfo. Callers
 * read the result through getSelectedStudentId and getSelectedRelation, and the popup needs the
 * context to be a RegisterBindStudentMainActivity because it anchors to that activity's app bar.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.StudentInfo;
import com.syderio.mybaby.ui.activity.RegisterBindStudentMainActivity;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.MultiLineChooseLayout;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class RegisterStudentRecycleAdapter extends RecyclerView.Adapter<RegisterStudentRecycleAdapter.RegisterStudentViewHolder> {

    private Context context;
    /**
     * Backing rows; the adapter writes the chosen Relation straight into these objects, so the
     * caller's list sees the change.
     */
    List<StudentInfo> students;
    /**
     * One preview entry per student, built in the same order as students, so a row's position is
     * also its index here for the image preview.
     */
    ArrayList<LocalMedia> media;
    /**
     * Replaced by a new instance on every showRelationPopup call; the save and cancel handlers
     * dismiss whichever one is current.
     */
    private MaskPopupWindow popupWindow;
    private View popupView;
    private List<String> relations;
    /*选中应绑定学生的id*/
    private String selectedStudentId = "";
    private String selectedStudentName = "";
    /**
     * Row of the bound student, or -1 while nothing is chosen; it drives both the radio state on
     * bind and getSelectedRelation.
     */
    private int selectedPosition = -1;
    /**
     * Radio button now shown as checked; its tag holds its row position so a later check can tell
     * whether it is the same row.
     */
    private CompoundButton checkedButton = null;
    private int type;


    /**
     * The preview list is built once here from the students present at construction.
     */
    public RegisterStudentRecycleAdapter(Context context,List<StudentInfo> students,int type){
        this.context = context;
        this.students = students;
        this.type = type;
        media = new ArrayList<>();
        for(StudentInfo info:students){
            LocalMedia m = new LocalMedia();
            m.setPath(GlideUtils.buildImageUrl(info.IMGPATH,0));
            media.add(m);
        }
    }

    /**
     * Rebuilds the twelve relation labels for each popup, so relations always matches the choices
     * just handed to chooseLayout, and wires save to the row that opened it.
     */
    private void setupRelationPicker(View contentView, TextView boundStudentText, int position) { 
        relations = new ArrayList<>();
        relations.add("爸爸");
        relations.add("妈妈");
        relations.add("爷爷");
        relations.add("奶奶");
        relations.add("外公");
        relations.add("外婆");
        relations.add("叔叔");
        relations.add("姑姑");
        relations.add("姨姨");
        relations.add("伯伯");
        relations.add("舅舅");
        relations.add("亲友");

        MultiLineChooseLayout chooseLayout = contentView.findViewById(R.id.cl_relation);
        chooseLayout.setList(relations);

        contentView.findViewById(R.id.tv_save).setOnClickListener(
                v -> onRelationConfirmed(chooseLayout, boundStudentText, position, v));

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this::onRelationCancelled);
    }

    private void onRelationConfirmed(MultiLineChooseLayout chooseLayout, TextView boundStudentText, int position, View v) {
        popupWindow.dismiss();
        // A negative index means nothing was picked; the popup still closes but the row's label
        // and Relation stay as they were.
        if (chooseLayout.getSelectedIndex() >= 0) {
            boundStudentText.setText(relations.get(chooseLayout.getSelectedIndex()));
            students.get(position).Relation = relations.get(chooseLayout.getSelectedIndex());
        }
    }

    private void onRelationCancelled(View v) {
        popupWindow.dismiss();
    }

    private void onRelationClicked(RegisterStudentViewHolder holder, int position, View v) {
        showRelationPopup(holder.relationText, position);
    }

    /**
     * Keeps one radio checked across rows. Example: row 0 is checked and the user checks row 2.
     * The selection fields move to row 2, and since tags 2 and 0 differ the old button is
     * unchecked. That uncheck re-enters here with isChecked false and tag 0, which matches
     * checkedButton, so the inner call returns early; back in the outer call checkedButton becomes
     * row 2's button.
     */
    private void onStudentChecked(int position, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            selectedStudentId = students.get(position).STUDENT_ID;
            selectedStudentName = students.get(position).STUDENTNAME;
            selectedPosition = position;
        }
        int currentPosition = (int) buttonView.getTag();

        // The first check only starts tracking, since there is nothing to uncheck yet.
        if (checkedButton == null) {
            checkedButton = buttonView;
        } else {
            if (currentPosition == (int) checkedButton.getTag()) {
                return;
            } else {
                checkedButton.setChecked(false);
                checkedButton = buttonView;
            }
        }
    }

    
    /*返回选中学生的ID*/
    public String getSelectedStudentId() {
        return selectedStudentId;
    }

    
    /* 返回绑定学生的关系*/
    public String getSelectedRelation() {
        // Returns "-1" when no row is selected; otherwise it returns whatever Relation the
        // selected row holds, which only the popup's save sets here.
        if (selectedPosition != -1) {
            return students.get(selectedPosition).Relation;
        } else {
            return "-1";
        }
    }


    /**
     * Inflates and shows the relation chooser for one row; context must be a
     * RegisterBindStudentMainActivity, or the casts that reach its app bar throw
     * ClassCastException.
     */
    public void showRelationPopup(TextView relation, int position) {
        popupView = LayoutInflater.from(context).inflate(R.layout.popup_relation, null);

        setupRelationPicker(popupView, relation, position);

        popupWindow = new MaskPopupWindow(
                popupView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        );
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        popupWindow.setMaskAnimationStyle(-1);
        popupWindow.setMaskColor(Color.parseColor("#a0000000"));
        popupWindow.clearAnchors();
        popupWindow.setTopAnchor(((RegisterBindStudentMainActivity) context).getAppBar());

        // Shows the sheet at the bottom of the app bar's window; a popup that is already showing
        // is dismissed instead.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            if (popupWindow != null) {
                popupWindow.showAtLocation(((RegisterBindStudentMainActivity) context).getAppBar(), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RegisterStudentViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // A null name or class shows as blank text rather than failing.
        holder.nameText.setText(students.get(position).STUDENTNAME != null?students.get(position).STUDENTNAME:"");
        holder.classNameText.setText(students.get(position).CLASSNAME != null?students.get(position).CLASSNAME:"");
        String birthday = students.get(position).BIRTHDAY;
        // Keeps only the first ten characters; a null value or one shorter than ten shows blank.
        if(birthday != null && birthday.length() >= 10){
            holder.birthdayText.setText(students.get(position).BIRTHDAY.substring(0, 10));
        } else {
            holder.birthdayText.setText("");
        }

        // The tag remembers the path last loaded into this view, and the load is skipped when the
        // tag is the same object as the current path, so rebinding an unchanged row does not
        // reload. A null path is loaded as an empty string, with head_photo passed as the
        // placeholder.
        if(holder.avatar.getTag() != students.get(position).IMGPATH) {
            GlideUtils.getInstance().loadImageWithOptions(context
                    ,GlideUtils.buildImageUrl(students.get(position).IMGPATH != null?students.get(position).IMGPATH:"",0)
                    ,2,8,holder.avatar,R.drawable.head_photo);
            holder.avatar.setTag(students.get(position).IMGPATH);
        }


        if(students.get(position).IMGPATH != null) {
            holder.avatar.setOnClickListener(v -> {
                // position indexes media, which shares its order with students.
                PictureSelectorUtils.openPreview(context,position,media,false);
            });
        }

        // type 3 selects the 宝贝 wording; any other value selects the 宝宝 wording.
        holder.relationText.setText(type == 3?"选择与宝贝关系":"选择与宝宝关系");
        holder.relationText.setOnClickListener(v -> onRelationClicked(holder, position, v));

        // The listener is removed first so that setting the recycled button's state from
        // selectedPosition does not run onStudentChecked and change the selection.
        holder.radioButton.setOnCheckedChangeListener(null);
        holder.radioButton.setChecked(position == selectedPosition);
        // A recycled button now showing the selected row becomes the tracked one, so a later check
        // unchecks the button actually on screen.
        if (position == selectedPosition) {
            checkedButton = holder.radioButton;
        }
        holder.radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> onStudentChecked(position, buttonView, isChecked));

        // The tag is read only inside onStudentChecked on a user toggle, so setting it after the
        // listener is enough as long as it happens during bind.
        holder.radioButton.setTag(position);
    }

    @Override
    public RegisterStudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_register_student, parent, false);
        return new RegisterStudentViewHolder(view);
    }

    class RegisterStudentViewHolder extends RecyclerView.ViewHolder{
        /*学生头像*/
        RoundedImageView avatar;
        /*学生姓名*/
        TextView nameText;
        /*学生班级*/
        TextView classNameText;
        /*学生生日*/
        TextView birthdayText;
        /*选择绑定学生*/
        RadioButton radioButton;
        /*选择与学生关系*/
        TextView relationText;

        RegisterStudentViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.radio);
            avatar = itemView.findViewById(R.id.iv_head_img);
            nameText = itemView.findViewById(R.id.tv_name);
            classNameText = itemView.findViewById(R.id.tv_class_name);
            birthdayText = itemView.findViewById(R.id.tv_birthday);
            relationText = itemView.findViewById(R.id.tv_relation);
        }
    }
}
