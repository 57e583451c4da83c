package com.syrirel.reports.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.dorvalia.util.FileUtil;
import com.syrirel.SignIn;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.Container;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.activity.ImportActivity;
import com.syrirel.openaccess.Is2Files;
import com.syrirel.reports.database.Report;
import com.syrirel.standin.CloudServer;

import org.junit.AfterClass;
import org.junit.FixMethodOrder;
import org.junit.runners.MethodSorters;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.InflaterInputStream;

/**
 * Reports: a basic report made from a History item with a cover title and, from its page layout, a header text is written as a PDF (uploaded to S3),
 * listed, and sent to the report service; another device of the organisation lists it after its sync.
 * The second test reads what the first one sent to the server (hence the order). A thermal image report takes what
 * each editor sets into its PDF: the company of the Reports settings, the page size, a summary note, the header and
 * the footers, the basic info, image info, image options and marker items chosen. An asset report made from an asset's details
 * (cover page, the asset's options) reaches the report service, which renders its PDF; after the next sync the
 * report opens in the PDF viewer from the Reports list. Each test's app is a new process: the database and
 * preference singletons that a device keeps per process start anew.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReportsTest {
    static CloudServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SignIn.server("history-signin");
    }

    @Before
    public void newProcess() throws Exception {
        com.syrirel.asset.ui.AssetsTest.newProcess();
        String[][] statics = {{"com.syrirel.reports.database.ReportsDatabaseHelper", "sInstance"},
                {"com.syrirel.SmartView.cmn.SmartViewDatabaseHelper", "instance"}, {"com.syrirel.fluketools.database.SmartViewDatabaseHelper", "instance"}};
        for (String[] s : statics) {
            java.lang.reflect.Field field = Class.forName(s[0]).getDeclaredField(s[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /** Reports, Create, Basic report: the new basic report's screen. */
    private static Activity newBasicReport(FragmentSwitcherActivity home) {
        SignIn.openDrawerItem(home, R.id.reports);
        assertTrue(SignIn.waitFor(() -> home.findViewById(R.id.btn_create_report) != null, SignIn.TIMEOUT_MS));
        home.findViewById(R.id.btn_create_report).performClick();
        Activity chooser = SignIn.waitForNext(home);
        chooser.findViewById(R.id.txt_basic_report).performClick();
        Activity basic = SignIn.waitForNext(chooser);
        return basic;
    }

    @Test
    public void a0_headerOwnTextChosenAgain() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        Activity basic = newBasicReport(home);
        basic.findViewById(R.id.txt_format_page_layout).performClick();
        Activity layout = SignIn.waitForNext(basic);
        // The header's own text, then the creator, then the own text again, kept as it is.
        layout.findViewById(R.id.layout_header).performClick();
        Activity header = SignIn.waitForNext(layout);
        header.findViewById(R.id.layout_custom_text).performClick();
        SignIn.type(header, R.id.txt_input_text, "Switchboard A, north wall");
        close(header);
        layout.findViewById(R.id.layout_header).performClick();
        Activity creator = SignIn.waitForNext(layout);
        creator.findViewById(R.id.layout_created_by).performClick();
        close(creator);
        layout.findViewById(R.id.layout_header).performClick();
        Activity ownTextAgain = SignIn.waitForNext(layout);
        ownTextAgain.findViewById(R.id.layout_custom_text).performClick();
        assertEquals("Switchboard A, north wall", ((TextView) ownTextAgain.findViewById(R.id.txt_input_text)).getText().toString());
        close(ownTextAgain);
        SignIn.leaveAndReturn(layout);
        assertEquals("Switchboard A, north wall", ((TextView) layout.findViewById(R.id.txt_header_flag)).getText().toString());
    }

    @Test
    public void a1_pageSizeTappedAgainStaysChosen() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        Activity basic = newBasicReport(home);
        basic.findViewById(R.id.txt_page_size).performClick();
        Activity pageSize = SignIn.waitForNext(basic);
        pageSize.findViewById(R.id.layout_a4).performClick();
        pageSize.findViewById(R.id.layout_a4).performClick();   // the chosen size tapped again
        assertTrue(pageSize.findViewById(R.id.img_a4).isShown());
        assertEquals(1, com.syrirel.util.CurrentReport.getInstance(pageSize).pageSizeNum);
    }

    @Test
    public void a_basicReportFromHistory() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        FlukeApplication app = (FlukeApplication) home.getApplication();
        String groupId = ImportActivity.uploadMeasurement(app, Is2Files.write(FileUtil.getImageFile("IR_00007.IS2")));
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(app).openDatabase();

        Activity basic = newBasicReport(home);

        basic.findViewById(R.id.txt_edit_cover_page).performClick();
        Activity cover = SignIn.waitForNext(basic);
        SignIn.type(cover, R.id.txt_report_title, "Switchboard survey");
        SignIn.leaveAndReturn(cover);   // the editor keeps its fields when it pauses
        cover.findViewById(R.id.back_button).performClick();
        // Its page layout: the header's own text on the pages.
        basic.findViewById(R.id.txt_format_page_layout).performClick();
        Activity layout = SignIn.waitForNext(basic);
        layout.findViewById(R.id.layout_header).performClick();
        Activity header = SignIn.waitForNext(layout);
        header.findViewById(R.id.layout_custom_text).performClick();
        SignIn.type(header, R.id.txt_input_text, "Switchboard A, north wall");
        close(header);
        close(layout);
        SignIn.leaveAndReturn(basic);

        basic.findViewById(R.id.txt_measurements).performClick();
        pickFirstImage(basic);
        basic.findViewById(R.id.btn_save).performClick();
        assertTrue(SignIn.waitFor(basic::isFinishing, 60_000));

        String reportId = DatabaseUtils.stringForQuery(db, "SELECT reportId FROM Report WHERE coverTitle = ?", new String[]{"Switchboard survey"});
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "ReportMeasurement", "reportId = ? AND measGroupId = ?", new String[]{reportId, groupId}));
        byte[] pdf = SignIn.waitFor(() -> server.s3(app.getFirstUserId()).get("smartview_report_" + reportId + ".pdf"), SignIn.TIMEOUT_MS);
        assertNotNull(pdf);
        String text = pdfText(pdf);
        assertTrue(text, text.contains("(Switchboard survey) Tj") && text.contains("(IR_00007.IS2) Tj") && text.contains("(Switchboard A, north wall) Tj"));

        SignIn.sync();
        JsonObject sent = server.collection(app.getLoginAPIResponse().user.get(0).organizationId, "report").get(reportId);
        assertNotNull(sent);
        assertTrue(sent.toString(), sent.toString().contains(groupId));
    }

    @Test
    public void b_listedOnAnotherDevice() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        SignIn.openDrawerItem(home, R.id.reports);
        SignIn.sync();
        ListView list = SignIn.waitFor(() -> (ListView) home.findViewById(R.id.list_reports), SignIn.TIMEOUT_MS);
        assertNotNull(list);
        assertTrue(SignIn.waitFor(() -> list.getChildCount() > 0, SignIn.TIMEOUT_MS));
        assertEquals("Switchboard survey", ((TextView) list.getChildAt(0).findViewById(R.id.txt_report_title)).getText().toString());
        // Its preview (the row's View PDF) brings the report's PDF down from the store into the reports folder and hands
        // it to the platform's PdfRenderer to draw its pages, which has no native side under Robolectric (it throws).
        list.performItemClick(list.getChildAt(0), 0, 0);
        android.app.AlertDialog options = SignIn.waitFor(org.robolectric.shadows.ShadowAlertDialog::getLatestAlertDialog, SignIn.TIMEOUT_MS);
        options.findViewById(R.id.layout_view_pdf).performClick();
        Intent preview = shadowOf(home).peekNextStartedActivity();
        assertEquals(PreviewReportActivity.class.getName(), preview.getComponent().getClassName());
        java.io.File file = FileUtil.getReportsFile("smartview_report_" + ((Report) list.getAdapter().getItem(0)).reportId + ".pdf");
        try {
            SignIn.waitForNext(home);
            SignIn.waitFor(() -> false, SignIn.TIMEOUT_MS);   // the downloaded file's receiver runs on the main looper
            org.junit.Assert.fail("the preview's pages were drawn");
        } catch (NoSuchMethodError noNativeRenderer) {
            assertTrue(java.util.Arrays.stream(noNativeRenderer.getStackTrace()).anyMatch(e -> e.getClassName().equals("android.graphics.pdf.PdfRenderer")));
        }
        assertTrue(pdfText(java.nio.file.Files.readAllBytes(file.toPath())).contains("(Switchboard survey) Tj"));
    }

    @Test
    public void ba_listedWhenTheServerSendsNullAssetIds() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        String org = ((FlukeApplication) home.getApplication()).getLoginAPIResponse().user.get(0).organizationId;
        for (JsonObject report : server.collection(org, "report").values()) report.add("assetIds", com.google.gson.JsonNull.INSTANCE);
        SignIn.openDrawerItem(home, R.id.reports);
        SignIn.sync();
        ListView list = SignIn.waitFor(() -> (ListView) home.findViewById(R.id.list_reports), SignIn.TIMEOUT_MS);
        assertTrue(SignIn.waitFor(() -> list.getChildCount() > 0, SignIn.TIMEOUT_MS));
        assertEquals("Switchboard survey", ((TextView) list.getChildAt(0).findViewById(R.id.txt_report_title)).getText().toString());
    }

    @Test
    public void c_thermalReportWithWhatEachEditorSets() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        FlukeApplication app = (FlukeApplication) home.getApplication();
        String groupId = ImportActivity.uploadMeasurement(app, Is2Files.write(FileUtil.getImageFile("IR_00009.IS2")));

        SignIn.openDrawerItem(home, R.id.reports);
        SignIn.sync();   // the basic report is listed: a new one comes from the list's add
        assertTrue(SignIn.waitFor(() -> home.findViewById(R.id.txt_add) != null && home.findViewById(R.id.txt_add).isShown(), SignIn.TIMEOUT_MS));
        // The Reports settings (the list's gear): the company that new reports name on their cover page.
        home.findViewById(R.id.reports_gear).performClick();
        Activity settings = SignIn.waitForNext(home);
        SignIn.type(settings, R.id.txt_company_name, "Lind Electric Services");
        close(settings);
        home.findViewById(R.id.txt_add).performClick();
        Activity chooser = SignIn.waitForNext(home);
        chooser.findViewById(R.id.txt_thermal_image_report).performClick();
        Activity thermal = SignIn.waitForNext(chooser);

        thermal.findViewById(R.id.txt_edit_report_summary).performClick();
        Activity summaries = SignIn.waitForNext(thermal);
        summaries.findViewById(R.id.txt_add).performClick();
        Activity note = SignIn.waitForNext(summaries);
        note.findViewById(R.id.save_text).performClick();   // no description: the app asks for one
        assertEquals(app.getString(R.string.please_enter_summary_description), ShadowToast.getTextOfLatestToast());
        SignIn.type(note, R.id.txt_summary_title, "Phase B lug");
        SignIn.type(note, R.id.txt_summary_description, "Retighten at next shutdown");
        note.findViewById(R.id.save_text).performClick();
        assertTrue(note.isFinishing());
        SignIn.leaveAndReturn(summaries);
        assertEquals(1, ((ListView) summaries.findViewById(R.id.list_report_summary)).getAdapter().getCount());
        summaries.findViewById(R.id.back_button).performClick();
        SignIn.leaveAndReturn(thermal);
        assertTrue(((Switch) thermal.findViewById(R.id.switch_report_summary)).isChecked());   // a new report shows its summary

        thermal.findViewById(R.id.txt_page_size).performClick();
        Activity pageSize = SignIn.waitForNext(thermal);
        pageSize.findViewById(R.id.layout_a4).performClick();
        close(pageSize);
        SignIn.leaveAndReturn(thermal);

        thermal.findViewById(R.id.txt_format_page_layout).performClick();
        Activity layout = SignIn.waitForNext(thermal);
        layout.findViewById(R.id.layout_image_info).performClick();
        Activity info = SignIn.waitForNext(layout);
        Switch emissivity = info.findViewById(R.id.switch_emissivity);
        assertTrue(emissivity.isChecked());
        emissivity.performClick();   // the report leaves the emissivity out of the image info
        close(info);
        // The header's and the left footer's own texts, the user's name in the right footer.
        layout.findViewById(R.id.layout_header).performClick();
        Activity header = SignIn.waitForNext(layout);
        header.findViewById(R.id.layout_custom_text).performClick();
        SignIn.type(header, R.id.txt_input_text, "Plant 2 infrared survey");
        close(header);
        layout.findViewById(R.id.layout_footer_left).performClick();
        Activity footerLeft = SignIn.waitForNext(layout);
        footerLeft.findViewById(R.id.layout_custom_text).performClick();
        SignIn.type(footerLeft, R.id.txt_input_text, "Confidential");
        close(footerLeft);
        layout.findViewById(R.id.layout_footer_right).performClick();
        Activity footerRight = SignIn.waitForNext(layout);
        footerRight.findViewById(R.id.layout_created_by).performClick();
        close(footerRight);
        // No basic info table, neither the palette nor the visible-light image beside the infrared one, no maximum
        // column in the marker table.
        layout.findViewById(R.id.layout_basic_info).performClick();
        Activity basicInfo = SignIn.waitForNext(layout);
        ((Switch) basicInfo.findViewById(R.id.switch_basic_info)).setChecked(false);
        close(basicInfo);
        layout.findViewById(R.id.layout_image_options).performClick();
        Activity imageOptions = SignIn.waitForNext(layout);
        ((Switch) imageOptions.findViewById(R.id.switch_palette)).setChecked(false);
        ((Switch) imageOptions.findViewById(R.id.switch_ir_fusion_visible_image)).setChecked(false);
        close(imageOptions);
        layout.findViewById(R.id.layout_marker_info).performClick();
        Activity markers = SignIn.waitForNext(layout);
        ((Switch) markers.findViewById(R.id.switch_maximum_temperature)).setChecked(false);
        close(markers);
        close(layout);
        SignIn.leaveAndReturn(thermal);

        thermal.findViewById(R.id.txt_thermal_images).performClick();
        pickFirstImage(thermal);
        thermal.findViewById(R.id.btn_save).performClick();
        assertTrue(SignIn.waitFor(thermal::isFinishing, 60_000));

        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(app).openDatabase();
        String reportId = DatabaseUtils.stringForQuery(db, "SELECT reportId FROM ReportMeasurement WHERE measGroupId = ?", new String[]{groupId});
        byte[] pdf = SignIn.waitFor(() -> server.s3(app.getFirstUserId()).get("smartview_report_" + reportId + ".pdf"), SignIn.TIMEOUT_MS);
        assertNotNull(pdf);
        String text = pdfText(pdf);
        assertTrue(text, text.contains("(Phase B lug) Tj") && text.contains("(Retighten at next shutdown) Tj"));
        // The image info leaves the emissivity out; the marker table heads its columns with the items chosen (no maximum).
        String imageInfo = text.substring(text.indexOf("(Image info) Tj"), text.indexOf("(Marker info) Tj"));
        assertTrue(imageInfo, imageInfo.contains("(Camera serial number) Tj") && imageInfo.contains("(Ti400-12345) Tj") && !imageInfo.contains("(Emissivity) Tj"));
        String markerInfo = text.substring(text.indexOf("(Marker info) Tj"), text.indexOf("(Report summary) Tj"));
        assertTrue(markerInfo, markerInfo.contains("(Avg) Tj") && markerInfo.contains("(St. Dev) Tj") && !markerInfo.contains("(Max) Tj"));
        // The company of the Reports settings on the cover, the header and the footers on the pages, no basic info
        // table, the infrared image alone (one image drawn), on A4 pages.
        assertTrue(text, text.contains("(Lind Electric Services) Tj") && text.contains("(Plant 2 infrared survey) Tj")
                && text.contains("(Confidential) Tj") && text.contains("(Ana Lind) Tj") && !text.contains("(Basic info) Tj"));
        assertEquals(1, text.split(" Do Q\n", -1).length - 1);
        assertTrue(new String(pdf, StandardCharsets.ISO_8859_1).contains("/MediaBox [0 0 595 842]"));

        SignIn.sync();
        JsonObject sent = server.collection(app.getLoginAPIResponse().user.get(0).organizationId, "report").get(reportId);
        assertNotNull(sent);
        assertEquals(Report.ReportType.ThermalId.getValue(), sent.get("reportTypeId").getAsString());
    }

    @Test
    public void c1_thermalReportWhoseImageWasDeletedElsewhereCannotBeSaved() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        FlukeApplication app = (FlukeApplication) home.getApplication();
        ImportActivity.uploadMeasurement(app, Is2Files.write(FileUtil.getImageFile("IR_00009.IS2")));
        SignIn.openDrawerItem(home, R.id.reports);
        // An empty list offers Create, a listed one its add.
        assertTrue(SignIn.waitFor(() -> shown(home, R.id.btn_create_report) || shown(home, R.id.txt_add), SignIn.TIMEOUT_MS));
        home.findViewById(shown(home, R.id.btn_create_report) ? R.id.btn_create_report : R.id.txt_add).performClick();
        Activity chooser = SignIn.waitForNext(home);
        chooser.findViewById(R.id.txt_thermal_image_report).performClick();
        Activity thermal = SignIn.waitForNext(chooser);
        thermal.findViewById(R.id.txt_thermal_images).performClick();
        pickFirstImage(thermal);
        assertTrue(thermal.findViewById(R.id.btn_save).isEnabled());

        // The image is deleted elsewhere (History, another device's sync): the report screen drops it on its return.
        String groupId = com.syrirel.util.CurrentReport.getInstance(thermal).reportMeasurements.get(0).measGroupId;
        FlukeDatabaseHelper.getInstance(app).openDatabase().execSQL("UPDATE MeasurementHeader SET dirtyFlag = 3 WHERE measGroupId = ?", new Object[]{groupId});
        SignIn.leaveAndReturn(thermal);
        assertTrue(com.syrirel.util.CurrentReport.getInstance(thermal).reportMeasurements.isEmpty());
        assertTrue(!thermal.findViewById(R.id.btn_save).isEnabled());
    }

    @Test
    public void c2_assetReportSavedWithTheHeaderOptionsOnTopKeepsTheHeaderChosen() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        FlukeApplication app = (FlukeApplication) home.getApplication();
        Report report = Report.newReport(app.getFirstOrganizationId(), null);
        report.reportTypeId = Report.ReportType.AssetReportId.getValue();
        app.setReport(report);
        Activity settings = SignIn.start(new Intent(app, ReportPageSettingsActivity.class));
        settings.findViewById(R.id.layout_header).performClick();
        SignIn.idle();
        ListView options = settings.findViewById(R.id.report_page_options_list);
        options.getAdapter().getView(1, null, options).performClick();   // Created by
        settings.findViewById(R.id.action_bar_item_menu_text).performClick();   // saved with the header's options on top
        assertNotNull(SignIn.waitFor(() -> shadowOf(settings).getNextStartedActivity(), SignIn.TIMEOUT_MS));
        assertEquals(Report.ReportFooterType.CreatedById.getValue(), DatabaseUtils.stringForQuery(FlukeDatabaseHelper.getInstance(app).openDatabase(),
                "SELECT headerTypeId FROM Report WHERE reportId = ?", new String[]{report.reportId}));
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id) != null && activity.findViewById(id).isShown();
    }

    @Test
    public void d_assetReportFromTheAssetDetails() throws Exception {
        server.close();
        server = SignIn.server("reports-asset");   // the organisation's toggles offer asset reports
        FragmentSwitcherActivity home = SignIn.signIn("ben@example.com", "hot-spot-2");
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.equipment_layout);
        ListView groups = home.findViewById(R.id.container_list);
        assertTrue(SignIn.waitFor(() -> itemAt(groups, "Pump room") >= 0, SignIn.TIMEOUT_MS));
        groups.performItemClick(null, itemAt(groups, "Pump room"), 0);
        Activity group = SignIn.waitForNext(home);
        ListView assets = group.findViewById(R.id.asset_listView);
        assertTrue(SignIn.waitFor(() -> itemAt(assets, "Feed pump 3") >= 0, SignIn.TIMEOUT_MS));
        assets.performItemClick(null, itemAt(assets, "Feed pump 3"), 0);
        Activity details = SignIn.waitForChild(group);

        details.findViewById(R.id.action_bar_item_menu_icon).performClick();
        android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.create_asset_report));
        Activity content = SignIn.waitForNext(details);
        content.findViewById(R.id.cover_page_checkbox).performClick();
        content.findViewById(R.id.action_bar_item_menu_text).performClick();   // next
        Activity settings = SignIn.waitForNext(content);
        SignIn.type(settings, R.id.report_title_text, "Pump audit");
        settings.findViewById(R.id.action_bar_item_menu_text).performClick();   // next: the asset's options
        SignIn.idle();
        settings.findViewById(R.id.status_option_layout).performClick();
        settings.findViewById(R.id.action_bar_item_menu_text).performClick();   // save
        Intent reports = SignIn.waitFor(() -> shadowOf(settings).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertNotNull(reports);

        SignIn.sync();
        String org = "0A100000-0000-0000-0000-000000000002";
        JsonObject sent = server.collection(org, "report").values().stream()
                .filter(r -> r.has("coverTitle") && "Pump audit".equals(r.get("coverTitle").getAsString())).findFirst().orElse(null);
        assertNotNull(server.requests().toString(), sent);
        assertEquals(Report.ReportType.AssetReportId.getValue(), sent.get("reportTypeId").getAsString());
        assertTrue(sent.toString(), sent.toString().contains("A5100000-0000-0000-0000-000000000001"));
        assertTrue(sent.toString(), sent.getAsJsonObject("detailOpts").get("status").getAsBoolean());
        // The report service rendered its PDF; the next sync brings its link down, and the report opens in the viewer.
        String reportId = sent.get("reportId").getAsString();
        String pdf = pdfText(server.s3("reports").get(org + "/" + reportId + ".pdf"));
        assertTrue(pdf, pdf.contains("(Pump audit)") && pdf.contains("(Asset: Feed pump 3)"));
        SignIn.sync();
        Activity list = SignIn.start(reports);
        ListView rows = list.findViewById(R.id.list_reports);
        Integer row = SignIn.waitFor(() -> {
            for (int i = 0; rows != null && rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++)
                if ("Pump audit".equals(((Report) rows.getAdapter().getItem(i)).coverTitle)) return i;
            return null;
        }, SignIn.TIMEOUT_MS);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);
        Activity viewer = SignIn.waitForNext(list);
        String link = "https://reports.s3.amazonaws.com/" + org + "/" + reportId + ".pdf";
        assertEquals(link, viewer.getIntent().getStringExtra("pdf_file_path"));
        assertTrue(shadowOf((android.webkit.WebView) viewer.findViewById(R.id.report_webview)).getLastLoadedUrl().endsWith("url=" + link));
    }

    /** The user leaves the editor by its back button: it finishes, and pauses, stops and is destroyed as on a device. */
    @SuppressWarnings("unchecked")
    private static void close(Activity editor) throws Exception {
        editor.findViewById(R.id.back_button).performClick();
        java.lang.reflect.Field controllers = SignIn.class.getDeclaredField("controllers");
        controllers.setAccessible(true);
        ((java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>>) controllers.get(null)).get(editor).pause().stop().destroy();
        SignIn.idle();
    }

    /** The position of the group or asset of that name in the list, or -1. */
    private static int itemAt(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Container && name.equals(((Container) item).adminDesc) || item instanceof Asset && name.equals(((Asset) item).adminDesc)) return i;
        }
        return -1;
    }

    /** From a report's measurements item: the History list to pick from, its first image added, back to the report. */
    private static void pickFirstImage(Activity report) {
        Activity images = SignIn.waitForNext(report);
        ListView list = images.findViewById(R.id.measurement_list);
        assertTrue(SignIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, SignIn.TIMEOUT_MS));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);   // below the date row
        images.findViewById(R.id.add).performClick();
        Activity selected = SignIn.waitForNext(images);
        selected.findViewById(R.id.back_button).performClick();
        SignIn.leaveAndReturn(report);
    }

    /** The text of the page streams of a PDF (deflated or not). */
    static String pdfText(byte[] pdf) throws Exception {
        String raw = new String(pdf, StandardCharsets.ISO_8859_1);
        StringBuilder text = new StringBuilder();
        for (int at = raw.indexOf("stream"); at >= 0; at = raw.indexOf("stream", at + 1)) {
            int start = raw.indexOf('\n', at) + 1, end = raw.indexOf("endstream", start);
            if (raw.startsWith("end", at - 3) || end < 0) continue;
            byte[] data = Arrays.copyOfRange(pdf, start, end);
            try {
                text.append(new String(new InflaterInputStream(new ByteArrayInputStream(data)).readAllBytes(), StandardCharsets.ISO_8859_1));
            } catch (java.util.zip.ZipException notDeflated) {
                text.append(new String(data, StandardCharsets.ISO_8859_1));
            }
        }
        return text.toString();
    }
}
