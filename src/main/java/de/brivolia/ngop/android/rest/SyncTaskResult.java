package de.brivolia.ngop.android.rest;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a sync task: the errors collected during its run, in the order they occurred. Server
 * errors are kept as ErrorResponseDTO, which is an Exception too.
 */
public class SyncTaskResult {

    private List<Exception> errors = new ArrayList<Exception>();

    public SyncTaskResult() {
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    public List<Exception> getErrors() {
        return errors;
    }

    public void addError(Exception error) {
        errors.add(error);
    }
}
