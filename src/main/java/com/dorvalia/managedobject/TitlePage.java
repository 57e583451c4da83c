package com.dorvalia.managedobject;

import java.io.Serializable;

/**
 * The cover page of a report: whether it is shown, its titles and the client's name and contact.
 */
public class TitlePage implements Serializable {

    private static final long serialVersionUID = 1L;
    private boolean on;
    private String mainTitle;
    private String subTitle;
    private String clientName;
    private String clientContactInfo;

    public TitlePage() {
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientContactInfo() {
        return clientContactInfo;
    }

    public void setClientContactInfo(String clientContactInfo) {
        this.clientContactInfo = clientContactInfo;
    }
}
