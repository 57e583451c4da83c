/*
 * Keeps the one report being edited as a JSON string in private shared preferences, and creates
 * and seeds a new report the first time none is stored. getInstance reads or builds that report
 * and saveInstance writes it back, so a caller must call saveInstance after changing a Report for
 * the change to be seen by later getInstance calls. Each report component keeps its per-item
 * on/off flags as a string of '0' and '1' characters; the position of an item comes from
 * getReportComponentPlace on the ReportComponents enum that matches the component's type id.
 * initReportComponents fills these strings with '1's, and the update and get methods write and
 * read single characters. The remaining helpers search the report's lists by id and return null
 * when nothing matches.
 */
package com.syrirel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.syrirel.application.FlukeApplication;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportComponent;
import com.syrirel.reports.database.ReportMeasurement;
import com.google.gson.Gson;
import com.dorvalia.managedobject.ReportComponents;

/**
 * Static Class that maintains and manages the report that is currently being edited
 */
public abstract class CurrentReport {


    /**
     * Name of the preferences file. It holds the edited report's JSON under "currentEditedReport",
     * its id under "currentReportId", and company defaults under "repSettingsCmpName" and
     * "repSettingsCmpInfo".
     */
    private static final String PREFS_REPORT_SETTINGS = "reportPrefs";

    /**
     * When JSON is stored, each call deserializes a new Report object, so edits made to one
     * returned instance are not seen by later calls until saveInstance stores them.
     */
    public static Report getInstance(Context context) {

        Report report;
        SharedPreferences prefs = getPrefs(context);
        String reportJson = prefs.getString("currentEditedReport", null);

        if (reportJson != null) {
            Gson gson = new Gson();
            report = gson.fromJson(reportJson, Report.class);
        } else {

            FlukeApplication flukeApplication = ((FlukeApplication) context.getApplicationContext());
            // A new report takes the organization id of the first user entry in the application's
            // login response, and it has no project id.
            String userId = flukeApplication.getLoginAPIResponse().user.get(0).organizationId;
            String projId = null;
            report = Report.newReport(userId, projId);

            // The stored company name and info replace whatever newReport set, but only when they
            // are present.
            String companyName = prefs.getString("repSettingsCmpName", null);
            String companyInfo = prefs.getString("repSettingsCmpInfo", null);

            if (companyName != null) {
                report.companyName = companyName;
            }

            if (companyInfo != null) {
                report.companyInfo = companyInfo;
            }

            // New reports start with comments, cover, summary and table of contents all shown, and
            // with page size index 0.
            report.showComments = true;
            report.showCover = true;
            report.showSummary = true;
            report.showTOC = true;

            report.pageSizeNum = 0;


            // The logo prototype image is stored under the "repSettingsLogo" key, and it is passed
            // with the report to persistImage only when it exists.
            Bitmap logo = ImageHelperUtils.getPrototypeImage("repSettingsLogo");

            if (logo != null) {
                ImageHelperUtils.persistImage(context, report, logo);
            }

            // Saving here means the next getInstance finds the JSON and returns this report, so it
            // does not build yet another new one.
            CurrentReport.saveInstance(context, report);
            prefs.edit().putString("currentReportId", report.reportId).apply();

        }

        return report;
    }

    /**
     * Returns the first component whose type id equals the argument. A null argument throws,
     * because equals is called on it.
     */
    public static ReportComponent getReportComponent(Report report, String reportCompTypeId) {

        for (ReportComponent reportComponent : report.reportComponents) {

            if (reportCompTypeId.equals(reportComponent.reportCompTypeId)) {
                return reportComponent;
            }

        }
        return null;
    }

    /**
     * Serializes the whole report and replaces the stored JSON. apply() updates the in-memory
     * preferences at once and writes to disk in the background.
     */
    public static void saveInstance(Context context, Report report) {

        SharedPreferences prefs = getPrefs(context);
        Gson gson = new Gson();

        String reportJson = gson.toJson(report);
        prefs.edit().putString("currentEditedReport", reportJson).apply();


    }

    public static void saveToDefaults(Context context) {


        SharedPreferences prefs = getPrefs(context);

    }


    /**
     * Using the application context means every caller reaches the same preferences file, whatever
     * Context it passes.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_REPORT_SETTINGS, Context.MODE_PRIVATE);
    }


    /**
     * Writes '1' or '0' at the item's position in the flag string. For example, "111" with place 1
     * turned off becomes "101". A component whose type id matches none of the five types is left
     * unchanged. A place past the end of the string throws StringIndexOutOfBoundsException.
     */
    public static void updateReportComponentSetting(ReportComponent reportComponent, String reportComponentType, boolean on) {

        if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.BasicInfoId.getValue())) {

            int place = ReportComponents.BasicInfoReportComponent.getReportComponentPlace(reportComponentType);

            // String is immutable, so the flags are copied into a StringBuilder, edited there, and
            // the new string is assigned back to the component.
            StringBuilder reportCompSettings = new StringBuilder(reportComponent.reportCompSettings);

            if (on) {
                reportCompSettings.setCharAt(place, '1');
            } else {
                reportCompSettings.setCharAt(place, '0');
            }

            reportComponent.reportCompSettings = reportCompSettings.toString();

        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.BasicInfoTiId.getValue())) {

            // The thermal basic-info component looks up its positions in the same
            // BasicInfoReportComponent enum as the non-thermal one.
            int place = ReportComponents.BasicInfoReportComponent.getReportComponentPlace(reportComponentType);

            StringBuilder reportCompSettings = new StringBuilder(reportComponent.reportCompSettings);

            if (on) {
                reportCompSettings.setCharAt(place, '1');
            } else {
                reportCompSettings.setCharAt(place, '0');
            }

            reportComponent.reportCompSettings = reportCompSettings.toString();
        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.ImageInfoId.getValue())) {

            int place = ReportComponents.ImageInfoReportComponent.getReportComponentPlace(reportComponentType);

            StringBuilder reportCompSettings = new StringBuilder(reportComponent.reportCompSettings);

            if (on) {
                reportCompSettings.setCharAt(place, '1');
            } else {
                reportCompSettings.setCharAt(place, '0');
            }

            reportComponent.reportCompSettings = reportCompSettings.toString();
        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.MarkerInfoId.getValue())) {

            int place = ReportComponents.MarkerInfoReportComponent.getReportComponentPlace(reportComponentType);

            StringBuilder reportCompSettings = new StringBuilder(reportComponent.reportCompSettings);

            if (on) {
                reportCompSettings.setCharAt(place, '1');
            } else {
                reportCompSettings.setCharAt(place, '0');
            }

            reportComponent.reportCompSettings = reportCompSettings.toString();
        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.OptionsId.getValue())) {

            // The options type id uses positions from ImageOptionsReportComponent.
            int place = ReportComponents.ImageOptionsReportComponent.getReportComponentPlace(reportComponentType);

            StringBuilder reportCompSettings = new StringBuilder(reportComponent.reportCompSettings);

            if (on) {
                reportCompSettings.setCharAt(place, '1');
            } else {
                reportCompSettings.setCharAt(place, '0');
            }
            reportComponent.reportCompSettings = reportCompSettings.toString();
        }

    }

    /**
     * Any character other than '0' counts as on. If the type id matches none of the five types,
     * place stays 0 and the first flag is read.
     */
    public static boolean getReportComponentSetting(ReportComponent reportComponent, String reportComponentType) {

        int place = 0;

        if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.BasicInfoId.getValue())) {

            place = ReportComponents.BasicInfoReportComponent.getReportComponentPlace(reportComponentType);

        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.BasicInfoTiId.getValue())) {

            place = ReportComponents.BasicInfoReportComponent.getReportComponentPlace(reportComponentType);

        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.ImageInfoId.getValue())) {

            place = ReportComponents.ImageInfoReportComponent.getReportComponentPlace(reportComponentType);

        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.MarkerInfoId.getValue())) {

            place = ReportComponents.MarkerInfoReportComponent.getReportComponentPlace(reportComponentType);

        } else if (reportComponent.reportCompTypeId.equals(ReportComponent.ReportComponentType.OptionsId.getValue())) {

            place = ReportComponents.ImageOptionsReportComponent.getReportComponentPlace(reportComponentType);

        }

        // This throws if the flag string is shorter than place + 1.
        char position = reportComponent.reportCompSettings.charAt(place);

        if (position == '0')
            return false;
        else
            return true;

    }

    /**
     * Linear search by id; returns null when no text note matches.
     */
    public static TextNote getTextNote(Report mReport, String textNoteId) {

        for (TextNote textNote : mReport.textNotes) {

            if (textNoteId.equals(textNote.textNoteId))
                return textNote;
        }

        return null;
    }

    /**
     * This checks the report Type, and initializes the report components for either thermal or non thermal
     */
    public static void initReportComponents(Context context, Report report) {

        String currentReportType = report.reportTypeId;

        // Components are added only when the list is empty, so calling this again does not create
        // duplicates or touch components that already exist.
        if (report.reportComponents.size() == 0) {


            // Thermal reports get four components: thermal basic info, options, image info and
            // marker info. All other reports get only basic info and options.
            if (currentReportType.equals(Report.ReportType.ThermalId.getValue())) {

                ReportComponent basicInfo = ReportComponent.newReportComponent(report);
                basicInfo.enableReportComp = true;
                basicInfo.reportCompTypeId = ReportComponent.ReportComponentType.BasicInfoTiId.getValue();


                // The flag string gets one '1' per enum value, so an enum with five values gives
                // "11111" and every item starts enabled.
                String basicInfoSettings_ti = "";
                /**
                 * The Secret to this Bitmask involves taking all values for the specific report component,
                 * Set all positions to be equal to 1
                 */
                for (int i = 0; i < ReportComponents.BasicInfoReportComponent.values().length; i++) {

                    basicInfoSettings_ti = basicInfoSettings_ti + "1";
                }

                basicInfo.reportCompSettings = basicInfoSettings_ti;

                report.reportComponents.add(basicInfo);

                ReportComponent imageOptions = ReportComponent.newReportComponent(report);

                imageOptions.enableReportComp = true;
                imageOptions.reportCompTypeId = ReportComponent.ReportComponentType.OptionsId.getValue();

                String imageOptionsSettings = "";

                for (int i = 0; i < ReportComponents.ImageOptionsReportComponent.values().length; i++) {

                    imageOptionsSettings = imageOptionsSettings + "1";
                }

                imageOptions.reportCompSettings = imageOptionsSettings;

                report.reportComponents.add(imageOptions);


                ReportComponent imageInfo = ReportComponent.newReportComponent(report);

                imageInfo.enableReportComp = true;
                imageInfo.reportCompTypeId = ReportComponent.ReportComponentType.ImageInfoId.getValue();

                String imageInfoSettings = "";


                for (int i = 0; i < ReportComponents.ImageInfoReportComponent.values().length; i++) {

                    imageInfoSettings = imageInfoSettings + "1";
                }

                imageInfo.reportCompSettings = imageInfoSettings;

                report.reportComponents.add(imageInfo);


                ReportComponent markerInfo = ReportComponent.newReportComponent(report);

                markerInfo.enableReportComp = true;
                markerInfo.reportCompTypeId = ReportComponent.ReportComponentType.MarkerInfoId.getValue();

                String markerInfoSettings = "";


                for (int i = 0; i < ReportComponents.MarkerInfoReportComponent.values().length; i++) {

                    markerInfoSettings = markerInfoSettings + "1";
                }

                markerInfo.reportCompSettings = markerInfoSettings;

                report.reportComponents.add(markerInfo);


            } else {

                // Non-thermal reports use the plain basic-info type id, but their flag length
                // comes from the same BasicInfoReportComponent enum.
                ReportComponent basicInfo = ReportComponent.newReportComponent(report);
                basicInfo.enableReportComp = true;
                basicInfo.reportCompTypeId = ReportComponent.ReportComponentType.BasicInfoId.getValue();


                String basicInfoSettings_ti = "";
                /**
                 * The Secret to this Bitmask involves taking all values for the specific report component,
                 * Set all positions to be equal to 1
                 */
                for (int i = 0; i < ReportComponents.BasicInfoReportComponent.values().length; i++) {

                    basicInfoSettings_ti = basicInfoSettings_ti + "1";
                }

                basicInfo.reportCompSettings = basicInfoSettings_ti;

                report.reportComponents.add(basicInfo);

                ReportComponent imageOptions = ReportComponent.newReportComponent(report);

                imageOptions.enableReportComp = true;
                imageOptions.reportCompTypeId = ReportComponent.ReportComponentType.OptionsId.getValue();

                String imageOptionsSettings = "";

                for (int i = 0; i < ReportComponents.ImageOptionsReportComponent.values().length; i++) {

                    imageOptionsSettings = imageOptionsSettings + "1";
                }

                imageOptions.reportCompSettings = imageOptionsSettings;

                report.reportComponents.add(imageOptions);

            }

            // The report is saved only when components were added here, so the new components
            // outlast this call.
            saveInstance(context, report);
        }

    }


    /**
     * Returns the first measurement whose group id equals measGroupId, or null if none does. A
     * null measGroupId throws.
     */
    public static ReportMeasurement getReportMeasGroup(String measGroupId, Report report) {

        for (ReportMeasurement reportMeasurement : report.reportMeasurements) {

            if (measGroupId.equals(reportMeasurement.measGroupId)) {
                return reportMeasurement;
            }

        }

        return null;
    }


}
