/*
 * One radio option: its value and whether it can be chosen.
 */
package app.tallelor.ui.adapters

data class RadioGroupItem<T>(var enabled: Boolean, val value: T)
