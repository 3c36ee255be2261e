package com.lanleren.food.models;

import java.util.List;

/**
 * One page of page results: the items plus the paging block that comes with them.
 */
public class FacebookPageData {

    private List<FacebookPage> data;
    private PagePagingData paging;

    /**
     * public constructor
     *
     * @param data
     * @param paging
     */
    public FacebookPageData(List<FacebookPage> data, PagePagingData paging) {
        // List and paging object are kept by reference. A null value is stored as given.
        this.data = data;
        this.paging = paging;
    }

    /**
     * public getter
     * @return data
     */
    public List<FacebookPage> getData() {
        return data;
    }

    /**
     * public getter
     * @return paging
     */
    public PagePagingData getPaging() {
        return paging;
    }
}
