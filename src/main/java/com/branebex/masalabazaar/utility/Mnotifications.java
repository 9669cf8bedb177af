/*
 * Carries one notification's title and message; both stay null until their setters run, because
 * the no-arg constructor sets nothing.
 */
package com.branebex.masalabazaar.utility;

/**
 * Plain holder for one stored notification.
 */
public class Mnotifications {

    String title, message;

    public Mnotifications() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
