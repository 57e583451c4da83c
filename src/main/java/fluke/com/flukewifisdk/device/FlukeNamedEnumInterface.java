/*
 * Exposes a text label and an integer value for an implementing type.
 */
package fluke.com.flukewifisdk.device;

public interface FlukeNamedEnumInterface {
    String getLabel();

    int getValue();
}
