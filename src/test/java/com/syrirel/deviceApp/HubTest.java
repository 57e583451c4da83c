package com.syrirel.deviceApp;

import androidx.fragment.app.Fragment;

import com.syrirel.SignIn;
import com.syrirel.standin.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HubTest {

    private CloudServer server;

    @Before
    public void startServer() throws Exception {
        server = SignIn.server("core-signin");
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        Object[][] items = {
                {R.id.help, com.syrirel.deviceApp.fragments.HelpFragment.class},
                {R.id.settings, com.syrirel.deviceApp.fragments.SettingsFragment.class},
                {R.id.reports, com.syrirel.reports.ui.ReportsFragment.class},
                {R.id.equipment_layout, com.syrirel.asset.ui.AssetFragment.class},
                {R.id.home, com.syrirel.deviceApp.fragments.HomeFragment.class}};
        for (Object[] item : items) {
            SignIn.openDrawerItem(home, (Integer) item[0]);
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
            assertEquals((Class<?>) item[1], shown.getClass());
        }
    }
}
