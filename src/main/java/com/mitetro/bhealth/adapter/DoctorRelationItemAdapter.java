/*
 * Shows doctor-patient relation records as doctor cards and passes the related doctor to a
 * listener when a card's ask button is tapped. The caller fills the rows through setDoctorList.
 * RecyclerView then calls onCreateViewHolder and onBindViewHolder for each row. The click handler
 * reads the listener field only when the button is tapped.
 */
package com.mitetro.bhealth.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitetro.bhealth.bean.server.DoctorEntity;
import com.mitetro.bhealth.bean.server.DoctorPatientRelationEntity;
import com.mitetro.ring.R;

import java.util.ArrayList;
import java.util.List;

public class DoctorRelationItemAdapter extends RecyclerView.Adapter<DoctorRelationItemAdapter.DoctorViewHolder> {
    private OnItemClickListener onItemClickListener;
    /**
     * Must hold DoctorPatientRelationEntity elements, because onBindViewHolder casts each one and
     * any other element type fails at bind time.
     */
    public List doctorList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return doctorList.size();
    }

    /**
     * Keeps the caller's list itself, not a copy; notifyDataSetChanged then rebinds every visible
     * row from it.
     */
    public void setDoctorList(List<DoctorPatientRelationEntity> doctorList) {
        this.doctorList = doctorList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull DoctorViewHolder holder, int position) {

        // The four text fields and the click all come from the doctor reached through getIdDoctor.
        DoctorPatientRelationEntity item = (DoctorPatientRelationEntity) doctorList.get(position);
        holder.tv_name.setText(item.getIdDoctor().getName()); 
        holder.tv_title.setText(item.getIdDoctor().getTitle()); 
        holder.tv_department.setText(item.getIdDoctor().getDepartment());
        holder.getHospitalView(holder).setText(item.getIdDoctor().getHospital());

        // The listener is read at tap time, so one set after binding still receives the click;
        // with no listener set, the tap does nothing.
        holder.getAskButton(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(item.getIdDoctor());
                }

            }
        });

    }

    @NonNull
    @Override
    public DoctorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's params are kept.
        return new DoctorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_doctor_item, parent, false));
    }

    /**
     * Looks up its views once at creation, so binding does not search the layout again for each
     * row.
     */
    public class DoctorViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_title;
        public TextView tv_department;
        private TextView tv_hospital;
        private Button btn_ask;

        public DoctorViewHolder(View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_department=itemView.findViewById(R.id.tv_department);
            tv_hospital=itemView.findViewById(R.id.tv_hospital);
            btn_ask=itemView.findViewById(R.id.btn_ask);
        }

        /**
         * Returns the field of the holder passed in, not of this holder; onBindViewHolder passes
         * the same holder, so both are the same view.
         */
        public TextView getHospitalView(DoctorViewHolder holder) {
            return holder.tv_hospital;
        }

        public Button getAskButton(DoctorViewHolder holder) {
            return holder.btn_ask;
        }

    }

    public interface OnItemClickListener{
        public void onItemClick(DoctorEntity item);
    }

}
