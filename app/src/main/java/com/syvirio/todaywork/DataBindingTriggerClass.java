/*
 * Declares an empty public class with no fields or methods.
 */
package com.syvirio.todaywork;

public class DataBindingTriggerClass {
}
