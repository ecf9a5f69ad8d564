/*
 * Shows appointments as a plain row of admitting user, a "Name的预约" title, visit date and reason,
 * with no click handling. Rows are inflated with the parent's context, since the class sets no
 * context of its own.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.model.response.GetPageAppointmentResponse;
import com.luck.picture.lib.R;

import java.util.ArrayList;

/*
 * 这个类用来展示预约之家庭没来的
 *
 * */


public class AppointmentRecordUnVisitRecycleAdapter extends RecyclerView.Adapter<AppointmentRecordUnVisitRecycleAdapter.UnVisitViewHolder> {
    private Context context;
    ArrayList<GetPageAppointmentResponse.Appointment> appointments;


    @Override
    public void onBindViewHolder(UnVisitViewHolder holder, final int position) {

        holder.admUserText.setText(appointments.get(position).AdmUserName != null ? appointments.get(position).AdmUserName : "");
        // A null Name gives an empty title rather than "的预约" alone.
        holder.titleText.setText(appointments.get(position).Name != null ? appointments.get(position).Name + "的预约" : "");
        // substring(0, 10) keeps the first ten characters, the date part of a "yyyy-MM-dd HH:mm"
        // value. A non-null VisitTime shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        holder.visitTimeText.setText(appointments.get(position).VisitTime != null ? appointments.get(position).VisitTime.substring(0, 10) : "");
        holder.reasonText.setText(appointments.get(position).Reason != null ? appointments.get(position).Reason : "");



    }

    @Override
    public UnVisitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // appointments is never assigned by this class, so it must be set before the list binds.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(com.syderio.mybaby.R.layout.recycle_item_appointment_record_not_visited, parent, false);
        return new UnVisitViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }

    class UnVisitViewHolder extends RecyclerView.ViewHolder {
        TextView admUserText, visitTimeText, reasonText, titleText;   // 顶部

        UnVisitViewHolder(View view) {
            // The unqualified R is the imported com.luck.picture.lib.R, so tv_date, tv_name and
            // tv_title resolve through it, while tv_reason names the app's R in full.
            super(view);
            visitTimeText = view.findViewById(R.id.tv_date);
            admUserText = view.findViewById(R.id.tv_name);
            titleText = view.findViewById(R.id.tv_title);
            reasonText = view.findViewById(com.syderio.mybaby.R.id.tv_reason);

        }
    }
}
