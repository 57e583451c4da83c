/*
 * Plain record of a project's name, code and status, set by the constructor but public and mutable
 * afterwards.
 */
package com.syrirel.fluketools.model;

public class ProjectModel167X
{
    public String projectName;
    public String projectCode;
    public String projectStatus;

    public ProjectModel167X(String projectName, String projectCode, String projectStatus)
    {
        this.projectName = projectName;
        this.projectCode = projectCode;
        this.projectStatus = projectStatus;
    }
}
