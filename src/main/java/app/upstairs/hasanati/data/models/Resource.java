/*
 * Immutable load result whose factories decide which fields are set: success and loading never
 * carry a message, while error and loading can still carry data next to their status.
 */
package app.upstairs.hasanati.data.models;

import app.upstairs.hasanati.data.models.enums.Status;

/**
 * Result of a load: its status, the data (may be null) and an error message.
 */
public class Resource<T> {
    public final Status status;
    public final T data;
    public final String message;

    /**
     * Private, so instances only come from the three factories below.
     */
    private Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(String msg, T data) {
        return new Resource<>(Status.ERROR, data, msg);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, null);
    }
}
