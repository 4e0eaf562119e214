package com.facepp.error;

/**
 * Stand-in for the Face++ SDK's error (no registry serves the Face++ SDK): a request it could not
 * answer.
 */
public class FaceppParseException extends Exception {

    public FaceppParseException(String message) {
        super(message);
    }
}
