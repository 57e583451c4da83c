/*
 * Mutable holder of a fusion mode's integer code and display label. It can be built from both
 * values directly or copied out of either fusion enum.
 */
package fluke.com.flukewifisdk.interfaces;

public class FlukeFusionMode {

    private int fusionMode;
    private String fusionModeDescription;

    public int getFusionMode() {
        return fusionMode;
    }

    public void setFusionMode(int fusionMode) {
        this.fusionMode = fusionMode;
    }

    public String getFusionModeDescription() {
        return fusionModeDescription;
    }

    public void setFusionModeDescription(String fusionModeDescription) {
        this.fusionModeDescription = fusionModeDescription;
    }

    public FlukeFusionMode(int fusionMode, String fusionModeDescription) {
        this.fusionMode = fusionMode;
        this.fusionModeDescription = fusionModeDescription;
    }

    /**
     * Copies the code and label out of the enum, so a later setter call changes only this object
     * and never the constant. A null argument throws NullPointerException.
     */
    public FlukeFusionMode(FlukeConstants.IRFusionMode fusionMode){
        this.fusionMode = fusionMode.getValue();
        this.fusionModeDescription = fusionMode.getDescription();
    }

    public FlukeFusionMode(FlukeConstants.IRFusionModesForTIXSeries fusionMode){
        this.fusionMode = fusionMode.getValue();
        this.fusionModeDescription = fusionMode.getDescription();
    }
}
