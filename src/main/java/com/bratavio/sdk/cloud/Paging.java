/*
 * Bundles a Page (number and size) with optional server-side filters and turns them into query
 * parameters for list requests. The filters live on the Page itself: the constructor and setFilter
 * store them there, and getQueryMap converts the whole Page. The nested response classes pair a
 * total count with one page of Blufi or Beacon data.
 */
package com.bratavio.sdk.cloud;

import com.bratavio.sdk.cloud.domain.Beacon;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Paging {

    private Page page;

    private ServerFilters filter;

    /**
     * A non-null filter is copied onto page, so page must not be null in that case; with a null
     * filter, the page keeps whatever filters it already had.
     */
    public Paging(Page page, ServerFilters filter) {
        this.page = page;
        this.filter = filter;
        if (filter != null) {
            page.setFilters(filter);
        }
    }

    public static Paging defaultPaging() {
        return new Paging(Page.pageZero(), null);
    }

    /**
     * Reads from the current Page rather than the filter field, so after setPage it returns the
     * new page's filters.
     */
    public ServerFilters getFilter() {
        return page.getFilters();
    }

    public Page getPage() {
        return page;
    }

    /**
     * Each call builds a new converter with a new Gson and converts the Page, including its
     * filters.
     */
    Map<String, String> getQueryMap() {
        return new BluzoneClient.QueryObjectConverter(new Gson()).convert(page);
    }

    public void setFilter(ServerFilters filter) {
        page.setFilters(filter);
    }

    public void setPage(Page page) {
        this.page = page;
    }

    static class BlufiPagingResponse extends Paging.GenericPagaingResponse {

        List<Blufi> data;

    }

    static class BeaconPagingResponse extends GenericPagaingResponse {

        List<Beacon> data;

    }

    static class GenericPagaingResponse {

        int total;

    }

    public static class ServerFilters {

        List<Filter> filters;

        String logic = "or";

        /**
         * Builds three contains filters on name, deviceId and id64Hex joined by or, so a record
         * that matches value in any one of them qualifies.
         */
        public static ServerFilters defaultBeaconFiltersForValue(String value) {
            ServerFilters filters = new ServerFilters();
            filters.logic = "or";
            ArrayList<Filter> filterList = new ArrayList<>();
            filterList.add(new Filter("name", "contains", value));
            filterList.add(new Filter("deviceId", "contains", value));
            filterList.add(new Filter("id64Hex", "contains", value));
            filters.filters = filterList;
            return filters;
        }

        /**
         * Same pattern as the beacon filters, over five fields: name, deviceId, sid64, sid64Hex
         * and macAddress.
         */
        public static ServerFilters defaultBlufiFiltersForValue(String value) {
            ServerFilters filters = new ServerFilters();
            filters.logic = "or";
            ArrayList<Filter> filterList = new ArrayList<>();
            filterList.add(new Filter("name", "contains", value));
            filterList.add(new Filter("deviceId", "contains", value));
            filterList.add(new Filter("sid64", "contains", value));
            filterList.add(new Filter("sid64Hex", "contains", value));
            filterList.add(new Filter("macAddress", "contains", value));
            filters.filters = filterList;
            return filters;
        }

        static class Filter {

            String field;

            String operator = "contains";

            String value;

            public Filter() {
            }

            public Filter(String field, String operator, String value) {
                this.field = field;
                this.operator = operator;
                this.value = value;
            }
        }
    }

    public static class Page {

        private int page;

        private int pageSize;

        private ServerFilters filter;

        public Page() {
        }

        public Page(int page, int pageSize) {
            this.page = page;
            this.pageSize = pageSize;
        }

        /**
         * Numbering starts at 1: this returns page 1 with 20 items per page.
         */
        public static Page pageZero() {
            return new Page(1, 20);
        }

        public ServerFilters getFilters() {
            return filter;
        }

        public int getPage() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }

        /**
         * Returns a new Page instead of changing this one, and the new Page has no filters; page 1
         * of size 20 becomes page 2 of size 20 with a null filter.
         */
        public Page increment() {
            return new Page(this.page + 1, this.pageSize);
        }

        public void setFilters(ServerFilters filter) {
            this.filter = filter;
        }
    }
}
