package com.syrirel.inspection.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.inspection.database.CircuitCharacteristics;
import com.syrirel.inspection.database.DistributionBoard;
import com.syrirel.inspection.database.Inspection;
import com.syrirel.inspection.enumarations.MaxDisconnectionTimeEnum;
import com.syrirel.inspection.enumarations.RatingEnum;
import com.syrirel.inspection.ui.activities.AddCircuitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The limit that a UK circuit's earth fault loop impedance is judged against: the maximum permitted Zs that the
 * new-circuit screen fills from the breaker's type and rating and the maximum disconnection time (the app's tables
 * in inspection_autofill.json), at the lowest and highest ratings of each table.
 */
@RunWith(RobolectricTestRunner.class)
public class MaxPermittedZsTest {
    private AddCircuitViewModel circuit;

    @Before
    public void newCircuitOfAUkInspection() {
        Inspection inspection = new Inspection();
        inspection.inspectionTypeId = "57db16f8-9c50-45db-b97b-e66d52a61d15";
        DistributionBoard board = new DistributionBoard();
        board.inspectionId = inspection.inspectionId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCircuitActivity.class)
                .putExtra("inspection", inspection).putExtra("distribution", board).putExtra("add_duplicate", false);
        BindingActivity<?, ?> screen = Robolectric.buildActivity(AddCircuitActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        circuit = (AddCircuitViewModel) screen.getViewModel();
    }

    /** The type as the screen's type field gives it, then the rating and the disconnection time as picked. */
    private String maxZs(String type, RatingEnum rating, MaxDisconnectionTimeEnum time) {
        if (type != null) circuit.onOverCurrentTypeChanged(type, 0, 0, type.length());
        if (rating != null) circuit.ratingSelected(new CircuitCharacteristics(rating.getRatingId(), rating.name(), "RATING"));
        if (time != null) circuit.maxDisconnectionSelected(new CircuitCharacteristics(time.getMaxDisconnectionId(), time.name(), "MAX_DISC_TIME_PERMITTED"));
        return circuit.getMCircuitDisplayModel().getMaxPermittedZs();
    }

    @Test
    public void typesBAndCTakeOneTableAtEachOfTheirDisconnectionTimes() {
        assertEquals("7.28", maxZs("B", RatingEnum.RATING_6, MaxDisconnectionTimeEnum.MAX_DISCONNECTION_POINT4));
        assertEquals("0.35", maxZs("B", RatingEnum.RATING_125, MaxDisconnectionTimeEnum.MAX_DISCONNECTION_POINT4));
        assertEquals("0.35", maxZs("B", RatingEnum.RATING_125, MaxDisconnectionTimeEnum.MAX_DISCONNECTION_POINT8));
        assertEquals("0.35", maxZs("B", RatingEnum.RATING_125, MaxDisconnectionTimeEnum.MAX_DISCONNECTION_5));
        assertEquals("3.64", maxZs("C", RatingEnum.RATING_6, MaxDisconnectionTimeEnum.MAX_DISCONNECTION_5));
        assertEquals("0.17", maxZs("C", RatingEnum.RATING_125, MaxDisconnectionTimeEnum.MAX_DISCONNECTION_POINT4));
    }

    @Test
    public void typeDTakesTheTableOfItsDisconnectionTime() {
        assertEquals("1.82", maxZs("D", RatingEnum.RATING_6, MaxDisconnectionTimeEnum.MAX_DISCONNECTION_POINT4));
        assertEquals("0.09", maxZs("D", RatingEnum.RATING_125, MaxDisconnectionTimeEnum.MAX_DISCONNECTION_POINT4));
        assertEquals("0.17", maxZs("D", RatingEnum.RATING_125, MaxDisconnectionTimeEnum.MAX_DISCONNECTION_5));
        assertEquals("3.64", maxZs("D", RatingEnum.RATING_6, MaxDisconnectionTimeEnum.MAX_DISCONNECTION_5));
        // 0.8 s has no table for type D: the limit last found stays.
        assertEquals("3.64", maxZs("D", RatingEnum.RATING_6, MaxDisconnectionTimeEnum.MAX_DISCONNECTION_POINT8));
    }

    @Test
    public void noLimitUntilTypeRatingAndTimeAreGivenAndNoneForWhatNoTableHolds() {
        assertEquals("", maxZs("B", RatingEnum.RATING_32, null));
        assertEquals("1.37", maxZs(null, null, MaxDisconnectionTimeEnum.MAX_DISCONNECTION_POINT4));
        // A time shorter than the tables' (0.1 s), a breaker without a type ("-"): the limit last found stays.
        assertEquals("1.37", maxZs(null, null, MaxDisconnectionTimeEnum.MAX_DISCONNECTION_POINT1));
        assertEquals("1.37", maxZs("-", RatingEnum.RATING_6, MaxDisconnectionTimeEnum.MAX_DISCONNECTION_POINT4));
    }
}
