package app.tallelor;

/**
 * The bindable property ids of app.tallelor: the fields of app.tallelor.ui.BR, inherited, so
 * bindings of either package agree on every id.
 */
public class BR extends app.tallelor.ui.BR {
}
