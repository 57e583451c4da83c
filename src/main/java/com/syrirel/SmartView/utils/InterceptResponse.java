package com.syrirel.SmartView.utils;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A response to an intercepted event.
 * <p>
 * It may be desirable to intercept an event and prevent any event propagation down through the view hierarchy
 * from occurring.
 */
public class InterceptResponse {
    /**
     * Event is not handled/propagated by this view, but others might.
     */
    public static final InterceptResponse NO = new InterceptResponse(false, false);
    /**
     * Event is handled/propagated by this view.
     */
    public static final InterceptResponse CONSUMED = new InterceptResponse(true, false);
    /**
     * Event is handled/propagated by this view. Children of this view should not get the event and no other views should
     * attempt to handle the event.
     */
    public static final InterceptResponse INTERCEPTED = new InterceptResponse(true, true);

    /**
     * The public constants are shared instances, and these setters change them for every holder.
     */
    private boolean didConsume;
    private boolean shouldIntercept;

    /**
     * Any flag pair is allowed, including intercept without consume, which no constant covers.
     */
    public InterceptResponse(boolean consume, boolean intercept) {
        didConsume = consume;
        shouldIntercept = intercept;
    }

    public boolean didConsume() {
        return didConsume;
    }

    public void setDidConsume(boolean didConsume) {
        this.didConsume = didConsume;
    }

    public boolean shouldIntercept() {
        return shouldIntercept;
    }

    public void setShouldIntercept(boolean shouldIntercept) {
        this.shouldIntercept = shouldIntercept;
    }

    /**
     * Hashes the same two flags that equals compares, keeping the two consistent.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(didConsume)
                .append(shouldIntercept)
                .build();
    }

    /**
     * Equality is by flag values, so a constructed instance equals the matching constant even when
     * it is a different object.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof InterceptResponse)) {
            return false;
        }

        InterceptResponse otherResponse = (InterceptResponse)obj;
        EqualsBuilder equalsBuilder = new EqualsBuilder()
                .append(didConsume, otherResponse.didConsume)
                .append(shouldIntercept, otherResponse.shouldIntercept);
        return equalsBuilder.build();
    }
}
