package com.lanleren.food.models;

/**
 * Answer to a request. All fields are final.
 */
public class RequestType {

    private final String RequestID;
    private final String AcceptDate;
    /**
     * A String status here, unlike the int rStatus in PasswordStatus.
     */
    private final String rStatus;

    /**
     * public constructor
     *
     * @param requestID
     * @param acceptDate
     * @param rStatus
     */
    public RequestType(String requestID, String acceptDate, String rStatus) {
        RequestID = requestID;
        AcceptDate = acceptDate;
        this.rStatus = rStatus;
    }

    /**
     * public getter
     * @return RequestID
     */
    public String getRequestID() {
        return RequestID;
    }

    /**
     * public getter
     * @return AcceptDate
     */
    public String getAcceptDate() {
        return AcceptDate;
    }

    /**
     * public getter
     * @return rStatus
     */
    public String getrStatus() {
        return rStatus;
    }
}
