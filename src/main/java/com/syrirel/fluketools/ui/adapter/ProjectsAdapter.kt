/*
 * Shows projects in a RecyclerView, one row each with name, status and a share icon, and sends a
 * tapped row's project to the listener given at construction. The adapter holds the caller's list
 * object itself, so updateData's clear and refill also changes the list the caller passed in.
 */
package com.syrirel.fluketools.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.deviceApp.R
import com.syrirel.fluketools.model.ProjectModel167X

class ProjectsAdapter(
    projectList: MutableList<ProjectModel167X>,
    private val listener: OnProjectShareClickListener
) : RecyclerView.Adapter<ProjectsAdapter.ProjectViewHolder>() {

    private var mProjectList: MutableList<ProjectModel167X> = projectList

    interface OnProjectShareClickListener {
        fun onProjectShareClicked(projectCode: ProjectModel167X)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.queeg_project_list_item, parent, false)

        return ProjectViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mProjectList.size
    }

    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {
        holder.projectName.text = mProjectList[position].projectName
        holder.projectStatus.text = mProjectList[position].projectStatus
        holder.projectShare.setOnClickListener {
            // The position is captured at bind time, so a tap sends whatever project sits at that
            // index when it is tapped.
            listener.onProjectShareClicked(mProjectList[position])
        }
    }

    inner class ProjectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var projectName: TextView = itemView.findViewById(R.id.project_name)
        var projectStatus: TextView = itemView.findViewById(R.id.project_status)
        var projectShare: ImageView = itemView.findViewById(R.id.project_share)
    }

    fun updateData(newProjectList: List<ProjectModel167X>) {
        mProjectList.clear()
        mProjectList.addAll(newProjectList)
        // A full data-change notice rebinds every visible row.
        notifyDataSetChanged()
    }

}
