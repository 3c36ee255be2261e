/*
 * Reports one of two outcomes, and either one receives the reply text as a String.
 */
package com.lanleren.food.app.pikautils;

/**
 * Told whether the device token reached the server.
 */
public interface SendRegistrationIdToServer {

    void onSuccessSendRegIdToServer(String response);

    void onFailureSendRegIdToServer(String response);
}
