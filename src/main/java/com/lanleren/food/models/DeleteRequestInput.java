package com.lanleren.food.models;

/**
 * Request body that names one request by its ID. The ID is set once in the constructor and cannot
 * change afterwards.
 */
public class DeleteRequestInput {

    private final String RequestId;

    /**
     * public constructor
     * @param RequestId
     */
    public DeleteRequestInput(String RequestId){
        // No check is made, so a null or empty ID is stored as given.
        this.RequestId = RequestId;
    }

    /**
     * public getter
     * @return RequestId
     */
    public String getRequestId() {
        return RequestId;
    }
}
