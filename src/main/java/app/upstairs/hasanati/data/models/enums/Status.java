/*
 * Marks whether an operation succeeded, is still loading or failed.
 */
package app.upstairs.hasanati.data.models.enums;

public enum Status {
    SUCCESS,
    LOADING,
    ERROR
}
