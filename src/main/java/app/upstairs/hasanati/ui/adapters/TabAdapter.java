/*
 * Declares an empty class in the adapters package, with no fields or methods.
 */
package app.upstairs.hasanati.ui.adapters;

public class TabAdapter {
}
