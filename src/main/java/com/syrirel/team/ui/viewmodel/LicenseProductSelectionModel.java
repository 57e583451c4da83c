/*
 * Plain mutable holder for one product choice: its id, whether it is picked, its licence summary
 * and a separate available count, each stored as given with nothing checked or derived.
 */
package com.syrirel.team.ui.viewmodel;

import com.syrirel.team.database.LicenseSummary;

/**
 * A product that can be assigned to a user, with the licences still available for it.
 */
public class LicenseProductSelectionModel {

    private String productId;
    private boolean selected;
    private LicenseSummary licenseSummary;
    /**
     * Kept apart from the summary and set on its own, so it can differ from what the summary
     * holds; nothing here ties the two together.
     */
    private int actualAvailable;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public LicenseSummary getLicenseSummary() {
        return licenseSummary;
    }

    public void setLicenseSummary(LicenseSummary licenseSummary) {
        this.licenseSummary = licenseSummary;
    }

    public int getActualAvailable() {
        return actualAvailable;
    }

    public void setActualAvailable(int actualAvailable) {
        this.actualAvailable = actualAvailable;
    }
}
