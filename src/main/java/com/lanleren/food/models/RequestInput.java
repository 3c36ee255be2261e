package com.lanleren.food.models;

/**
 * Request body with receiver, sender and date. All three are final.
 */
public class RequestInput {

    private final String RecieverID;
    private final String SenderID;
    /**
     * The date is kept as the raw String. No format is enforced here.
     */
    private final String RequestDate;

    /**
     * public constructor
     * @param recieverID
     * @param senderID
     * @param requestDate
     */
    public RequestInput (String recieverID , String senderID , String requestDate){
        this.RecieverID = recieverID;
        this.SenderID = senderID;
        this.RequestDate = requestDate;
    }

    /**
     * public getter
     * @return RecieverID
     */
    public String getRecieverID() {
        return RecieverID;
    }

    /**
     * public getter
     * @return SenderID
     */
    public String getSenderID() {
        return SenderID;
    }

    /**
     * public getter
     * @return RequestDate
     */
    public String getRequestDate() {
        return RequestDate;
    }
}
