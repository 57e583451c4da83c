/*
 * Record stored via Sugar ORM. The five-argument constructor fixes timestamp, sid, project id,
 * client id and file name when an entry is created. Only syncDate and syncDuration can be set
 * afterwards. Sugar ORM uses the no-argument constructor to instantiate rows.
 */
package com.bratavio.sdk.cloud.domain;

import com.orm.SugarRecord;

import java.util.Date;

public class RCMQueue extends SugarRecord {
    private String clientId;
    private String fileName;
    private long projectId;
    private String sid;
    /**
     * Both sync fields stay 0 until their setters are called.
     */
    private long syncDate;
    private long syncDuration;
    private Date timestamp;

    public RCMQueue() {

    }

    public RCMQueue(Date timestamp, String sid, long projectId, String clientId, String fileName) {
        this.timestamp = timestamp;
        this.sid = sid;
        this.projectId = projectId;
        this.clientId = clientId;
        this.fileName = fileName;
    }

    public String getClientId() {
        return clientId;
    }

    public String getFileName() {
        return fileName;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getSid() {
        return sid;
    }

    public long getSyncDate() {
        return syncDate;
    }

    public long getSyncDuration() {
        return syncDuration;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setSyncDate(long syncDate) {
        this.syncDate = syncDate;
    }

    public void setSyncDuration(long syncDuration) {
        this.syncDuration = syncDuration;
    }
}
