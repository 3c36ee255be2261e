package com.lanleren.food.models;

import java.util.List;

/**
 * One page of posts: the post list plus its paging block.
 */
public class FacebookPostData {

    private List<FacebookPost> data;
    private PostPagingData paging;
    /**
     * public constructor
     * @param data
     * @param paging
     */
    public FacebookPostData(List<FacebookPost> data,PostPagingData paging){
        // Both values are stored by reference without copying. A null value is stored as given.
        this.data = data;
        this.paging = paging;
    }

    /**
     * public getter
     * @return data
     */
    public List<FacebookPost> getData(){
        return data;
    }

    /**
     * public getter
     * @return paging
     */
    public PostPagingData getPaging(){
        return paging;
    }
}
